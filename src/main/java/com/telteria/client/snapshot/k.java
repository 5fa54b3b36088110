package com.telteria.client.snapshot;

import com.telteria.client.core.ServerValues;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Turns a plain value (Map, List, number, String, Boolean or null) into a node.
 */
public class k {

    public static Node a(Object value) {
        return a(value, ChildrenNode.EMPTY);
    }

    public static Node a(Object value, Node priority) {
        if (value instanceof List) {
            TreeMap<ChildKey, Node> children = new TreeMap<ChildKey, Node>();
            List list = (List) value;
            for (int i = 0; i < list.size(); i++) {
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
        Node child = a(value);
        if (!child.isEmpty()) {
            children.put(ChildKey.fromString(key), child);
        }
    }

    private static Node node(TreeMap<ChildKey, Node> children, Node priority) {
        return children.isEmpty() ? ChildrenNode.EMPTY : new ChildrenNode(children, priority);
    }
}
