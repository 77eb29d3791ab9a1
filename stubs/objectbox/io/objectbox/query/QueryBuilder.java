// Stand-in for ObjectBox 2.9.1 (io.objectbox), in memory: no Linux Arm native library is served. See README.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.io.Closeable;
import java.util.Map;
import java.util.function.Predicate;

/** Collects conditions, all of which must hold; with none, the query matches every object. */
public class QueryBuilder<T> implements Closeable {
    private final Box<T> box;
    private Predicate<Map<Integer, Object>> where = record -> true;

    /**
     * Ignores storeHandle and entityName, which ObjectBox uses to create its native builder.
     */
    public QueryBuilder(Box<T> box, long storeHandle, String entityName) {
        this.box = box;
    }

    /** Equal, ignoring the case of ASCII letters, as ObjectBox 2.x does for this overload. */
    public QueryBuilder<T> equal(Property<T> property, String value) {
        int id = property.id;
        where = where.and(record -> record.get(id) instanceof String && value != null
                && asciiLower((String) record.get(id)).equals(asciiLower(value)));
        return this;
    }

    public Query<T> build() { return new Query<>(box, where); }

    public void close() { }

    private static String asciiLower(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) if (chars[i] >= 'A' && chars[i] <= 'Z') chars[i] += 'a' - 'A';
        return new String(chars);
    }
}
