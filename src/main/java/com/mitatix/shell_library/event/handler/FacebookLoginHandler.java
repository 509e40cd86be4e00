/*
 * Logs in with Facebook using the configured read permissions and answers with the access token,
 * user id and device details. run initializes the SDK, registers this object as the login callback
 * on the new CallbackManager, and opens the login flow from the fragment. The outcome comes back
 * through the forwarded activity result to onSuccess, onCancel or onError.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.mitatix.shell_library.util.DeviceUtils;
import com.mitatix.shell_library.model.Error;
import com.mitatix.shell_library.model.FacebookLoginData;

public class FacebookLoginHandler extends FacebookHandler<FacebookLoginData> implements FacebookCallback<LoginResult> {

    public FacebookLoginHandler(Fragment fragment) {
        super(fragment, "facebookLogin");
    }

    @Override
    protected void run(String input) {
        initFacebook();
        // Registered before the login starts so the returned result has a receiver.
        LoginManager.getInstance().registerCallback(callbackManager, this);
        LoginManager.getInstance().logInWithReadPermissions(fragment, config.permissions);
    }

    public void onLoginResult(LoginResult loginResult) {
        AccessToken token = loginResult.getAccessToken();

        respond(new FacebookLoginData.Builder()
                .socialNetwork("facebook")
                .socialToken(token.getToken())
                .deviceType(DeviceUtils.getDeviceType())
                .udid(DeviceUtils.getUdid(fragment.getActivity()))
                .devicePlatform("android")
                .socialId(token.getUserId())
                .appId(config.appId)
                .build());
    }

    @Override
    public void onCancel() {
        // Cancelling has its own code 8, apart from failures, which use 7.
        respondWithError(new Error(8, String.format("Event %s failed: user cancelled", eventName)));
    }

    @Override
    public void onError(FacebookException e) {
        fail(7, e);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        onLoginResult(loginResult);
    }
}
