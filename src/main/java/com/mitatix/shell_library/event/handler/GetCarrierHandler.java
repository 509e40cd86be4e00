/*
 * Answers the getCarrier event with the carrier name that DeviceUtils reports for the fragment's
 * activity; the event data is ignored.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.mitatix.shell_library.util.DeviceUtils;

/**
 * Returns the network carrier name
 */
public class GetCarrierHandler extends BaseHandler<String> {

    public GetCarrierHandler(Fragment fragment) {
        super(fragment, "getCarrier");
    }

    @Override
    protected void run(String data) {
        respond(DeviceUtils.getCarrier(fragment.getActivity()));
    }

}
