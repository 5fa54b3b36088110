package com.telteria.client;

/**
 * A value that could not be turned into a snapshot.
 */
public class d extends RuntimeException {

    public d(String message, Throwable cause) {
        super(message, cause);
    }
}
