/*
 * Answers the getLocale event with the locale string that DeviceUtils reports for the fragment's
 * activity; the event data is ignored.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.mitatix.shell_library.util.DeviceUtils;

/**
 * Returns the device locale
 */
public class GetLocaleHandler extends BaseHandler<String> {

    public GetLocaleHandler(Fragment fragment) {
        super(fragment, "getLocale");
    }

    @Override
    protected void run(String data) {
        respond(DeviceUtils.getLocale(fragment.getActivity()));
    }

}
