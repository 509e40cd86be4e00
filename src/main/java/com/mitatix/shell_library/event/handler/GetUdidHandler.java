/*
 * Answers with the device id from DeviceUtils for the hosting activity and ignores the input.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;

import com.mitatix.shell_library.util.DeviceUtils;

public class GetUdidHandler extends BaseHandler<String> {

    public GetUdidHandler(Fragment fragment) {
        super(fragment, "getUdid");
    }

    @Override
    protected void run(String input) {
        respond(DeviceUtils.getUdid(fragment.getActivity()));
    }

}
