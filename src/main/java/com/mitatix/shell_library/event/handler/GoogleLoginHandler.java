/*
 * Answers the googleLogin event with GoogleLoginData built from a Google sign-in account. run
 * starts the sign-in screen, whose outcome returns through handleActivityResult, and pause also
 * tries a silent sign-in. Both paths pass the result to handleSignInResult. Failures from the
 * screen answer error 7 or 8, and connection failures of the client answer code 101 through fail.
 */
package com.mitatix.shell_library.event.handler;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;
import com.mitatix.shell_library.util.DeviceUtils;
import com.mitatix.shell_library.util.Session;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.GooglePlusData;
import com.mitatix.shell_library.model.Error;
import com.mitatix.shell_library.model.GoogleLoginData;

public class GoogleLoginHandler extends ConfigHandler<GoogleLoginData, GooglePlusData>
        implements GoogleApiClient.OnConnectionFailedListener {

    public GoogleLoginHandler(Fragment fragment) {
        super(fragment, "googleLogin", ConfigManager.getInstance().getGooglePlusData());
    }

    @Override
    protected void run(String data) {
        // The client lives in Session so that GoogleLogoutHandler signs out with the same one; it
        // is built once and reused by later runs.
        if (Session.googleApiClient == null) {
            Session.googleApiClient = buildClient();
        }

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(Session.googleApiClient);
        // The outcome comes back through handleActivityResult.
        fragment.startActivityForResult(signInIntent, 9000);
    }

    private GoogleApiClient buildClient() {
        // Requests the Plus login and profile scopes, the email, and an ID token for the
        // configured server client id; that token becomes socialToken in the reply.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Plus.SCOPE_PLUS_LOGIN, Plus.SCOPE_PLUS_PROFILE)
                .requestEmail()
                .requestIdToken(config.serverClientId)
                .build();

        // enableAutoManage ties connecting and disconnecting to the activity's lifecycle and sends
        // unresolved connection errors to onConnectionFailed.
        return new GoogleApiClient.Builder(fragment.getActivity())
                .enableAutoManage(fragment.getActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Reports code 101, with the connection result's error message wrapped in an exception.
        fail(101, new RuntimeException(result.getErrorMessage()));
    }

    @Override
    protected void pause() {
        super.pause();

        // Uses the client that run stored in Session. silentSignIn finishes at once when a cached
        // sign-in can be reused, and otherwise finishes later through the result callback.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(Session.googleApiClient);
        if (opr.isDone()) {
            handleSignInResult(opr.get());
        } else {
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    /**
     * Only a successful result produces a response; handleActivityResult answers a failed or
     * cancelled sign-in.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if(result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            // devicePlatform and socialNetwork are fixed strings, and the app id comes from the
            // Google Plus config.
            GoogleLoginData data = new GoogleLoginData.Builder()
                    .socialId(acct.getId())
                    .socialToken(acct.getIdToken())
                    .devicePlatform("android")
                    .deviceType(DeviceUtils.getDeviceType())
                    .socialNetwork("google")
                    .udid(DeviceUtils.getUdid(fragment.getActivity()))
                    .appId(config.appId).build();

            respond(data);
        }
    }

    @Override
    protected void handleActivityResult(int requestCode, int responseCode, Intent intent) {
        super.handleActivityResult(requestCode, responseCode, intent);
        // The sign-in outcome is read from the returned intent; the result code only chooses which
        // error code to send.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
        handleSignInResult(result);
        if (!result.isSuccess()) {
            // A cancelled sign-in screen answers 8, any other failure 7.
            respondWithError(new Error(responseCode == Activity.RESULT_CANCELED ? 8 : 7,
                    String.format("Event %s failed: sign-in cancelled or failed", eventName)));
        }
    }
}
