/*
 * Stores a location as a list of non-empty segments, so equality and hashing compare segment lists
 * and ignore extra slashes. child and popFront return new paths and leave this one as it was.
 */
package com.telteria.client.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A location as its segments; empty segments are dropped, so "a//b/" is "/a/b".
 */
public class Path {
    private final List<String> segments;

    public Path(String path) {
        segments = new ArrayList<String>();
        // split("/") on "/a//b" gives "", "a", "", "b"; the empty pieces are skipped, leaving [a,
        // b].
        for (String segment : path.split("/")) {
            if (segment.length() > 0) {
                segments.add(segment);
            }
        }
    }

    private Path(List<String> segments) {
        this.segments = segments;
    }

    public Path child(Path child) {
        List<String> joined = new ArrayList<String>(segments);
        joined.addAll(child.segments);
        // Joining "/a" with "b/c" gives "/a/b/c"; either side may be empty.
        return new Path(joined);
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    public String getFront() {
        return segments.isEmpty() ? null : segments.get(0);
    }

    public String getBack() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    public Path popFront() {
        // Math.min makes popFront of the empty path return the empty path instead of throwing;
        // "/a/b" becomes "/b".
        return new Path(segments.subList(Math.min(1, segments.size()), segments.size()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && segments.equals(((Path) o).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (String segment : segments) {
            builder.append('/').append(segment);
        }
        // The empty path prints as "/", so the root never becomes an empty string.
        return segments.isEmpty() ? "/" : builder.toString();
    }
}
