package com.telteria.client;

/**
 * Where listener callbacks run; on Android, the main thread.
 */
public interface EventTarget {

    /**
     * Repo posts every listener and completion callback through this.
     */
    void postEvent(Runnable event);
}
