/*
 * Tracks which children of a location lie within a fixed great-circle distance of a center and
 * reports changes to registered listeners. The first listener added attaches one value listener to
 * the reference, and removing the last one detaches it and forgets all state. Each snapshot goes
 * through update, which builds the new set of keys inside from the children's "l" pairs and
 * compares it with the previous set. It then hands exit, move and enter events, followed by a
 * one-time ready event, to the EventRaiser. Methods that touch the listeners or the key set
 * synchronize on the query itself.
 */
package com.telteria.wildgeo;

import com.telteria.client.DataSnapshot;
import com.telteria.client.SyncError;
import com.telteria.client.SyncReference;
import com.telteria.client.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The keys within a radius of a center. It listens to the whole location while it has listeners and
 * compares each value with the last: keys come in, move inside, or go out.
 */
public class GeoQuery {
    /**
     * Mean Earth radius in kilometres, used by the haversine formula in distanceKm.
     */
    private static final double EARTH_RADIUS_KM = 6371.0;

    private final SyncReference reference;
    private final GeoLocation center;
    private final double radiusKm;
    private final EventRaiser raiser;
    /**
     * Guarded by this object's lock; the value listener is attached exactly while this list is
     * non-empty.
     */
    private final List<GeoQueryEventListener> listeners = new ArrayList<GeoQueryEventListener>();
    /**
     * Keys inside the radius after the last snapshot, with their locations; it is replaced by a
     * fresh map, never changed in place, so entries captured by queued Runnables keep their
     * values.
     */
    private Map<String, GeoLocation> inside = new HashMap<String, GeoLocation>();
    /**
     * True once the first snapshot since the value listener was attached has been processed.
     */
    private boolean ready;

    private final ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            update(snapshot.getValue());
        }

        @Override
        public void onCancelled(final SyncError error) {
            // Iterates a copy taken under the lock, since this callback does not hold it.
            for (final GeoQueryEventListener listener : listeners()) {
                raiser.raiseEvent(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGeoQueryError(error);
                    }
                });
            }
        }
    };

    GeoQuery(SyncReference reference, GeoLocation center, double radiusKm, EventRaiser raiser) {
        this.reference = reference;
        this.center = center;
        this.radiusKm = radiusKm;
        this.raiser = raiser;
    }

    /**
     * A listener added after the first load hears of the keys inside, then ready.
     */
    public synchronized void addGeoQueryEventListener(final GeoQueryEventListener listener) {
        listeners.add(listener);
        // Only the first listener attaches; it, and any listener added before the first snapshot,
        // hears every key through update's own events.
        if (listeners.size() == 1) {
            reference.addValueEventListener(valueListener);
        } else if (ready) {
            // After a load, the newcomer alone is replayed the current keys as entries, then
            // ready; existing listeners hear nothing.
            for (final Map.Entry<String, GeoLocation> key : inside.entrySet()) {
                raiser.raiseEvent(new Runnable() {
                    @Override
                    public void run() {
                        listener.onKeyEntered(key.getKey(), key.getValue());
                    }
                });
            }
            raiser.raiseEvent(new Runnable() {
                @Override
                public void run() {
                    listener.onGeoQueryReady();
                }
            });
        }
    }

    /**
     * A listener that was never added is ignored.
     */
    public synchronized void removeGeoQueryEventListener(GeoQueryEventListener listener) {
        // On the last removal the state is cleared, so the next first listener starts from a fresh
        // load and gets ready again.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            reference.removeEventListener(valueListener);
            inside = new HashMap<String, GeoLocation>();
            ready = false;
        }
    }

    private synchronized List<GeoQueryEventListener> listeners() {
        return new ArrayList<GeoQueryEventListener>(listeners);
    }

    private synchronized void update(Object value) {
        Map<String, GeoLocation> now = new HashMap<String, GeoLocation>();
        // A Map is used as is; a List is keyed by its index as text ("0", "1", ...); null or any
        // other value becomes empty, which makes every key inside exit.
        Map<?, ?> children = new HashMap<Object, Object>();
        if (value instanceof Map) {
            children = (Map<?, ?>) value;
        } else if (value instanceof List) {
            Map<String, Object> indexed = new HashMap<String, Object>();
            for (int i = 0; i < ((List) value).size(); i++) {
                indexed.put(String.valueOf(i), ((List) value).get(i));
            }
            children = indexed;
        }
        for (Map.Entry<?, ?> child : children.entrySet()) {
            GeoLocation location = location(child.getValue());
            // The bound is inclusive, so a child exactly radiusKm away counts as inside; children
            // without a readable location are skipped, and so exit if they were inside.
            if (location != null && distanceKm(center, location) <= radiusKm) {
                now.put(String.valueOf(child.getKey()), location);
            }
        }
        // Exits go first; then a key new to the set enters, a key whose location differs moves,
        // and an unchanged key raises nothing.
        for (String key : inside.keySet()) {
            if (!now.containsKey(key)) {
                raise(key, null, false);
            }
        }
        for (Map.Entry<String, GeoLocation> key : now.entrySet()) {
            GeoLocation before = inside.get(key.getKey());
            if (before == null || !before.equals(key.getValue())) {
                raise(key.getKey(), key.getValue(), before != null);
            }
        }
        inside = now;
        // Ready is raised once per attachment, after this first batch of key events.
        if (!ready) {
            ready = true;
            for (final GeoQueryEventListener listener : listeners) {
                raiser.raiseEvent(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGeoQueryReady();
                    }
                });
            }
        }
    }

    /**
     * No location means the key went out; moved tells a key already inside from a new one.
     */
    private void raise(final String key, final GeoLocation location, final boolean moved) {
        // Iterates the field directly; it is only called from update, which holds the lock.
        for (final GeoQueryEventListener listener : listeners) {
            raiser.raiseEvent(new Runnable() {
                @Override
                public void run() {
                    if (location == null) {
                        listener.onKeyExited(key);
                    } else if (moved) {
                        listener.onKeyMoved(key, location);
                    } else {
                        listener.onKeyEntered(key, location);
                    }
                }
            });
        }
    }

    private static GeoLocation location(Object child) {
        // A child counts only as a Map whose "l" is a list of exactly two Numbers, passed in order
        // as the first and second constructor arguments; anything else gives null.
        Object l = child instanceof Map ? ((Map) child).get("l") : null;
        if (l instanceof List && ((List) l).size() == 2 && ((List) l).get(0) instanceof Number
                && ((List) l).get(1) instanceof Number) {
            return new GeoLocation(((Number) ((List) l).get(0)).doubleValue(), ((Number) ((List) l).get(1)).doubleValue());
        }
        return null;
    }

    /**
     * Haversine distance: for example, (0, 0) to (0, 0.1) gives dLng ≈ 0.001745 rad, h ≈ 7.6e-7,
     * and 2 · 6371 · asin(√h) ≈ 11.1 km.
     */
    private static double distanceKm(GeoLocation a, GeoLocation b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
    }
}
