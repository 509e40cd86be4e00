/*
 * Answers the googleShare event by opening the Google+ share dialog with the text, link, title and
 * optional image from the JSON data. It responds once that dialog returns: null on RESULT_OK,
 * error 7 otherwise.
 */
package com.mitatix.shell_library.event.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.google.android.gms.plus.PlusShare;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.GooglePlusData;
import com.mitatix.shell_library.model.Error;
import com.mitatix.shell_library.model.ShareData;

public class GoogleShareHandler extends ConfigHandler<Void, GooglePlusData> {

    /**
     * handleActivityResult matches this request code to recognise the share dialog's return.
     */
    public static final int SHARE_REQUEST_CODE = 46465;

    public GoogleShareHandler(Fragment fragment) {
        super(fragment, "googleShare", ConfigManager.getInstance().getGooglePlusData());
    }

    @Override
    protected void run(String data) {
        ShareData args = gson.fromJson(data, ShareData.class);

        // The image URL is parsed only when present; a missing one leaves the deep link without a
        // thumbnail Uri.
        Intent shareIntent = new PlusShare.Builder(fragment.getActivity())
                .setType("text/plain")
                .setText(args.text)
                .setContentDeepLinkId(args.link, args.title, args.text,
                        args.image == null ? null : Uri.parse(args.image))
                .getIntent();

        fragment.startActivityForResult(shareIntent, SHARE_REQUEST_CODE);
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);

        // Results for any other request code pass through the switch without an answer.
        switch (requestCode) {
            case SHARE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    respond(null);
                } else {
                    respondWithError(new Error(7, String.format(
                            "Event %s failed: An unknown error has occurred or the user cancelled", eventName)));
                }
                break;
        }
    }
}
