/*
 * Logs in with Twitter and answers with the session's token, token secret and device details. run
 * starts the kit, clears any active session and starts authorization from the activity. The result
 * returns through onActivityResult, which handleActivityResult passes to the same auth client, and
 * from there to the callback.
 */
package com.mitatix.shell_library.event.handler;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mitatix.shell_library.util.DeviceUtils;
import com.mitatix.shell_library.model.TwitterLoginData;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class TwitterLoginHandler extends TwitterHandler<TwitterLoginData> {


    public TwitterLoginHandler(Fragment fragment) {
        super(fragment, "twitterLogin");
    }

    /**
     * Created in run; handleActivityResult uses it only while active, which is after run has set
     * it.
     */
    TwitterAuthClient authClient;

    @Override
    protected void run(String input) {
        initTwitter();
        Twitter.getSessionManager().clearActiveSession();
        authClient = new TwitterAuthClient();
        authClient.authorize(fragment.getActivity(), callback);

    }

    private Callback<TwitterSession> callback = new Callback<TwitterSession>() {
        @Override
        public void success(Result<TwitterSession> result) {
            // result.data is the session the kit created for this login.
            TwitterSession session = result.data;
            TwitterAuthToken authToken = session.getAuthToken();

            TwitterLoginData loginData = new TwitterLoginData.Builder()
                    .accessToken(authToken.token)
                    .accessTokenSecret(authToken.secret)
                    .devicePlatform("android")
                    .deviceType(DeviceUtils.getDeviceType())
                    .udid(DeviceUtils.getUdid(fragment.getActivity()))
                    .socialNetwork("twitter")
                    .appId(config.apiSecretKey)
                    .build();

            respond(loginData);
        }

        @Override
        public void failure(TwitterException e) {
            // Failures answer code 7 with the exception's message.
            fail(7, e);
        }
    };

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        authClient.onActivityResult(requestCode, resultCode, data);
    }
}
