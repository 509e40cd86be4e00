/*
 * Logs out of Facebook when a current access token exists and answers OK; with no token it answers
 * error 7.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.mitatix.shell_library.model.Error;

public class FacebookLogoutHandler extends FacebookHandler<String> {
    public FacebookLogoutHandler(Fragment fragment) {
        super(fragment, "facebookLogout");
    }

    @Override
    protected void run(String input) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            respondWithError(new Error(7, String.format("Event %s failed: not logued in", eventName)));
        } else {
            // logOut clears the current token, so a second logout event gets error 7.
            LoginManager.getInstance().logOut();
            respond("OK");
        }
    }

}
