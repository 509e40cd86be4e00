// Stand-in for the Disney ID web client's config: keeps the application context; the settings are
// taken and not used.
package com.disney.id.android.webclient;

import android.content.Context;

public final class DisneyIDWebConfig {
    static Context context;

    public static void loadConfig(Context c) { context = c.getApplicationContext(); }
    public static void setLightboxEnv(String env) { }
    public static void setCoreServicesEnv(String env) { }
    public static void setClientId(String id) { }
}
