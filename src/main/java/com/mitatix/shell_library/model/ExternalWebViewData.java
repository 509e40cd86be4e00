/*
 * Plain page-and-header description; colours are strings that Color.parseColor must accept, or
 * parsing throws.
 */
package com.mitatix.shell_library.model;

/**
 * The page and header that openExternalWebview shows: icons are URLs, colours as Color.parseColor
 * reads them.
 */
public class ExternalWebViewData {
    public String url;
    public String title;
    public String closeIcon;
    public String backIcon;
    public String forwardIcon;
    public String headerBgColor;
    public String titleFontColor;
}
