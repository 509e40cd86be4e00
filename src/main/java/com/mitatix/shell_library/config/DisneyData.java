/*
 * Valid once clientId is non-empty; the two env strings are never checked.
 */
package com.mitatix.shell_library.config;

import android.text.TextUtils;

public class DisneyData implements SetUpData {
    public String clientId;
    public String lightboxEnv;
    public String coreServicesEnv;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(clientId);
    }
}
