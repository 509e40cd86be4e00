/*
 * Shared base for the Facebook handlers. It takes FacebookData as its config, lets run set up the
 * SDK and a fresh CallbackManager through initFacebook, and feeds activity results into that
 * manager while active so the SDK callbacks fire.
 */
package com.mitatix.shell_library.event.handler;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.FacebookData;

public abstract class FacebookHandler<T> extends ConfigHandler<T, FacebookData> {

    CallbackManager callbackManager;

    public FacebookHandler(Fragment fragment, String eventName) {
        super(fragment, eventName, ConfigManager.getInstance().getFacebookData());
    }

    protected void initFacebook() {
        FacebookSdk.sdkInitialize(fragment.getActivity().getApplicationContext());
        FacebookSdk.setApplicationId(config.appId);
        FacebookSdk.setApplicationName(config.appName);
        // A new manager per call; subclasses register their callbacks on it right after.
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
