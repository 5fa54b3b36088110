/*
 * Converts plain values into Node trees by recursion. List items get keys "0", "1" and so on, Map
 * entries get String.valueOf of their keys, and other values become leaves. A Map holding the
 * server value key stays whole as a leaf. Children that convert to empty are left out, and a
 * container left with no children becomes EMPTY, losing its priority.
 */
package com.telteria.client.snapshot;

import com.telteria.client.core.ServerValues;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NodeFactory {

    public static Node emptyNode() {
        return ChildrenNode.EMPTY;
    }

    /**
     * Turns a plain value (Map, List, number, String, Boolean or null) into a node.
     */
    public static Node fromValue(Object value) {
        return fromValue(value, ChildrenNode.EMPTY);
    }

    public static Node fromValue(Object value, Node priority) {
        if (value instanceof List) {
            TreeMap<ChildKey, Node> children = new TreeMap<ChildKey, Node>();
            List list = (List) value;
            for (int i = 0; i < list.size(); i++) {
                // For example [null, "a"] keeps only child "1", so its value reads back as the Map
                // {"1": "a"} and not as a List.
                put(children, String.valueOf(i), list.get(i));
            }
            return node(children, priority);
        }
        if (value instanceof Map && !((Map) value).containsKey(ServerValues.SERVER_VALUE_KEY)) {
            TreeMap<ChildKey, Node> children = new TreeMap<ChildKey, Node>();
            for (Object entry : ((Map) value).entrySet()) {
                put(children, String.valueOf(((Map.Entry) entry).getKey()), ((Map.Entry) entry).getValue());
            }
            return node(children, priority);
        }
        return value == null ? ChildrenNode.EMPTY : LeafNodes.fromValue(value, priority);
    }

    private static void put(TreeMap<ChildKey, Node> children, String key, Object value) {
        // Children get no priority; only the outermost value takes the given one.
        Node child = fromValue(value);
        if (!child.isEmpty()) {
            children.put(ChildKey.fromString(key), child);
        }
    }

    private static Node node(TreeMap<ChildKey, Node> children, Node priority) {
        return children.isEmpty() ? ChildrenNode.EMPTY : new ChildrenNode(children, priority);
    }
}
