/*
 * Mutable static strings that stay null until assigned; ShellTest sets ApiUrlConfig.baseUrl and
 * WebViewUrlConfig.webViewUrl, and the two classes keep separate fields even where their names
 * match.
 */
package com.mitatix.shell_library.util.server;

/**
 * The addresses the library talks to, set by the host app and overridden by the QA dialog.
 */
public class ServerUrlConfig {

    /** The API server: baseUrl is the endpoint of ServerAPI's calls. */
    public static class ApiUrlConfig {
        public static String baseUrl;
        public static String webViewUrl;
    }

    /** The web app: webViewUrl is the page loaded in the fragment's WebView. */
    public static class WebViewUrlConfig {
        public static String baseUrl;
        public static String webViewUrl;
    }
}
