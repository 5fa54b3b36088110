package com.telteria.client;

import com.telteria.client.snapshot.Node;
import com.telteria.client.utilities.encoding.JsonHelper;

/**
 * The value at one location at one moment. getValue gives Maps, Lists (for children keyed 0..n-1),
 * Longs, Doubles, Strings, Booleans or null.
 */
public class DataSnapshot {
    /**
     * Null at the root, since Repo passes Path.getBack(), which is null for an empty path.
     */
    private final String key;
    private final Node node;

    public DataSnapshot(String key, Node node) {
        this.key = key;
        this.node = node;
    }

    public Object getValue() {
        return node.getValue();
    }

    /**
     * Converts the value, so a number asked for as a String comes back as its text.
     */
    public <T> T getValue(Class<T> valueType) {
        return JsonHelper.getObjectMapper().convertValue(node.getValue(), valueType);
    }

    /**
     * The last segment of the location, or null at the root.
     */
    public String getKey() {
        return key;
    }
}
