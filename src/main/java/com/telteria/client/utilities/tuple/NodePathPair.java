package com.telteria.client.utilities.tuple;

import com.telteria.client.core.Path;
import com.telteria.client.snapshot.Node;

/**
 *<p>This class is a combination of Node and Path
 */
public class NodePathPair {
    /**
     * Both fields can be replaced through the setters, so holders of the same pair see each
     * other's changes. Nulls are not rejected.
     */
    private Node node;
    private Path path;

    /**
     * Class constructor
     * @param node
     *            The node
     * @param path
     *            The path of this node
     */
    public NodePathPair(Node node, Path path) {
        this.node = node;
        this.path = path;
    }

    /**
     *get Node
     * @return The node
     */
    public Node getNode() {
        return node;
    }

    /**
     *set Node,update it to current pair
     * @param node
     *           The node to update
     */
    public void setNode(Node node) {
        this.node = node;
    }

    /**
     * get Path
     * @return The path, of this node
     */
    public Path getPath() {
        return path;
    }

    /**
     * set Path,update it to current pair
     * @param path
     *           The path to update
     */
    public void setPath(Path path) {
        this.path = path;
    }
}
