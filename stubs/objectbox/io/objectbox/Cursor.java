// Stand-in for ObjectBox 2.9.1 (io.objectbox), in memory: no Linux Arm native library is served. See README.
package io.objectbox;

import io.objectbox.relation.ToMany;

import java.io.Closeable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Writes objects of one entity. The generated put() hands property ids and values to the static
 * collect methods, which find this cursor by its handle and gather them into one record: flag 1
 * starts a record, flag 2 completes it (the record is stored and its id returned); id 0 means no value.
 */
public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    protected boolean closed;
    private Map<Integer, Object> record;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        OPEN.put(cursor, this);
    }

    static long nextHandle() { return HANDLES.incrementAndGet(); }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * Closing only removes the handle from the open cursors, so later collect calls with it throw;
     * there is no native cursor to free.
     */
    public synchronized void close() {
        closed = true;
        OPEN.remove(cursor);
    }

    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        return tx.createCursor(targetClass);
    }

    /** Puts the new (id 0) members of a ToMany; the links themselves are not stored. */
    protected <TARGET> void checkApplyToManyToDb(List<TARGET> orderedEntities, Class<TARGET> targetClass) {
        if (!(orderedEntities instanceof ToMany) || orderedEntities.isEmpty()) return;
        Cursor<TARGET> targetCursor = getRelationTargetCursor(targetClass);
        try {
            for (TARGET target : orderedEntities) {
                if (target != null && targetCursor.getId(target) == 0) targetCursor.put(target);
            }
        } finally {
            targetCursor.close();
        }
    }

    private long collect(long key, int flags, Object... idValuePairs) {
        if ((flags & PUT_FLAG_FIRST) != 0 || record == null) record = new HashMap<>();
        for (int i = 0; i < idValuePairs.length; i += 2) {
            Object value = idValuePairs[i + 1];
            if ((Integer) idValuePairs[i] != 0) record.put((Integer) idValuePairs[i], value instanceof byte[] ? ((byte[]) value).clone() : value);
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        Map<Integer, Object> complete = record;
        record = null;
        // The record reaches the store's in-memory Box at once, while in ObjectBox a write takes
        // effect only when its transaction commits.
        return tx.getStore().boxFor(entityInfo.getEntityClass()).store(key, complete);
    }

    private static Cursor<?> open(long handle) {
        Cursor<?> c = OPEN.get(handle);
        if (c == null) throw new IllegalStateException("Cursor " + handle + " is closed");
        return c;
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBA1, byte[] valueBA1, int idLong1, long valueLong1, int idLong2, long valueLong2,
            int idLong3, long valueLong3, int idInt1, int valueInt1, int idInt2, int valueInt2,
            int idInt3, int valueInt3, int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return open(cursor).collect(keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBA1, valueBA1, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idInt1, valueInt1,
                idInt2, valueInt2, idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags, int idStr1, String valueStr1,
            int idStr2, String valueStr2, int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return open(cursor).collect(keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idStr4, valueStr4);
    }
}
