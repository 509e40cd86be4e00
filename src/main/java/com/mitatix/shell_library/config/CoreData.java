/*
 * Public fields the host sets directly. Only pid affects isValid, so colours, keys and messages
 * can stay null.
 */
package com.mitatix.shell_library.config;

/**
 * The library's own settings. It is valid once a project id is set.
 */
public class CoreData implements SetUpData {
    public int pid;
    public boolean productionMode;
    public boolean productionEnvironment;
    public boolean enableQADialog;
    public boolean waitForPageLoadEvent;
    public String backgroundColor;
    public String gcmSenderId;
    public String noInternetMessage;
    public String hockeyAppKey;
    public String newRelicAppKey;

    @Override
    public boolean isValid() {
        // E.g. 0 or -1 is invalid, while 42 is valid.
        return pid > 0;
    }
}
