package com.telteria.client;

/**
 * Unchecked, so a SyncReference can be made without a throws clause.
 */
public class SyncException extends RuntimeException {

    /**
     * Takes only a message; no cause is kept.
     */
    public SyncException(String message) {
        super(message);
    }
}
