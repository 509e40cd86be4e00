/*
 * Logs the user in through the Disney ID web client and answers with device and guest details. run
 * builds the client with the callback field, loads its config and sets environment and client id
 * from DisneyData, then starts login. The handler stays active until the callback answers, so
 * start and destroy bind and release the client along with the fragment's lifecycle.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.disney.id.android.webclient.DisneyIDGuest;
import com.disney.id.android.webclient.DisneyIDWeb;
import com.disney.id.android.webclient.DisneyIDWebConfig;
import com.disney.id.android.webclient.DisneyIDWebRequestError;
import com.disney.id.android.webclient.DisneyIDWebResponse;
import com.mitatix.shell_library.util.DeviceUtils;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.DisneyData;
import com.mitatix.shell_library.model.DisneyLoginData;
import com.mitatix.shell_library.model.Error;

public class DisneyLoginHandler extends ConfigHandler<DisneyLoginData, DisneyData> {

    /**
     * This is created in run. start and destroy only use it while active, which is after run has
     * assigned it.
     */
    private DisneyIDWeb disneyWeb;

    public DisneyLoginHandler(Fragment fragment) {
        super(fragment, "disneyLogin", ConfigManager.getInstance().getDisneyData());
    }

    @Override
    protected void start() {
        super.start();
        disneyWeb.start();
        disneyWeb.bind();
    }

    @Override
    protected void destroy() {
        super.destroy();
        disneyWeb.unbind();
        disneyWeb.stop();
    }

    @Override
    protected void run(String input) {
        // A new client for each event; callback is already set, since field initializers run
        // during construction.
        disneyWeb = new DisneyIDWeb(fragment.getActivity(), callback);
        DisneyIDWebConfig.loadConfig(fragment.getActivity());

        DisneyIDWebConfig.setLightboxEnv(config.lightboxEnv);
        DisneyIDWebConfig.setCoreServicesEnv(config.coreServicesEnv);
        DisneyIDWebConfig.setClientId(config.clientId);
        disneyWeb.login();
    }

    private DisneyIDWeb.DisneyIDWebCallback callback = new DisneyIDWeb.DisneyIDWebCallback() {

        public void onCompleted(DisneyIDWebResponse response) {
            DisneyIDWebRequestError error = response.getError();

            if (error == null) {
                DisneyIDGuest guest = DisneyIDGuest.getInstance();
                // With no error but no stored guest, code 7 is sent directly because there is no
                // exception to pass to fail.
                if (guest.hasGuest()) {
                    // socialId carries the whole guest JSON and appId the configured client id.
                    DisneyLoginData disneyLoginData = new DisneyLoginData.Builder()
                            .socialNetwork("disney")
                            .deviceType(DeviceUtils.getDeviceType())
                            .udid(DeviceUtils.getUdid(fragment.getActivity()))
                            .devicePlatform("android")
                            .socialId(guest.getGuestJSON())
                            .appId(config.clientId)
                            .build();
                    respond(disneyLoginData);
                } else {
                    respondWithError(new Error(7, String.format("Event %s failed: user guest not found", eventName)));
                }
            } else {
                // Request errors go through fail, so the message text comes from the error's
                // exception.
                fail(7, error.getException());
            }
        }
    };
}
