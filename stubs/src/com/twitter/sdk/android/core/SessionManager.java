// Stand-in for the Twitter SDK's session manager: the session of the last successful log-in.
package com.twitter.sdk.android.core;

public class SessionManager {
    private TwitterSession activeSession;

    public TwitterSession getActiveSession() { return activeSession; }
    public void setActiveSession(TwitterSession session) { activeSession = session; }
    public void clearActiveSession() { activeSession = null; }
}
