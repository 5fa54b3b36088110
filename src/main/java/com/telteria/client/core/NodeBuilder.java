/*
 * Starts from a children node and applies child updates in call order; build returns the node
 * after the last update.
 */
package com.telteria.client.core;

import com.telteria.client.snapshot.ChildrenNode;
import com.telteria.client.snapshot.Node;

public class NodeBuilder {
    private Node node;

    public NodeBuilder(ChildrenNode node) {
        this.node = node;
    }

    public void update(Path path, Node child) {
        node = node.updateChild(path, child);
    }

    public Node build() {
        return node;
    }
}
