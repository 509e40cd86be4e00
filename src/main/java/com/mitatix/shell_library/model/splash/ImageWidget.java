/*
 * Widget kind adding nothing; its asset is downloaded whenever source is set.
 */
package com.mitatix.shell_library.model.splash;

public class ImageWidget extends Widget {
}
