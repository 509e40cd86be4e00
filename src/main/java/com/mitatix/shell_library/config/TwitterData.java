/*
 * Valid only when both apiKey and apiSecretKey are non-empty, null counting as empty.
 */
package com.mitatix.shell_library.config;

import android.text.TextUtils;

public class TwitterData implements SetUpData {
    public String apiKey;
    public String apiSecretKey;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(apiKey) && !TextUtils.isEmpty(apiSecretKey);
    }
}
