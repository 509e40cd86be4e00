/*
 * Answers the disableRotation event by setting the requested orientation of the fragment's
 * activity from a boolean string, then responds OK.
 */
package com.mitatix.shell_library.event.handler;

import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;

/**
 * Disables rotation from landscape to portrait (and vice versa)
 */
public class DisableRotationHandler extends BaseHandler<String> {

    public DisableRotationHandler(Fragment fragment) {
        super(fragment, "disableRotation");
    }

    @Override
    protected void run(String data) {
        // Boolean.parseBoolean gives true only for "true" in any letter case; null, empty or any
        // other text turns the lock off and lets the sensor decide.
        boolean locked = Boolean.parseBoolean(data);

        if(locked) {
            fragment.getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            fragment.getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        respond("OK");
    }

}
