/*
 * Valid only when clientId, clientSecret and callbackUrl are all non-empty, null counting as
 * empty.
 */
package com.mitatix.shell_library.config;

import android.text.TextUtils;

public class InstagramData implements SetUpData {
    public String clientId;
    public String clientSecret;
    public String callbackUrl;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret) && !TextUtils.isEmpty(callbackUrl);
    }
}
