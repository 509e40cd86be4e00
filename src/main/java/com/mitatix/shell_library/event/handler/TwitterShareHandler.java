/*
 * Opens the Twitter tweet composer with the title, text and link from the JSON ShareData input,
 * adding an image when one can be downloaded. needsStoragePermission makes handleEvent request
 * storage access first. run then either composes at once, or downloads the image on a new thread
 * into external storage and composes on the main thread. Errors answer code 7 through fail;
 * otherwise this handler sends no answer itself after the composer opens.
 */
package com.mitatix.shell_library.event.handler;

import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.mitatix.shell_library.model.ShareData;
import com.mitatix.shell_library.util.FileHelper;
import com.mitatix.shell_library.util.Logger;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TwitterShareHandler extends TwitterHandler<String> {

    public TwitterShareHandler(Fragment fragment) {
        super(fragment, "twitterShare");
    }

    @Override
    protected void run(String input) {
        initTwitter();
        final ShareData shareData = gson.fromJson(input, ShareData.class);

        // Without storage permission or an image URL, the tweet is composed at once with text and
        // link only. onRequestPermissionsResult calls run even after a denial, so this check is
        // what skips the download then.
        if (!hasStoragePermission() || TextUtils.isEmpty(shareData.image)) {
            shareTweet(shareData, null);
        } else {
            // We load the image asynchronously then we share
            AppObservable.bindFragment(fragment, Observable.create(
                    new Observable.OnSubscribe<File>() {
                        @Override
                        public void call(final Subscriber<? super File> subscriber) {
                            try {
                                // The name is Twitter_Share plus the suffix FileHelper derives
                                // from the URL, in the storage root, so each share reuses one path
                                // per suffix.
                                File file = new File(Environment.getExternalStorageDirectory(), "Twitter_Share" + FileHelper.getFileSuffix(shareData.image));
                                FileHelper.download(shareData.image, file);
                                subscriber.onNext(file);
                                subscriber.onCompleted();
                            } catch (IOException e) {
                                Logger.logError("Error downloading image for twitter sharing", e);
                                // Only IOException is caught here; onError below turns it into
                                // code 7.
                                subscriber.onError(e);
                            }
                        }
                    }))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<File>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            fail(7, e);
                        }

                        @Override
                        public void onNext(File imageFile) {
                            shareTweet(shareData, imageFile);
                        }

                    });
        }
    }

    private void shareTweet(ShareData shareData, File imageFile) {
        try {
            // Title "Sale" and text "Half off" give the tweet text "Sale:Half off".
            TweetComposer.Builder builder = new TweetComposer.Builder(fragment.getActivity())
                    .text(shareData.title + ":" + shareData.text)
                    .url(new URL(shareData.link));

            // imageFile is null on the direct path from run, so only text and link are sent.
            if (imageFile != null) {
                builder.image(Uri.fromFile(imageFile));
            }

            builder.show();

        } catch (MalformedURLException e) {
            // A link that URL cannot parse answers code 7, and no composer is shown.
            fail(7, e);
        }
    }

    @Override
    protected boolean needsStoragePermission() {
        // True makes handleEvent ask for both storage permissions before the first run when they
        // are missing.
        return true;
    }


}
