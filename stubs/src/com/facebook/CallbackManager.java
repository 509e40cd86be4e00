// Stand-in for the Facebook SDK's CallbackManager: turns a log-in / share activity result into the
// FacebookCallback registered for its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import java.util.HashMap;
import java.util.Map;

/** "error" extra: onError; else RESULT_CANCELED or no data: onCancel; else onSuccess (log-in needs "token"). */
public class CallbackManager {
    /**
     * The SDK's own request codes start at 0xface, which is 64206 for log-in and 64207 for share,
     * so results sent with the SDK's codes find no callback here.
     */
    public static final int LOGIN_REQUEST_CODE = 64100;
    public static final int SHARE_REQUEST_CODE = 64101;
    public static final String EXTRA_ERROR = "error", EXTRA_TOKEN = "token", EXTRA_USER_ID = "user_id";

    public static class Factory {
        public static CallbackManager create() { return new CallbackManager(); }
    }

    private final Map<Integer, FacebookCallback<?>> callbacks = new HashMap<Integer, FacebookCallback<?>>();

    public void register(int requestCode, FacebookCallback<?> callback) { callbacks.put(requestCode, callback); }

    @SuppressWarnings("unchecked")
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<Object> callback = (FacebookCallback<Object>) callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
        } else if (requestCode == SHARE_REQUEST_CODE) {
            callback.onSuccess(new Sharer.Result());
        } else if (data.getStringExtra(EXTRA_TOKEN) == null) {
            callback.onError(new FacebookException("No access token in the log-in result"));
        } else {
            AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_USER_ID));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
