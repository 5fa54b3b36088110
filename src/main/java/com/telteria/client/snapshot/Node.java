package com.telteria.client.snapshot;

import com.telteria.client.core.Path;

/**
 * An immutable value in the tree: a leaf or a node with children. Every change makes a new node.
 */
public interface Node {

    Node getPriority();

    Object getValue();

    boolean isLeafNode();

    boolean isEmpty();

    Node updatePriority(Node priority);

    Node getChild(Path path);

    /**
     * Returns a changed copy and leaves the receiver as it was; an empty path replaces the whole
     * node.
     */
    Node updateChild(Path path, Node node);
}
