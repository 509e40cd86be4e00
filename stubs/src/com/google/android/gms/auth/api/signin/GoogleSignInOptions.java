// Stand-in for Play services' GoogleSignInOptions: the stand-in sign-in needs none of the options, so
// the Builder only accepts them.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions base) { }
        public Builder requestScopes(Scope... scopes) { return this; }
        public Builder requestEmail() { return this; }
        public Builder requestIdToken(String serverClientId) { return this; }
        public GoogleSignInOptions build() { return new GoogleSignInOptions(); }
    }
}
