/*
 * Creates the library's entry fragment, but first validates the shared configuration and copies
 * its values into ParamStore as string entries under fixed keys. Validation runs before init, so
 * init reads a configuration that has already been checked. Each social-network id is stored only
 * when its config object exists and reports itself valid; otherwise its key is not written at all.
 */
package com.mitatix.shell_library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.mitatix.shell_library.util.DeviceUtils;
import com.mitatix.shell_library.util.ParamStore;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.CoreData;
import com.mitatix.shell_library.config.DisneyData;
import com.mitatix.shell_library.config.FacebookData;
import com.mitatix.shell_library.config.GooglePlusData;
import com.mitatix.shell_library.config.InstagramData;
import com.mitatix.shell_library.config.TwitterData;

public class ShellLibraryBuilder {

    @NonNull
    public static Fragment create(Context context) {

        // validate runs before anything is stored, so no values are written into ParamStore if it
        // throws.
        ConfigManager.getInstance().validate();
        init(context);

        return MainFragment.newInstance();
    }

    private static void init(Context context) {
        CoreData coreData = ConfigManager.getInstance().getCoreData();

        // "isQA" holds "production" when productionMode is true and "1" when it is false.
        ParamStore.put(context, "isQA", coreData.productionMode ? "production" : "1");
        ConfigManager configManager = ConfigManager.getInstance();
        // Numbers and flags are stored as text. A pid of 42 becomes "42", and
        // productionEnvironment becomes "true" or "false".
        ParamStore.put(context, "pid", Integer.toString(coreData.pid));
        ParamStore.put(context, "udid", DeviceUtils.getUdid(context));

        ParamStore.put(context, "gcmSenderId", coreData.gcmSenderId);
        ParamStore.put(context, "env.prod", Boolean.toString(coreData.productionEnvironment));

        // Social network ids, stored only when configured and valid
        FacebookData facebookData = configManager.getFacebookData();
        // Each of the five checks is independent, so a config that is missing or invalid skips
        // only its own key.
        if(facebookData != null && facebookData.isValid()) {
            ParamStore.put(context, "fbid", facebookData.appId);
        }

        DisneyData disneyData = configManager.getDisneyData();
        if(disneyData != null && disneyData.isValid()) {
            ParamStore.put(context, "disneyid", disneyData.clientId);
        }

        InstagramData instagramData = configManager.getInstagramData();
        if(instagramData != null && instagramData.isValid()) {
            ParamStore.put(context, "instagramid", instagramData.clientId);
        }

        GooglePlusData googlePlusData = configManager.getGooglePlusData();
        if(googlePlusData != null && googlePlusData.isValid()) {
            ParamStore.put(context, "gplusid", googlePlusData.appId);
        }

        TwitterData twitterData = configManager.getTwitterData();
        if(twitterData != null && twitterData.isValid()) {
            ParamStore.put(context, "twid", twitterData.apiKey);
        }
    }

}
