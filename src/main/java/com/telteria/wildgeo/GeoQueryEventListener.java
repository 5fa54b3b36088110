package com.telteria.wildgeo;

import com.telteria.client.SyncError;

public interface GeoQueryEventListener {

    void onKeyEntered(String key, GeoLocation location);

    /**
     * Raised with no location: the key is no longer inside the radius, or no longer has a valid
     * "l".
     */
    void onKeyExited(String key);

    void onKeyMoved(String key, GeoLocation location);

    /**
     * After the keys inside the radius at the first load have entered.
     */
    void onGeoQueryReady();

    /**
     * Raised to every listener when the listen on the location is cancelled.
     */
    void onGeoQueryError(SyncError error);
}
