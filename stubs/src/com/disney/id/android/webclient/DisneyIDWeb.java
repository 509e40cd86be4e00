// Stand-in for the Disney ID web client: login answers the callback (posted to the main looper) with a
// response without error; start/bind/unbind/stop do nothing.
package com.disney.id.android.webclient;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class DisneyIDWeb {
    public interface DisneyIDWebCallback {
        void onCompleted(DisneyIDWebResponse response);
    }

    private final DisneyIDWebCallback callback;

    public DisneyIDWeb(Activity activity, DisneyIDWebCallback callback) {
        DisneyIDWebConfig.context = activity.getApplicationContext();
        this.callback = callback;
    }

    public void start() { }
    public void bind() { }
    public void unbind() { }
    public void stop() { }

    public void login() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new DisneyIDWebResponse(null));
            }
        });
    }
}
