/*
 * Turns a one-shot Play services location lookup into an Observable. Each subscription builds and
 * connects a client, and whichever connection callback fires first goes through finish, which
 * disconnects and then emits the last known location, or null, before completing. Because failure
 * and suspension also emit null, a downstream zip still gets a value when no location can be read.
 */
package com.mitatix.shell_library;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import rx.Observable;
import rx.Subscriber;

class LocationOnSubscribe implements Observable.OnSubscribe<Location> {

    LocationOnSubscribe(MainFragment fragment) {
        this.fragment = fragment;
    }

    private Subscriber<? super Location> subscriber;
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
            // getLastLocation can itself return null, so even a connected client may emit null.
            finish(LocationServices.FusedLocationApi.getLastLocation(googleApiClient));
        }

        @Override
        public void onConnectionSuspended(int i) {
            finish(null);
        }
    };

    final MainFragment fragment;

    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            finish(null);
        }
    };

    private GoogleApiClient googleApiClient;

    @Override
    public void call(Subscriber<? super Location> subscriber) {
        // The subscriber and client live in fields, so one instance serves one subscription at a
        // time; a second call replaces both.
        this.subscriber = subscriber;
        googleApiClient = new GoogleApiClient.Builder(fragment.getActivity())
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
    }

    /**
     * Disconnecting first releases the client on every outcome, and onCompleted right after onNext
     * keeps the Observable to a single value.
     */
    private void finish(Location lastLocation) {
        googleApiClient.disconnect();
        subscriber.onNext(lastLocation);
        subscriber.onCompleted();
    }

}
