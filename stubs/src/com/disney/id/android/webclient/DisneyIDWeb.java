// Stand-in for the Disney ID web client: login answers the callback (posted to the main looper) with a
// response without error; start/bind/unbind/stop only track state.
package com.disney.id.android.webclient;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class DisneyIDWeb {
    public interface DisneyIDWebCallback {
        void onCompleted(DisneyIDWebResponse response);
    }

    private final DisneyIDWebCallback callback;
    boolean started, bound;

    public DisneyIDWeb(Activity activity, DisneyIDWebCallback callback) {
        DisneyIDWebConfig.context = activity.getApplicationContext();
        this.callback = callback;
    }

    public void start() { started = true; }
    public void bind() { bound = true; }
    public void unbind() { bound = false; }
    public void stop() { started = false; }

    public void login() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new DisneyIDWebResponse(null));
            }
        });
    }
}
