package com.telteria.client.snapshot;

import java.util.Map;

public class PriorityUtils {

    /**
     * null gives no priority; numbers, text and server value placeholders give a leaf.
     */
    public static Node parsePriority(Object priority) {
        if (priority == null) {
            return ChildrenNode.EMPTY;
        }
        if (priority instanceof Number) {
            // Every number becomes a Double, so priorities 3 and 3.0 give the same leaf.
            return LeafNodes.fromValue(((Number) priority).doubleValue(), null);
        }
        if (priority instanceof String || priority instanceof Map) {
            return LeafNodes.fromValue(priority, null);
        }
        // Booleans and all other types are rejected.
        throw new IllegalArgumentException("Invalid priority: " + priority);
    }
}
