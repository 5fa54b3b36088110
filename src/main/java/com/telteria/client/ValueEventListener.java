package com.telteria.client;

/**
 * Receives the value at a location, first as it is and then on every change.
 */
public interface ValueEventListener {

    /**
     * Called through the event target, on Android the main thread.
     */
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(SyncError error);
}
