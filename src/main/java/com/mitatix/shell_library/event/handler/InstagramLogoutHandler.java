/*
 * Answers the instagramLogout event with OK after logging out the InstagramClient kept in Session,
 * or with error 7 when that client reports no login.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.mitatix.shell_library.util.Session;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.InstagramData;
import com.mitatix.shell_library.model.Error;

/**
 * Logs out of the current Instagram authorization.
 */
public class InstagramLogoutHandler extends ConfigHandler<String, InstagramData> {

    public InstagramLogoutHandler(Fragment fragment) {
        super(fragment, "instagramLogout", ConfigManager.getInstance().getInstagramData());
    }

    @Override
    protected void run(String data) {
        // Session.instagramClient is set by InstagramLoginHandler.run and is used here without a
        // null test, so a login run must come first.
        if (!Session.instagramClient.isLoggedIn()) {
            this.respondWithError(new Error(7, String.format("Event %s failed: not logued in", eventName)));
        } else {
            Session.instagramClient.logout();
            this.respond("OK");
        }
    }
}
