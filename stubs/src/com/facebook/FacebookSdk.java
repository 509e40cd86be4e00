// Stand-in for the Facebook SDK's FacebookSdk: takes the application id and name; nothing uses them.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /**
     * This is empty here, whereas the real call sets up the SDK, which its other calls need first.
     */
    public static void sdkInitialize(Context context) { }
    public static void setApplicationId(String id) { }
    public static void setApplicationName(String name) { }
}
