/*
 * An immutable latitude and longitude pair; both fields are final and package-private.
 */
package com.mitatix.shell_library.model;

public class Position {

    final double latitude;
    final double longitude;

    public Position(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
