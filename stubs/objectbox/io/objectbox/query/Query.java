// Stand-in for ObjectBox 2.9.1 (io.objectbox), in memory: no Linux Arm native library is served. See README.
package io.objectbox.query;

import io.objectbox.Box;

import java.io.Closeable;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** A reusable query: each call looks at the records as they are then, by ascending id. */
public class Query<T> implements Closeable {
    private final Box<T> box;
    private final Predicate<Map<Integer, Object>> where;

    Query(Box<T> box, Predicate<Map<Integer, Object>> where) {
        this.box = box;
        this.where = where;
    }

    public List<T> find() { return box.internalFind(where); }
    /**
     * Releases nothing, unlike ObjectBox, which frees its native query.
     */
    public void close() { }

    /** The match with the lowest id, or null. */
    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The single match or null; several matches give the first (ObjectBox would throw). */
    public T findUnique() { return findFirst(); }
}
