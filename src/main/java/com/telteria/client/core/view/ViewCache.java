package com.telteria.client.core.view;

import com.telteria.client.snapshot.Node;
import com.telteria.client.snapshot.NodeFactory;
import com.telteria.client.utilities.tuple.ChildNodePair;

import java.util.Comparator;

/**
 * The server's value at one listened location, complete once the server or the persistent cache
 * has given it.
 */
public class ViewCache {

    /**
     * One shared instance is enough, since the comparator holds no state; order comes from
     * ChildNodePair.compareWith.
     */
    private static final Comparator<ChildNodePair> PRIORITY_INDEX = new Comparator<ChildNodePair>() {
        @Override
        public int compare(ChildNodePair a, ChildNodePair b) {
            return a.compareWith(b);
        }
    };

    private Node node = NodeFactory.emptyNode();
    private boolean complete;

    public Comparator<ChildNodePair> getIndex() {
        return PRIORITY_INDEX;
    }

    public Node getNode() {
        return node;
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * Any update, even with the empty node, marks the cache complete; nothing here sets it back to
     * incomplete.
     */
    public void update(Node node) {
        this.node = node;
        this.complete = true;
    }
}
