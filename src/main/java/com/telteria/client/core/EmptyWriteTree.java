/*
 * A do-nothing PersistentCache: every save, remove and server-cache update is dropped,
 * getUserWrites gives an empty list, and serverCache always reports an empty node carrying the
 * index of the given ViewCache, with both CacheUpdate flags false.
 */
package com.telteria.client.core;

import com.telteria.client.core.view.CacheUpdate;
import com.telteria.client.core.view.ViewCache;
import com.telteria.client.snapshot.IndexedNode;
import com.telteria.client.snapshot.Node;
import com.telteria.client.snapshot.NodeFactory;

import java.util.Collections;
import java.util.List;

/**
 * An enum with one constant gives a single shared instance, and it needs no state because every
 * method ignores its inputs.
 */
public enum EmptyWriteTree implements PersistentCache {
    INSTANCE;

    @Override
    public void saveUserMerge(Path path, CompoundWrite merge, long writeId) {

    }

    @Override
    public void saveUserOverwrite(Path path, Node overwrite, long writeId) {

    }

    @Override
    public void removeUserWrite(long writeId) {

    }

    @Override
    public List getUserWrites() {
        return Collections.emptyList();
    }

    @Override
    public CacheUpdate serverCache(Path path, ViewCache serverCache) {
        // Nothing is ever stored, so only the index is taken from serverCache, which therefore
        // must not be null.
        return new CacheUpdate(IndexedNode.from(NodeFactory.emptyNode(), serverCache.getIndex()), false, false);
    }

    @Override
    public void setServerCacheComplete(Path path, ViewCache node) {

    }

    @Override
    public void updateServerCache(Path path, Node node, ViewCache node2) {

    }

    @Override
    public void updateServerCache(Path path, CompoundWrite children) {

    }
}
