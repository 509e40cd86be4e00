/*
 * Valid once appId is non-empty; appName and permissions may stay null unchecked.
 */
package com.mitatix.shell_library.config;

import android.text.TextUtils;

import java.util.List;

public class FacebookData implements SetUpData {
    public String appId;
    public String appName;
    public List<String> permissions;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(appId);
    }
}
