/*
 * Answers the getLocation event with the device's last known latitude and longitude from the fused
 * location provider of Google Play services. run only builds and connects a client, so the answer
 * comes later through the connection callbacks. onConnected responds with a Position or with null,
 * and a suspended or failed connection responds with error 2. pause connects the client again when
 * it is not connected, and stop disconnects it.
 */
package com.mitatix.shell_library.event.handler;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.mitatix.shell_library.model.Error;
import com.mitatix.shell_library.model.Position;

/**
 * Returns the last known location of the device.
 */
public class GetLocationHandler extends BaseHandler<Position>
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * A new client is built on each run and connected, after the previous one is disconnected; the
     * result arrives in onConnected.
     */
    private GoogleApiClient apiClient;

    public GetLocationHandler(Fragment fragment) {
        super(fragment, "getLocation");
    }

    @Override
    protected void run(String data) {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        apiClient = new GoogleApiClient.Builder(fragment.getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        apiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either the fine or the coarse permission is enough; with neither granted, the event is
        // answered with null rather than an error.
        if (ActivityCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat
                .checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            respond(null);
        } else {
            // getLastLocation may return null when no location is known yet; the caller then
            // receives null as well.
            Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            if (location != null) {
                respond(new Position(location.getLatitude(), location.getLongitude()));
            } else {
                respond(null);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Suspension and connection failure share code 2 and the same timeout message.
        respondWithError(new Error(2, String.format("Event %s failed: timeout error", eventName)));
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        respondWithError(new Error(2, String.format("Event %s failed: timeout error", eventName)));
    }

    @Override
    protected void pause() {
        // This does nothing before the first run or while the client is still connected. Otherwise
        // it connects again, which on success calls onConnected and answers the event once more.
        if (apiClient == null || apiClient.isConnected()) {
            return;
        }

        apiClient.connect();
    }

    @Override
    protected void stop() {
        if (apiClient == null) {
            return;
        }

        apiClient.disconnect();
    }

}
