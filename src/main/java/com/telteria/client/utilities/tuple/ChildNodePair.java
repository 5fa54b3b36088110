package com.telteria.client.utilities.tuple;

import com.telteria.client.snapshot.ChildKey;
import com.telteria.client.snapshot.LeafNodes;
import com.telteria.client.snapshot.Node;

/**
 * The class ChildNodePair is a pair that constraints ChildKey and Node
 * Pairs are ordered by their ChildKey and Node
 *
 */
public class ChildNodePair implements Comparable {

    /**
     * Both fields are set once in the constructor and have no setters.
     */
    private ChildKey childKey;
    private Node node;

    @Override
    public int compareTo(Object o) {
        // A non-ChildNodePair argument fails the cast with ClassCastException, and a null argument
        // fails in compareWith.
        return this.compareWith((ChildNodePair)o);
    }

    /**
     * init ChildNodePair through ChildKey and Node
     *
     */
    public ChildNodePair(ChildKey childKey, Node node) {
        this.childKey = childKey;
        this.node = node;
    }

    /**
     * get ChildKey of ChildNodePair
     *
     */
    public ChildKey getChildKey() {
        return childKey;
    }

    /**
     * get Node of ChildNodePair
     *
     */
    public Node getNode() {
        return node;
    }

    /**
     * compare to another ChildNodePair by key and node
     *
     */
    public int compareWith(ChildNodePair b) {
        // Ordering depends on both the key and the node, so two pairs with equal keys can still
        // compare as different.
        return LeafNodes.compare(this.childKey, this.node, b.childKey, b.node);
    }
}
