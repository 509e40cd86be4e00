// Stand-in for the Twitter kit: takes the auth config and holds the process-wide session manager.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {
    private static final SessionManager SESSION_MANAGER = new SessionManager();

    /**
     * The config is dropped, unlike the real kit.
     */
    public Twitter(TwitterAuthConfig authConfig) { }

    public static SessionManager getSessionManager() { return SESSION_MANAGER; }

    public static void logOut() { SESSION_MANAGER.clearActiveSession(); }
}
