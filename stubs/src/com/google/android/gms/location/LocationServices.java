// Stand-in for Play services' LocationServices: FusedLocationApi answers the newest last known location
// of android.location.LocationManager's providers, or null.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocation FusedLocationApi = new FusedLocation();

    public static class FusedLocation {
        /**
         * Reads LocationManager whether or not the client is connected, while Play services
         * requires a connected client and uses its fused provider.
         */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getAllProviders()) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                } catch (SecurityException e) {
                    // Not allowed for this provider: it counts as having none.
                }
            }
            return newest;
        }
    }
}
