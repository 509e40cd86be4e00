/*
 * Answers the instagramLogin event. run stores a new InstagramClient in Session, built from the
 * configured client id, secret and callback URL. It registers this handler as the listener and
 * starts authorization. The client then reports back through onSuccess, onError or onCancel, which
 * answer with login data, error 7 or error 8.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.mitatix.shell_library.social.instagram.InstagramClient;
import com.mitatix.shell_library.util.DeviceUtils;
import com.mitatix.shell_library.util.Session;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.InstagramData;
import com.mitatix.shell_library.model.Error;
import com.mitatix.shell_library.model.InstagramLoginData;

/**
 * Instagram login that triggers the OAuth authentication process and responds with the
 * resulting login data.
 */
public class InstagramLoginHandler extends ConfigHandler<InstagramLoginData, InstagramData>
        implements InstagramClient.InstagramListener {

    public InstagramLoginHandler(Fragment fragment) {
        super(fragment, "instagramLogin", ConfigManager.getInstance().getInstagramData());
    }

    @Override
    protected void run(String data) {
        // Each run replaces the Session client, so InstagramLogoutHandler works on the newest
        // authorization.
        Session.instagramClient = new InstagramClient(fragment.getActivity(),
                config.clientId, config.clientSecret, config.callbackUrl);
        Session.instagramClient.setListener(this);
        Session.instagramClient.authorize();
    }

    @Override
    public void onSuccess() {
        // The token and user id are read from the Session client after authorization. appId is the
        // configured client id, and the platform and network names are fixed strings.
        InstagramLoginData loginData = new InstagramLoginData.Builder()
                .socialNetwork("instagram")
                .socialToken(Session.instagramClient.getAccessToken())
                .deviceType(DeviceUtils.getDeviceType())
                .udid(DeviceUtils.getUdid(fragment.getActivity()))
                .devicePlatform("android")
                .socialId(Session.instagramClient.getUserId())
                .appId(config.clientId)
                .build();

        this.respond(loginData);
    }

    @Override
    public void onError(String error) {
        // The client's error text follows the event name in the message.
        this.respondWithError(new Error(7, String.format("Event %s failed: %s", eventName, error)));
    }

    @Override
    public void onCancel() {
        this.respondWithError(new Error(8, String.format("Event %s failed: user cancelled", eventName)));
    }
}
