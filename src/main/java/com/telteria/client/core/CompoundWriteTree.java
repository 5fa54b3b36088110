/*
 * Collects nodes by path and replays them to a visitor in the order they were first remembered,
 * joining each path under a base path given at visit time.
 */
package com.telteria.client.core;

import com.telteria.client.snapshot.Node;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Remembered nodes by path, visited in the order they were remembered.
 */
public class CompoundWriteTree {

    public interface WriteVisitor {
        void visitTree(Path path, Node node);
    }

    private final Map<Path, Node> writes = new LinkedHashMap<Path, Node>();

    public void remember(Path path, Node node) {
        // Remembering the same path again replaces its node but keeps its first position in the
        // visit order.
        writes.put(path, node);
    }

    public void forEachTree(Path base, WriteVisitor visitor) {
        for (Map.Entry<Path, Node> write : writes.entrySet()) {
            visitor.visitTree(base.child(write.getKey()), write.getValue());
        }
    }
}
