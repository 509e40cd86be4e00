// Stand-in for Play services' GoogleSignInAccount: the signed-in user's id and id token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id, idToken;

    public GoogleSignInAccount(String id, String idToken) { this.id = id; this.idToken = idToken; }
    public String getId() { return id; }
    public String getIdToken() { return idToken; }
}
