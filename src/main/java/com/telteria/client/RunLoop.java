package com.telteria.client;

/**
 * The single thread on which a context's repos keep their state.
 */
public interface RunLoop {

    /**
     * Tasks run one at a time, in the order scheduled.
     */
    void scheduleNow(Runnable runnable);
}
