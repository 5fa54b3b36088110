/*
 * Wraps a child name and, when the name reads as a plain integer, keeps its Long value. compareTo
 * uses that value to put numeric names ahead of text names, while equals and hashCode use only the
 * text.
 */
package com.telteria.client.snapshot;

/**
 * The name of a child. Integer names sort first, by value, then the others as text.
 */
public class ChildKey implements Comparable<ChildKey> {
    private final String key;
    private final Long number;

    private ChildKey(String key) {
        this.key = key;
        Long n = null;
        // The 18-digit limit keeps Long.valueOf within range. Names with a leading zero stay text:
        // "007" and "-01" are text, while "0", "-5" and "42" become numbers.
        if (key.matches("-?[0-9]{1,18}") && !key.matches("-?0[0-9]+")) {
            n = Long.valueOf(key);
        }
        this.number = n;
    }

    public static ChildKey fromString(String key) {
        return new ChildKey(key);
    }

    public String asString() {
        return key;
    }

    Long asNumber() {
        return number;
    }

    @Override
    public int compareTo(ChildKey other) {
        if (number != null && other.number != null) {
            // For example "9" sorts before "10" here, although as plain text "10" would come
            // first.
            return number.compareTo(other.number);
        }
        if (number != null || other.number != null) {
            return number != null ? -1 : 1;
        }
        return key.compareTo(other.key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChildKey && key.equals(((ChildKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
