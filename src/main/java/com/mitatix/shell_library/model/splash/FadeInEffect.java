/*
 * Effect kind that adds nothing to targets, duration and delay.
 */
package com.mitatix.shell_library.model.splash;

public class FadeInEffect extends Effect {
}
