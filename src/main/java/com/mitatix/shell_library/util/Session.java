/*
 * Plain static slots with no locking; a value stays until it is overwritten, and tests reset both
 * slots to null before each run.
 */
package com.mitatix.shell_library.util;

import com.google.android.gms.common.api.GoogleApiClient;
import com.mitatix.shell_library.social.instagram.InstagramClient;

/**
 * Clients that a log-in leaves for the handlers that come after it, for the life of the process.
 */
public class Session {
    public static GoogleApiClient googleApiClient;
    public static InstagramClient instagramClient;
}
