package com.telteria.wildgeo;

import android.os.Looper;

import com.telteria.client.SyncReference;

/**
 * Geo queries over a location whose children each hold "l": [latitude, longitude].
 */
public class WildGeo {
    private final SyncReference reference;

    public WildGeo(SyncReference reference) {
        this.reference = reference;
    }

    /**
     * Events go to the main thread, or to a thread of their own where there is no main looper.
     */
    public GeoQuery queryAtLocation(GeoLocation center, double radiusKm) {
        EventRaiser raiser = Looper.getMainLooper() != null ? new AndroidEventRaiser() : new ThreadEventRaiser();
        return new GeoQuery(reference, center, radiusKm, raiser);
    }
}
