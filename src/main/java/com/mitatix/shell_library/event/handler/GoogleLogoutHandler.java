/*
 * Answers the googleLogout event by signing out the Google client that GoogleLoginHandler stored
 * in Session. Without that client it answers error 7. A successful sign-out answers OK, and an
 * unsuccessful status reports code 101 with its status message.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.mitatix.shell_library.util.Session;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.GooglePlusData;
import com.mitatix.shell_library.model.Error;

public class GoogleLogoutHandler extends ConfigHandler<String, GooglePlusData> {

    public GoogleLogoutHandler(Fragment fragment) {
        super(fragment, "googleLogout", ConfigManager.getInstance().getGooglePlusData());
    }

    @Override
    protected void run(String data) {
        if (Session.googleApiClient == null) {
            respondWithError(new Error(7, String.format("Event %s failed: not logued in", eventName)));
        } else {
            // The answer arrives asynchronously in the result callback, and the client stays in
            // Session so a later login reuses it.
            Auth.GoogleSignInApi.signOut(Session.googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    if (status.isSuccess()) {
                        respond("OK");
                    } else {
                        fail(101, new RuntimeException(status.getStatusMessage()));
                    }
                }
            });
        }
    }
}
