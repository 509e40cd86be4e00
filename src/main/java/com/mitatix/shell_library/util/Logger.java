/*
 * Thin wrappers over android.util.Log at debug and error level, all under the tag ShellLibrary,
 * which tests filter by to find messages.
 */
package com.mitatix.shell_library.util;

import android.util.Log;

/**
 * The library's log, under one tag.
 */
public class Logger {

    private static final String TAG = "ShellLibrary";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
