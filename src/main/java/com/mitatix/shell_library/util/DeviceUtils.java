/*
 * Static helpers that read device and app facts from the platform: the secure ANDROID_ID, the
 * model, the operator name, the current locale and the app's own package info. The values are read
 * fresh at every call. Only the version helpers can throw, and only when the app's own package is
 * not found.
 */
package com.mitatix.shell_library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Facts about the device and the installed app that the page and the server are told.
 */
public class DeviceUtils {

    public static String getUdid(Context context) {
        // ANDROID_ID from Settings.Secure; it is stable per device and per signing key on current
        // Android versions.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceType() {
        // Build.MODEL, the model name the manufacturer sets.
        return Build.MODEL;
    }

    /**
     * The network operator's name, empty when there is none.
     */
    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }

    private static Locale locale(Context context) {
        // The configuration's current locale, so a language change shows up on the next call.
        return context.getResources().getConfiguration().locale;
    }

    public static String getLocale(Context context) {
        // Language and country joined by an underscore, e.g. "en_US".
        return locale(context).toString();
    }

    public static String getLanguage(Context context) {
        // The language code only, e.g. "en" for "en_US".
        return locale(context).getLanguage();
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 ask for the basic info only, which holds the version name and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package should always be found, so a miss is turned into an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
