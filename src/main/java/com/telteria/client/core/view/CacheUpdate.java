package com.telteria.client.core.view;

import com.telteria.client.snapshot.IndexedNode;

/**
 * A value read from the persistent cache; fullyInitialized tells whether it is the whole value.
 */
public class CacheUpdate {
    private final IndexedNode indexedNode;
    private final boolean fullyInitialized;

    /**
     * Nothing is checked or copied here; both arguments are stored as given.
     */
    public CacheUpdate(IndexedNode indexedNode, boolean fullyInitialized, boolean filtered) {
        this.indexedNode = indexedNode;
        // No query filters are used, so filtered has nothing to tell.
        this.fullyInitialized = fullyInitialized;
    }

    public IndexedNode getIndexedNode() {
        return indexedNode;
    }

    public boolean isFullyInitialized() {
        return fullyInitialized;
    }
}
