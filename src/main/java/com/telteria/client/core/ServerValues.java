/*
 * Replaces placeholder maps of the form {".sv": name} with the matching entry of a serverValues
 * map, in plain values, node priorities, whole node trees and compound writes. resolveNode walks a
 * node recursively and rebuilds only what changed, so unchanged subtrees keep their identity.
 * resolveServerValues and resolveWrite apply it to each node of a write tree or each entry of a
 * CompoundWrite and build a new result. addTimestamp separately copies a map and adds the current
 * time.
 */
package com.telteria.client.core;

import com.telteria.client.snapshot.ChildKey;
import com.telteria.client.snapshot.ChildrenNode;
import com.telteria.client.snapshot.LeafNodes;
import com.telteria.client.snapshot.Node;
import com.telteria.client.snapshot.PriorityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves server value placeholders in values, nodes and writes.
 */
public class ServerValues {

    /**
     * Key that marks a map as a server value placeholder.
     */
    public static final String SERVER_VALUE_KEY = ".sv";

    /**
     * Returns a copy of the map with the current time added under "timestamp" if it is missing.
     */
    public static Map addTimestamp(Map priority) {
        // The input map is not modified; an existing "timestamp" entry is kept, so {"timestamp":
        // 5} stays 5.
        HashMap newPriority = new HashMap();
        for (Object entryO : priority.entrySet()) {
            Map.Entry entry = (Map.Entry) entryO;
            newPriority.put(entry.getKey(), entry.getValue());
        }
        if (!newPriority.containsKey("timestamp")) {
            newPriority.put("timestamp", System.currentTimeMillis());
        }
        return newPriority;
    }

    /*
    * If value contains server values, resolve and return the resolved value
    */
    public static Object resolveValue(Object value, Map serverValues) {
        // For example, {".sv": "timestamp"} with serverValues {"timestamp": 42} gives 42; an
        // unknown name returns the placeholder map unchanged.
        if (value instanceof Map) {
            Map map = (Map) value;
            if (map.containsKey(ServerValues.SERVER_VALUE_KEY)) {
                // A non-string ".sv" value throws ClassCastException here.
                String key = (String) map.get(ServerValues.SERVER_VALUE_KEY);
                if (serverValues.containsKey(key)) {
                    return serverValues.get(key);
                }
            }
        }
        return value;
    }

    /**
     * Resolve any server values in every node of a {@link CompoundWriteTree}.
     */
    public static CompoundWriteTree resolveServerValues(CompoundWriteTree writeTree, final Map serverValues) {
        // Each node stored in writeTree is resolved and remembered at the same path, starting from
        // the root path "".
        final CompoundWriteTree resolvedTree = new CompoundWriteTree();
        writeTree.forEachTree(new Path(""), new CompoundWriteTree.WriteVisitor() {
            @Override
            public void visitTree(Path virtualPath, Node node) {
                resolvedTree.remember(virtualPath, resolveNode(node, serverValues));
            }
        });
        return resolvedTree;
    }

    /*
    * Recursive helper for resolving server values
    */
    public static Node resolveNode(Node node, final Map serverValues) {
        // Unlike resolveValue, an unknown name here gives null from serverValues, and that null is
        // what parsePriority receives.
        Object priority = node.getPriority().getValue();
        if (priority instanceof Map) {
            Map map = (Map) priority;
            if (map.containsKey(ServerValues.SERVER_VALUE_KEY)) {
                String key = (String) map.get(ServerValues.SERVER_VALUE_KEY);
                priority = serverValues.get(key);
            }
        }
        final Node resolvedPriority = PriorityUtils.parsePriority(priority);

        Node ret;
        // A new leaf is built only if the value or the priority changed; otherwise the same
        // instance is returned, and the parent relies on that.
        if (node.isLeafNode()) {
            Object value = resolveValue(node.getValue(), serverValues);
            if ((!value.equals(node.getValue())) || (!resolvedPriority.equals(node.getPriority()))) {
                ret = LeafNodes.fromValue(value, resolvedPriority);
            } else {
                ret = node;
            }
        } else if (node.isEmpty()) {
            // An empty node is returned as it is, without resolving its priority.
            ret = node;
        } else {
            ChildrenNode childrenNode = (ChildrenNode) node;
            final NodeBuilder builder = new NodeBuilder(childrenNode);
            // Children are compared by identity, so only children whose resolveNode result is a
            // new instance are written into the builder.
            childrenNode.forEachChild(new ChildrenNode.ChildVisitor() {
                @Override
                public void visitChild(ChildKey key, Node childNode) {
                    Node newChild = resolveNode(childNode, serverValues);
                    if (newChild != childNode) {
                        builder.update(new Path(key.asString()), newChild);
                    }
                }
            });
            Node newChildrenNode = builder.build();
            // The priority is applied after the children are rebuilt, so the result carries the
            // resolved priority.
            if (!newChildrenNode.getPriority().equals(resolvedPriority)) {
                ret = newChildrenNode.updatePriority(resolvedPriority);
            } else {
                ret = newChildrenNode;
            }
        }
        return ret;
    }

    /*
    * Resolve server values in a {@link CompoundWrite}
    */
    public static CompoundWrite resolveWrite(CompoundWrite writeTree, Map serverValues) {
        // addWrite returns the updated write, so the result is reassigned at each step; each node
        // keeps its original path.
        CompoundWrite newWriteTree = CompoundWrite.emptyWrite();
        for (Map.Entry entry : writeTree) {
            Path key = (Path) entry.getKey();
            Node node = (Node) entry.getValue();
            newWriteTree = newWriteTree.addWrite(key, resolveNode(node, serverValues));
        }
        return newWriteTree;
    }
}
