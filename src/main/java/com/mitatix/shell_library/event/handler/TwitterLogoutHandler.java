/*
 * Ends the active Twitter session and logs out, answering OK, or answers error 7 when no session
 * is active.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.mitatix.shell_library.model.Error;
import com.twitter.sdk.android.Twitter;

public class TwitterLogoutHandler extends TwitterHandler<String> {

    public TwitterLogoutHandler(Fragment fragment) {
        super(fragment, "twitterLogout");
    }

    @Override
    protected void run(String input) {
        if (Twitter.getSessionManager().getActiveSession() == null) {
            respondWithError(new Error(7, String.format("Event %s failed: not logued in", eventName)));
        } else {
            // The session is cleared before Twitter.logOut, so a repeated logout finds none and
            // gets error 7.
            Twitter.getSessionManager().clearActiveSession();
            Twitter.logOut();
            respond("OK");
        }
    }
}
