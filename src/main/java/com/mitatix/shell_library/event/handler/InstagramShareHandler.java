/*
 * Answers the instagramShare event by handing an image to the Instagram app through an ACTION_SEND
 * intent. With storage permission and an image URL, the image is first downloaded on a new thread
 * to external storage, and the app is launched back on the main thread. Otherwise the app opens
 * without an image. A missing app or a failed download answers error 101.
 */
package com.mitatix.shell_library.event.handler;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.mitatix.shell_library.util.FileHelper;
import com.mitatix.shell_library.config.ConfigManager;
import com.mitatix.shell_library.config.InstagramData;
import com.mitatix.shell_library.model.Error;
import com.mitatix.shell_library.model.ShareData;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shares an image on instagram
 */
public class InstagramShareHandler extends ConfigHandler<String, InstagramData> {

    /**
     * Holds the file downloaded for the latest share, or null when no download happened;
     * launchInstagram attaches it only when it is set.
     */
    private File imageFile;

    public InstagramShareHandler(Fragment fragment) {
        super(fragment, "instagramShare", ConfigManager.getInstance().getInstagramData());
    }

    @Override
    protected void run(String data) {
        ShareData args = gson.fromJson(data, ShareData.class);
        shareImage(args.image);
    }

    private void shareImage(final String imageUrl) {
        // Cleared first so that a file from an earlier share is not attached when this share skips
        // the download.
        imageFile = null;
        if (!hasStoragePermission() || TextUtils.isEmpty(imageUrl)) {
            launchInstagram();
            return;
        }

        AppObservable.bindFragment(fragment, Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    // The name is always instagram_temp plus the URL's suffix, so each download
                    // overwrites an earlier one that has the same suffix.
                    imageFile = new File(Environment.getExternalStorageDirectory(),
                            "instagram_temp" + FileHelper.getFileSuffix(imageUrl));

                    FileHelper.download(imageUrl, imageFile);
                    subscriber.onNext(imageFile);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        // Instagram opens only after the download completes; onNext stays empty
                        // because the file is already in imageFile.
                        launchInstagram();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message names the URL, and the exception itself is not passed on.
                        InstagramShareHandler.this.respondWithError(new Error(101,
                                String.format("An error has occurred while downloading image from %s to share on instagram", imageUrl)));
                    }

                    @Override
                    public void onNext(File file) {
                    }
                });
    }

    private void launchInstagram() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        PackageManager packageManager = fragment.getActivity().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

        for (ResolveInfo info : list) {
            if (info.activityInfo.packageName.equals("com.instagram.android")) {
                intent.setClassName(info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name);
                // OK is sent before the activity starts, so the caller learns only that Instagram
                // was found, not whether anything was posted.
                this.respond("OK");

                if (imageFile != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                }

                fragment.startActivity(intent);
                return;
            }
        }

        this.respondWithError(new Error(101, "Instagram native application not found"));
    }

    @Override
    protected boolean needsStoragePermission() {
        return true;
    }
}
