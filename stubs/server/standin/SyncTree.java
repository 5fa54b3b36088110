// Stand-in for the sync service's data: the in-memory JSON tree its servers and tests share.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the sync service's data: one JSON tree in memory, shared by the stand-in servers and
 * by tests, which write into it as a driver's app would. Paths are "a/b/c" (empty segments count for
 * nothing). Kept as maps of Long, Double, String and Boolean leaves; arrays are kept as maps keyed
 * 0..n-1 and read back as lists; null or empty removes. Listeners hear of every change, under the
 * tree's lock, with the path written.
 */
public class SyncTree {

    public interface Listener {
        void changed(String path);
    }

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** A copy of the value at the path, or null. */
    public synchronized Object get(String path) {
        Object node = root;
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return plain(node);
    }

    public synchronized void set(String path, Object value) {
        put(keys(path), normalize(value));
        changed(path);
    }

    /** Each key of children is a path below path; the other children stay. */
    public synchronized void update(String path, Map<String, ?> children) {
        for (Map.Entry<String, ?> child : children.entrySet()) {
            put(keys(path + "/" + child.getKey()), normalize(child.getValue()));
        }
        changed(path);
    }

    /** Sets the value only if the value now at the path equals expected. */
    public synchronized boolean compareAndSet(String path, Object expected, Object value) {
        if (!Objects.equals(normalize(get(path)), normalize(expected))) {
            return false;
        }
        set(path, value);
        return true;
    }

    /** Whether path is base or below it. */
    public static boolean atOrBelow(String path, String base) {
        List<String> p = keys(path);
        List<String> b = keys(base);
        return p.size() >= b.size() && p.subList(0, b.size()).equals(b);
    }

    private void changed(String path) {
        for (Listener listener : listeners) {
            listener.changed(path);
        }
    }

    @SuppressWarnings("unchecked")
    private void put(List<String> keys, Object value) {
        if (keys.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : keys.subList(0, keys.size() - 1)) {
            parents.add(node);
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        String last = keys.get(keys.size() - 1);
        if (value == null) {
            node.remove(last);
        } else {
            node.put(last, value);
        }
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(keys.get(i));
            node = parents.get(i);
        }
    }

    private static List<String> keys(String path) {
        List<String> keys = new ArrayList<>(Arrays.asList(path.split("/")));
        keys.removeIf(String::isEmpty);
        return keys;
    }

    private static Object normalize(Object value) {
        if (value instanceof List) {
            Map<String, Object> indexed = new LinkedHashMap<>();
            for (int i = 0; i < ((List<?>) value).size(); i++) {
                indexed.put(String.valueOf(i), ((List<?>) value).get(i));
            }
            value = indexed;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) ((Number) value).longValue() : (Object) d;
        }
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        throw new IllegalArgumentException("Not a JSON value: " + value);
    }

    private static Object plain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), plain(entry.getValue()));
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < copy.size(); i++) {
            if (!copy.containsKey(String.valueOf(i))) {
                return copy;
            }
            list.add(copy.get(String.valueOf(i)));
        }
        return copy.isEmpty() ? null : list;
    }
}
