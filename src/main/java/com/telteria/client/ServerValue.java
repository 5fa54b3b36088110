/*
 * Supplies a shared, unmodifiable one-entry map keying ".sv" to "timestamp"; buildServerValue
 * wraps the map, so callers cannot add, change or remove entries.
 */
package com.telteria.client;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ServerValue {
    public final static Map<String, String> TIMESTAMP = buildServerValue("timestamp");

    private static Map<String, String> buildServerValue(String value) {
        Map<String, String> result = new HashMap<String, String>();
        result.put(".sv", value);
        result = Collections.unmodifiableMap(result);
        return result;
    }
}
