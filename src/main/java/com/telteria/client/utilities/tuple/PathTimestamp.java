package com.telteria.client.utilities.tuple;

import com.telteria.client.core.Path;

/**
 * This class is a tuple of Path and timestamp
 *
 */
public class PathTimestamp {
    /**
     * Fixed at construction, since there are no setters. The timestamp's unit is not checked here.
     */
    private Path path;
    private long timestamp;

    /**
     * Class constructor
     * @param path
     *             Path
     * @param timestamp
     *              timestamp
     */
    public PathTimestamp(Path path, long timestamp) {
        this.path = path;
        this.timestamp = timestamp;
    }

    /**
     * get Path
     * @return Path
     */
    public Path getPath() {
        return path;
    }

    /**
     * get timestamp
     * @return The timestamp of this tuple
     */
    public long getTimestamp() {
        return timestamp;
    }
}
