package com.telteria.wildgeo;

import android.os.Looper;

import com.telteria.client.SyncReference;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Geo queries over a location whose children each hold "l": [latitude, longitude].
 */
public class WildGeo {
    /**
     * Static, so WildGeo instances on the same reference share queries. Keys compare by reference,
     * centre and radius, element by element.
     */
    private static final Map<List<Object>, GeoQuery> queries = new HashMap<List<Object>, GeoQuery>();
    private final SyncReference reference;

    public WildGeo(SyncReference reference) {
        this.reference = reference;
    }

    /**
     * The query at the same reference, centre and radius is the one made before, so that a listener
     * added through one query can be removed through another. Events go to the main thread, or to
     * a thread of their own where there is no main looper.
     */
    public GeoQuery queryAtLocation(GeoLocation center, double radiusKm) {
        synchronized (queries) {
            List<Object> key = Arrays.<Object>asList(reference, center, radiusKm);
            if (!queries.containsKey(key)) {
                // The raiser is chosen once, when the query is first made.
                EventRaiser raiser = Looper.getMainLooper() != null ? new AndroidEventRaiser() : new ThreadEventRaiser();
                queries.put(key, new GeoQuery(reference, center, radiusKm, raiser));
            }
            // Always present here, since the key was put above if it was missing.
            return queries.get(key);
        }
    }
}
