// Stand-in for the Facebook SDK's LoginManager: starts the log-in screen (action ACTION_LOGIN, extra
// "permissions") for result through the fragment; logOut forgets the current access token.
package com.facebook.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() { return INSTANCE; }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(CallbackManager.LOGIN_REQUEST_CODE, callback);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        if (permissions != null) {
            intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        }
        fragment.startActivityForResult(intent, CallbackManager.LOGIN_REQUEST_CODE);
    }

    /**
     * The SDK's logOut also clears the current Profile; here only the token is dropped.
     */
    public void logOut() { AccessToken.setCurrentAccessToken(null); }
}
