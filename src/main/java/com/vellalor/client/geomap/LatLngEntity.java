/*
 * Holds one immutable latitude and longitude pair, both set once in the constructor; GeoCoderUtil
 * reads the two getters to build its query point.
 */
package com.vellalor.client.geomap;

/**
 * A point handed to GeoCoderUtil for reverse geocoding.
 */
public class LatLngEntity {
    private final double latitude;
    private final double longitude;

    public LatLngEntity(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
