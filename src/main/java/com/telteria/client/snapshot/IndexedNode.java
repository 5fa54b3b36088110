/*
 * Pairs a node with a ChildNodePair comparator. The constructor is private, so the static from
 * method is the only way to build one.
 */
package com.telteria.client.snapshot;

import com.telteria.client.utilities.tuple.ChildNodePair;

import java.util.Comparator;

/**
 * A node with the order its children are read in.
 */
public class IndexedNode {
    private final Node node;
    private final Comparator<ChildNodePair> index;

    private IndexedNode(Node node, Comparator<ChildNodePair> index) {
        this.node = node;
        this.index = index;
    }

    public static IndexedNode from(Node node, Comparator<ChildNodePair> index) {
        return new IndexedNode(node, index);
    }

    public Node getNode() {
        return node;
    }
}
