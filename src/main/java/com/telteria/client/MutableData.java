/*
 * Wraps one node for a transaction handler: reads return its value, and setValue replaces the node
 * instead of changing it in place.
 */
package com.telteria.client;

import com.telteria.client.snapshot.Node;
import com.telteria.client.snapshot.NodeFactory;
import com.telteria.client.utilities.encoding.JsonHelper;

/**
 * The data a transaction handler reads and replaces.
 */
public class MutableData {
    private Node node;

    public MutableData(Node node) {
        this.node = node;
    }

    public Object getValue() {
        return node.getValue();
    }

    public void setValue(Object value) {
        // Converting to Object first turns the value into plain maps, lists and scalars before a
        // node is built from it.
        node = NodeFactory.fromValue(JsonHelper.getObjectMapper().convertValue(value, Object.class));
    }

    Node getNode() {
        return node;
    }
}
