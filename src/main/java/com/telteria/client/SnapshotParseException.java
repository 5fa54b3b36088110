package com.telteria.client;

/**
 * A value that could not be turned into a snapshot.
 */
public class SnapshotParseException extends RuntimeException {

    /**
     * updateChildren throws this when a value cannot be converted to a node.
     */
    public SnapshotParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
