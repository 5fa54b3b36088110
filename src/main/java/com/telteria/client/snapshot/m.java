package com.telteria.client.snapshot;

import java.util.Map;

/**
 * Priorities from the values callers give.
 */
public class m {

    public static Node a() {
        return ChildrenNode.EMPTY;
    }

    public static Node a(String priority) {
        return PriorityUtils.parsePriority(priority);
    }

    public static Node a(Double priority) {
        return PriorityUtils.parsePriority(priority);
    }

    public static Node a(Map priority) {
        return PriorityUtils.parsePriority(priority);
    }
}
