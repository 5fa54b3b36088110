/*
 * Declares the store Repo uses for pending writes, keyed by write id, and for server values, keyed
 * by path. UserWrite is the record getUserWrites returns: the write id, its location and the merge
 * relative to that location.
 */
package com.telteria.client.core;

import com.telteria.client.core.view.CacheUpdate;
import com.telteria.client.core.view.ViewCache;
import com.telteria.client.snapshot.Node;

import java.util.List;

/**
 * Keeps writes until the server has them, and the server's values of listened locations.
 */
public interface PersistentCache {

    /**
     * writeId is also the key removeUserWrite later deletes by.
     */
    void saveUserMerge(Path path, CompoundWrite merge, long writeId);

    void saveUserOverwrite(Path path, Node overwrite, long writeId);

    void removeUserWrite(long writeId);

    /**
     * The kept writes, oldest first, as UserWrite.
     */
    List getUserWrites();

    CacheUpdate serverCache(Path path, ViewCache serverCache);

    void setServerCacheComplete(Path path, ViewCache serverCache);

    void updateServerCache(Path path, Node node, ViewCache serverCache);

    void updateServerCache(Path path, CompoundWrite children);

    class UserWrite {
        public final long id;
        public final Path path;
        public final CompoundWrite merge;

        public UserWrite(long id, Path path, CompoundWrite merge) {
            this.id = id;
            this.path = path;
            this.merge = merge;
        }
    }
}
