package com.telteria.client.utilities;

import com.telteria.client.SyncException;
import com.telteria.client.core.Path;

/**
 * Checks a location before a write: no segment may hold . # $ [ ], and ".info" is read-only.
 */
public class PathValidation {

    public static void validateWritable(Path path) {
        String text = path.toString();
        // The whole path text is checked, so one bad segment fails it; only the first segment is
        // compared to ".info".
        if (".info".equals(path.getFront()) || text.matches(".*[.#$\\[\\]].*")) {
            throw new SyncException("Invalid write location: " + text);
        }
    }
}
