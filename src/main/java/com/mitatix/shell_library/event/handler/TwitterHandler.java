/*
 * Shared base for the Twitter handlers. It takes TwitterData as its config, and initTwitter starts
 * Fabric with a Twitter kit built from the configured API key and secret, for subclasses to call
 * at the start of run.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.TwitterData;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

public abstract class TwitterHandler<T> extends ConfigHandler<T, TwitterData> {

    public TwitterHandler(Fragment fragment, String eventName) {
        super(fragment, eventName, ConfigManager.getInstance().getTwitterData());
    }

    protected void initTwitter() {
        TwitterAuthConfig authConfig = new TwitterAuthConfig(config.apiKey, config.apiSecretKey);

        Fabric.with(fragment.getActivity(), new Twitter(authConfig));
    }
}
