/*
 * Answers the getVersion event with the version name and the version code joined by a dot, both
 * read through DeviceUtils for the fragment's activity.
 */
package com.mitatix.shell_library.event.handler;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mitatix.shell_library.util.DeviceUtils;

/**
 * Returns the version as two dot-separated parts
 */
public class GetVersionHandler extends BaseHandler<String> {

    public GetVersionHandler(Fragment fragment) {
        super(fragment, "getVersion");
    }

    @Override
    protected void run(String data) {
        FragmentActivity ctx = fragment.getActivity();
        // Name "2.1" with code 7 yields "2.1.7".
        respond(DeviceUtils.getVersionName(ctx) + "." + DeviceUtils.getVersionCode(ctx));
    }

}
