// Stand-in for the Disney ID web client's config: keeps the settings and the application context.
package com.disney.id.android.webclient;

import android.content.Context;

public final class DisneyIDWebConfig {
    static Context context;
    static String lightboxEnv, coreServicesEnv, clientId;

    public static void loadConfig(Context c) { context = c.getApplicationContext(); }
    public static void setLightboxEnv(String env) { lightboxEnv = env; }
    public static void setCoreServicesEnv(String env) { coreServicesEnv = env; }
    public static void setClientId(String id) { clientId = id; }
}
