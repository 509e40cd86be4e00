/*
 * Plain fields the page sends for sharing, all optional strings.
 */
package com.mitatix.shell_library.model;

/**
 * What the page asks to share. Any part may be null.
 */
public class ShareData {
    public String title;
    public String text;
    public String image;
    public String link;
}
