// Stand-in for the Facebook SDK's AccessToken: the current one is the last successful log-in's,
// kept process-wide until LoginManager.logOut.
package com.facebook;

public class AccessToken {
    /**
     * The current token is kept in memory only here, whereas the Facebook SDK also caches it in
     * SharedPreferences so that it survives a restart.
     */
    private static AccessToken current;
    private final String token, userId;

    public AccessToken(String token, String userId) { this.token = token; this.userId = userId; }
    public static AccessToken getCurrentAccessToken() { return current; }
    public static void setCurrentAccessToken(AccessToken token) { current = token; }
    public String getToken() { return token; }
    public String getUserId() { return userId; }
}
