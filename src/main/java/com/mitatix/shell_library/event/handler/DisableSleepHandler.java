/*
 * Turns the keep-screen-on flag of the hosting activity's window on or off, then answers OK.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;
import android.view.WindowManager;

public class DisableSleepHandler extends BaseHandler<String> {

    public DisableSleepHandler(Fragment fragment) {
        super(fragment, "disableSleep");
    }


    @Override
    protected void run(String input) {
        // Only the text "true", in any letter case, sets the flag; anything else, null included,
        // clears it.
        if (Boolean.parseBoolean(input)) {
            fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        respond("OK");
    }
}
