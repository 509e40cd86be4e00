// Stand-in for the Facebook SDK's FacebookSdk: keeps the application id and name it is given.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    static String applicationId, applicationName;

    public static void sdkInitialize(Context context) { }
    public static void setApplicationId(String id) { applicationId = id; }
    public static void setApplicationName(String name) { applicationName = name; }
}
