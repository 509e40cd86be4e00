/*
 * Shares a link post through the Facebook share dialog, built from the JSON ShareData input, and
 * answers OK on success, 8 on cancel or 7 on error. run sets up the SDK, registers this object on
 * the dialog with the new CallbackManager, then shows the dialog. The outcome arrives through the
 * activity result that FacebookHandler forwards.
 */
package com.mitatix.shell_library.event.handler;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.mitatix.shell_library.model.Error;
import com.mitatix.shell_library.model.ShareData;

public class FacebookShareHandler extends FacebookHandler<String> implements FacebookCallback<Sharer.Result> {

    public FacebookShareHandler(Fragment fragment) {
        super(fragment, "facebookShare");
    }

    @Override
    protected void run(String input) {
        initFacebook();

        ShareDialog shareDialog = new ShareDialog(fragment);
        shareDialog.registerCallback(callbackManager, this);

        // Malformed JSON throws here and handleEvent answers 101; a missing image or link leaves
        // that field null instead of being parsed.
        ShareData shareData = gson.fromJson(input, ShareData.class);

        ShareLinkContent shareContent = new ShareLinkContent.Builder()
                .setContentTitle(shareData.title)
                .setContentDescription(shareData.text)
                .setImageUrl(shareData.image == null ? null : Uri.parse(shareData.image))
                .setContentUrl(shareData.link == null ? null : Uri.parse(shareData.link))
                .build();
        shareDialog.show(shareContent);
    }

    public void onShareResult(Sharer.Result result) {
        respond("OK");
    }

    @Override
    public void onCancel() {
        respondWithError(new Error(8, String.format("Event %s failed: user cancelled", eventName)));
    }

    @Override
    public void onError(FacebookException error) {
        fail(7, error);
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        onShareResult(result);
    }
}
