// Stand-in for the Twitter SDK's TwitterAuthClient: starts the authorize screen (action ACTION_AUTHORIZE)
// for result through the activity and turns its result into the Callback given to authorize.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/** Success (kept as the active session): RESULT_OK with "token", "secret"; anything else fails. */
public class TwitterAuthClient {
    public static final String ACTION_AUTHORIZE = "com.twitter.AUTHORIZE";
    public static final int REQUEST_CODE = 64200;
    public static final String EXTRA_TOKEN = "token", EXTRA_SECRET = "secret", EXTRA_ERROR = "error";
    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        // This starts a plain intent with this action, not the Twitter app sign-in or the web
        // OAuth screen that the real client uses.
        activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> cb = callback;
        if (requestCode != REQUEST_CODE || cb == null) {
            return;
        }
        callback = null;
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        if (error != null) {
            cb.failure(new TwitterException(error));
        } else if (resultCode != Activity.RESULT_OK || token == null) {
            cb.failure(new TwitterException("Authorization cancelled"));
        } else {
            TwitterSession session = new TwitterSession(new TwitterAuthToken(token, data.getStringExtra(EXTRA_SECRET)));
            Twitter.getSessionManager().setActiveSession(session);
            cb.success(new Result<TwitterSession>(session));
        }
    }
}
