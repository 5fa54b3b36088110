/*
 * An immutable node whose children sit in a TreeMap, so iteration follows ChildKey order. getChild
 * walks a path one segment at a time. updateChild copies the map and rebuilds each level along the
 * path, drops any child that becomes empty, and falls back to the shared EMPTY instance when no
 * child remains.
 */
package com.telteria.client.snapshot;

import com.telteria.client.core.Path;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A node with children, kept sorted by key. Its value is a List when the keys are exactly
 * 0..n-1, otherwise a Map; with no children it is the empty node, whose value is null.
 */
public class ChildrenNode implements Node {

    public interface ChildVisitor {
        void visitChild(ChildKey key, Node node);
    }

    /**
     * Serves both as the empty value and as "no priority" for nodes and leaves, and
     * NodeFactory.emptyNode returns it.
     */
    static final ChildrenNode EMPTY = new ChildrenNode(new TreeMap<ChildKey, Node>(), null);

    private final TreeMap<ChildKey, Node> children;
    private final Node priority;

    ChildrenNode(TreeMap<ChildKey, Node> children, Node priority) {
        this.children = children;
        this.priority = priority;
    }

    public void forEachChild(ChildVisitor visitor) {
        for (Map.Entry<ChildKey, Node> entry : children.entrySet()) {
            visitor.visitChild(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Node getPriority() {
        // A null priority reads as EMPTY, so callers never see null, and equals treats a null
        // priority and an empty one as the same.
        return priority == null ? EMPTY : priority;
    }

    @Override
    public Object getValue() {
        if (children.isEmpty()) {
            return null;
        }
        boolean list = true;
        long index = 0;
        for (ChildKey key : children.keySet()) {
            // Numeric keys sort first by value, so the i-th key must have the number i. Keys 0,1,2
            // give a List, while 0,2 or 1,2 give a Map; a text key anywhere also gives a Map.
            list = list && Long.valueOf(index++).equals(key.asNumber());
        }
        if (list) {
            List<Object> values = new ArrayList<Object>();
            for (Node child : children.values()) {
                values.add(child.getValue());
            }
            return values;
        }
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Map.Entry<ChildKey, Node> entry : children.entrySet()) {
            values.put(entry.getKey().asString(), entry.getValue().getValue());
        }
        return values;
    }

    @Override
    public boolean isLeafNode() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return children.isEmpty();
    }

    @Override
    public Node updatePriority(Node priority) {
        // The empty node never takes a priority, so the empty value stays the single EMPTY
        // instance.
        return isEmpty() ? this : new ChildrenNode(children, priority);
    }

    @Override
    public Node getChild(Path path) {
        if (path.isEmpty()) {
            return this;
        }
        Node child = children.get(ChildKey.fromString(path.getFront()));
        // A missing child reads as EMPTY, so any deeper lookup below it also returns EMPTY.
        return child == null ? EMPTY : child.getChild(path.popFront());
    }

    @Override
    public Node updateChild(Path path, Node node) {
        if (path.isEmpty()) {
            return node;
        }
        ChildKey key = ChildKey.fromString(path.getFront());
        Node existing = children.get(key);
        Node child = (existing == null ? EMPTY : existing).updateChild(path.popFront(), node);
        // Copying leaves this node unchanged, so earlier snapshots of the tree stay valid.
        TreeMap<ChildKey, Node> updated = new TreeMap<ChildKey, Node>(children);
        if (child.isEmpty()) {
            updated.remove(key);
        } else {
            updated.put(key, child);
        }
        // Deleting the last child returns EMPTY, which drops this node's priority.
        return updated.isEmpty() ? EMPTY : new ChildrenNode(updated, priority);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof ChildrenNode && children.equals(((ChildrenNode) o).children)
                && getPriority().equals(((ChildrenNode) o).getPriority());
    }

    @Override
    public int hashCode() {
        // Priority is left out of the hash, which still agrees with equals because equals also
        // requires equal children.
        return children.hashCode();
    }
}
