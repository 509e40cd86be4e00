// Stand-in for the Facebook SDK's ShareDialog: starts the share screen (action ACTION_SHARE, extras
// "title", "description", "image_url", "content_url") for result through the fragment.
package com.facebook.share.widget;

import android.content.Intent;
import android.support.v4.app.Fragment;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.SHARE";
    private final Fragment fragment;

    public ShareDialog(Fragment fragment) { this.fragment = fragment; }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(CallbackManager.SHARE_REQUEST_CODE, callback);
    }

    /**
     * This always starts the one intent, whereas the SDK picks a native or web dialog depending on
     * whether the Facebook app is installed.
     */
    public void show(ShareLinkContent content) {
        Intent intent = new Intent(ACTION_SHARE)
                .putExtra("title", content.title)
                .putExtra("description", content.description)
                .putExtra("image_url", content.imageUrl == null ? null : content.imageUrl.toString())
                .putExtra("content_url", content.contentUrl == null ? null : content.contentUrl.toString());
        fragment.startActivityForResult(intent, CallbackManager.SHARE_REQUEST_CODE);
    }
}
