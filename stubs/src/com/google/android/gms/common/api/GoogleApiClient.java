// Stand-in for Play services' GoogleApiClient: connect marks it connected, then (posted to the main
// looper) calls onConnected; disconnect marks it not connected. It never fails to connect.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) { client.context = context; }
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) { client.callbacks = callbacks; return this; }
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) { return this; }
        /**
         * Ignored here, so the caller must call connect itself; Play services would connect and
         * disconnect the client with the activity's lifecycle.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) { return this; }
        public Builder addApi(Api api) { return this; }
        public Builder addApi(Api api, Object options) { return this; }
        public GoogleApiClient build() { return client; }
    }

    private Context context;
    private ConnectionCallbacks callbacks;
    private boolean connected;

    public Context getContext() { return context; }

    public boolean isConnected() { return connected; }

    public void disconnect() { connected = false; }

    public void connect() {
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected && callbacks != null) {
                    callbacks.onConnected(null);
                }
            }
        });
    }
}
