package com.telteria.client.core;

import com.telteria.client.snapshot.Node;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Nodes to write at paths relative to one location, in the order they were added.
 */
public class CompoundWrite implements Iterable<Map.Entry<Path, Node>> {
    /**
     * Never changed after construction; addWrite copies it.
     */
    private final Map<Path, Node> writes;

    private CompoundWrite(Map<Path, Node> writes) {
        this.writes = writes;
    }

    public static CompoundWrite emptyWrite() {
        return new CompoundWrite(new LinkedHashMap<Path, Node>());
    }

    public CompoundWrite addWrite(Path path, Node node) {
        // Copying leaves this write unchanged, so earlier writes can be kept and shared.
        Map<Path, Node> added = new LinkedHashMap<Path, Node>(writes);
        // A path added again keeps its first position in the order but takes the new node.
        added.put(path, node);
        return new CompoundWrite(added);
    }

    public Node apply(Node node) {
        for (Map.Entry<Path, Node> write : writes.entrySet()) {
            // Applied in order, so writing "/a" then "/a/b" sets a and then changes b inside it.
            node = node.updateChild(write.getKey(), write.getValue());
        }
        return node;
    }

    /**
     * The writes as plain values keyed by relative path, as sent and kept.
     */
    public Map<String, Object> getValue() {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Map.Entry<Path, Node> write : writes.entrySet()) {
            // The empty relative path is keyed "/".
            values.put(write.getKey().toString(), write.getValue().getValue());
        }
        return values;
    }

    @Override
    public Iterator<Map.Entry<Path, Node>> iterator() {
        return writes.entrySet().iterator();
    }
}
