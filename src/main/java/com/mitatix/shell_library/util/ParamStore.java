/*
 * A static string store over one private SharedPreferences file; every call looks the file up
 * again by name, so all callers share the same entries.
 */
package com.mitatix.shell_library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store kept in the app's preferences: the start-up parameters and what the page writes
 * with setData.
 */
public class ParamStore {

    private static final String PREFERENCES = "shell_library_params";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply writes to disk in the background but updates memory at once, so a get right after
        // it sees the value.
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null for a key that was never stored.
     */
    public static String get(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void delete(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
