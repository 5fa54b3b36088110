/*
 * An immutable latitude and longitude pair with public final fields and no range checks. equals
 * compares both coordinates with ==, and hashCode combines their Double hashes with the multiplier
 * 31.
 */
package com.telteria.wildgeo;

/**
 * A point in degrees.
 */
public class GeoLocation {
    public final double latitude;
    public final double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoLocation && latitude == ((GeoLocation) o).latitude
                && longitude == ((GeoLocation) o).longitude;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
    }
}
