/*
 * Builds leaf nodes and orders children by priority and then by key. A leaf reads as EMPTY below
 * itself. Writing a non-empty node below a leaf turns it into a children node that keeps the
 * leaf's priority.
 */
package com.telteria.client.snapshot;

import com.telteria.client.core.Path;

/**
 * Leaves: Long, Double, String, Boolean, or a server value placeholder map.
 */
public class LeafNodes {

    public static Node fromValue(Object value, Node priority) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            // Without this widening, Integer 5 and Long 5 would not be equals as leaf values; the
            // widening makes them the same leaf.
            value = ((Number) value).longValue();
        } else if (value instanceof Float) {
            value = ((Number) value).doubleValue();
        }
        return new Leaf(value, priority);
    }

    /**
     * Orders children by priority (none, then numbers, then text), then by key.
     */
    public static int compare(ChildKey aKey, Node aNode, ChildKey bKey, Node bNode) {
        Object a = aNode.getPriority().getValue();
        Object b = bNode.getPriority().getValue();
        // rank is 0, 1 or 2, so the difference puts no priority first: a null priority against 3
        // gives 0 - 1 = -1. Numbers compare as doubles, other values by toString, and ties fall
        // back to ChildKey order.
        int result = rank(a) - rank(b);
        if (result == 0 && a instanceof Number) {
            result = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (result == 0 && a != null) {
            result = a.toString().compareTo(b.toString());
        }
        return result != 0 ? result : aKey.compareTo(bKey);
    }

    private static int rank(Object priority) {
        return priority == null ? 0 : priority instanceof Number ? 1 : 2;
    }

    private static class Leaf implements Node {
        private final Object value;
        private final Node priority;

        Leaf(Object value, Node priority) {
            this.value = value;
            this.priority = priority;
        }

        @Override
        public Node getPriority() {
            return priority == null ? ChildrenNode.EMPTY : priority;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public boolean isLeafNode() {
            return true;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public Node updatePriority(Node priority) {
            return new Leaf(value, priority);
        }

        @Override
        public Node getChild(Path path) {
            return path.isEmpty() ? this : ChildrenNode.EMPTY;
        }

        @Override
        public Node updateChild(Path path, Node node) {
            // Writing EMPTY below a leaf keeps the leaf. For example, a leaf updated at path "a"
            // with 1 becomes a node with child a=1 and the leaf's priority.
            return path.isEmpty() ? node : node.isEmpty() ? this
                    : ChildrenNode.EMPTY.updateChild(path, node).updatePriority(getPriority());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Leaf && value.equals(((Leaf) o).value)
                    && getPriority().equals(((Leaf) o).getPriority());
        }

        @Override
        public int hashCode() {
            // Only the value is hashed, and equals also demands equal priorities, so the two stay
            // consistent.
            return value.hashCode();
        }
    }
}
