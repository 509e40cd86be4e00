// Stand-in for Play services' Auth: GoogleSignInApi's sign-in intent has action ACTION_SIGN_IN; its
// result extras are EXTRA_ID, EXTRA_ID_TOKEN, EXTRA_ERROR. The signed-in account is kept process-wide.
package com.google.android.gms.auth.api;

import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    public static final String ACTION_SIGN_IN = "com.google.SIGN_IN";
    public static final String EXTRA_ID = "id", EXTRA_ID_TOKEN = "id_token", EXTRA_ERROR = "error";
    public static final Api GOOGLE_SIGN_IN_API = new Api();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        private static GoogleSignInAccount signedIn;

        /**
         * The client is ignored and a bare intent with this action is returned, whereas Play
         * services builds its sign-in intent from the client's sign-in options.
         */
        public Intent getSignInIntent(GoogleApiClient client) { return new Intent(ACTION_SIGN_IN); }

        /** Success needs "id" and no "error"; null data (a cancel) fails. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getStringExtra(EXTRA_ERROR) != null || data.getStringExtra(EXTRA_ID) == null) {
                return new GoogleSignInResult(null);
            }
            signedIn = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_ID_TOKEN));
            return new GoogleSignInResult(signedIn);
        }

        public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            return new OptionalPendingResult<GoogleSignInResult>(new GoogleSignInResult(signedIn));
        }

        public OptionalPendingResult<Status> signOut(GoogleApiClient client) {
            signedIn = null;
            return new OptionalPendingResult<Status>(new Status(true, null));
        }
    }
}
