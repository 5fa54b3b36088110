/*
 * Walks the value about to be written and throws SyncException at the first bad key or non-finite
 * Double. It recurses through Map entries and Collection items, and each level below the top
 * passes top=false. So only the outermost map's keys may hold a slash, and the server value key is
 * exempt from every key rule.
 */
package com.telteria.client.core;

import com.telteria.client.SyncException;

import java.util.Collection;
import java.util.Map;

/**
 * Checks data before it is written: keys may not hold . # $ [ ] (nor / below the top level),
 * and numbers must be finite.
 */
public class ValueValidation {

    public static void validateWritable(Path path, Object value) {
        check(path, value, true);
    }

    private static void check(Path path, Object value, boolean top) {
        if (value instanceof Map) {
            for (Object entry : ((Map) value).entrySet()) {
                String key = String.valueOf(((Map.Entry) entry).getKey());
                // An empty key also fails. For example "a/b" passes as a top-level key but fails
                // one map deeper.
                boolean invalid = key.length() == 0 || key.matches(".*[.#$\\[\\]].*") || (!top && key.contains("/"));
                if (invalid && !key.equals(ServerValues.SERVER_VALUE_KEY)) {
                    throw new SyncException("Invalid key \"" + key + "\" in data written to " + path);
                }
                check(path, ((Map.Entry) entry).getValue(), false);
            }
        } else if (value instanceof Collection) {
            for (Object item : (Collection) value) {
                check(path, item, false);
            }
        } else if (value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite())) {
            // Only Double is checked here, so NaN or an infinity anywhere in the tree stops the
            // write.
            throw new SyncException("Invalid number " + value + " in data written to " + path);
        }
    }
}
