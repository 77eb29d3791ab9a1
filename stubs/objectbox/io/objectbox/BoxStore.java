// Stand-in for ObjectBox 2.9.1 (io.objectbox), in memory: no Linux Arm native library is served. See README.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

/** A store held in memory: its boxes and their records live as long as this object. */
public class BoxStore implements Closeable {
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entityInfoList) entityInfos.put(info.getEntityClass(), info);
    }

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> getEntityInfo(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
        if (info == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
        return info;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        if (closed) throw new IllegalStateException("Store is closed");
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> new Box<>(this, entityClass));
    }

    public Transaction beginTx() { return new Transaction(this, 0, 0); }
    public boolean isClosed() { return closed; }
    /**
     * Boxes taken before close keep working here. ObjectBox throws after close.
     */
    public void close() { closed = true; }
}
