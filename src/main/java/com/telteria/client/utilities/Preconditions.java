/*
 * Argument checks that throw at once with the caller's message: IllegalArgumentException for a
 * null or empty string, and NullPointerException for null.
 */
package com.telteria.client.utilities;

public class Preconditions {

    public static void checkNotEmpty(String value, String message) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
