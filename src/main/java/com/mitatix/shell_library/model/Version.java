/*
 * Plain version data for the update check; isMandatory is false unless set.
 */
package com.mitatix.shell_library.model;

/**
 * The newest app version of each platform, with the update prompt's words.
 */
public class Version {

    public Android android;

    public static class Android {
        public String number;
        public String alertText;
        public String positiveButtonText;
        public String negativeButtonText;
        public String appStoreLink;
        public boolean isMandatory;
    }
}
