// Stand-in for ObjectBox 2.9.1 (io.objectbox), in memory: no Linux Arm native library is served. See README.
package io.objectbox;

import java.io.Closeable;

/** Only hands out cursors: changes apply at once (no rollback), and boxes lock the store instead. */
public class Transaction implements Closeable {
    private final BoxStore store;
    private volatile boolean closed;

    public Transaction(BoxStore store, long transaction, int initialCommitCount) {
        this.store = store;
    }

    /**
     * Throws IllegalStateException once closed, even though commit and abort do nothing.
     */
    public <T> Cursor<T> createCursor(Class<T> entityClass) {
        if (closed) throw new IllegalStateException("Transaction is closed");
        return store.getEntityInfo(entityClass).getCursorFactory().createCursor(this, Cursor.nextHandle(), store);
    }

    public BoxStore getStore() { return store; }
    /**
     * Does nothing, unlike ObjectBox, which commits the writes.
     */
    public void commit() { }
    public void abort() { }
    public void close() { closed = true; }
    public boolean isClosed() { return closed; }
}
