/*
 * Valid only when both appId and serverClientId are non-empty; TextUtils.isEmpty treats null and
 * "" alike.
 */
package com.mitatix.shell_library.config;

import android.text.TextUtils;

public class GooglePlusData implements SetUpData {
    public String appId;
    /** The server client id that the requested ID token is issued for. */
    public String serverClientId;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(serverClientId);
    }
}
