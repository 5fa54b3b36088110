package com.telteria.client.snapshot;

public class NodeFactory {

    public static Node emptyNode() {
        return ChildrenNode.EMPTY;
    }
}
