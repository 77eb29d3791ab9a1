// Stand-in for ObjectBox 2.9.1 (io.objectbox), in memory: no Linux Arm native library is served. See README.
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * A to-one relation: the target id, and the target object once set or loaded. The target is loaded
 * from the store that the source object is attached to (its __boxStore field, set by reads and puts).
 */
public class ToOne<TARGET> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Object entity;
    private final RelationInfo<?, TARGET> relationInfo;
    private TARGET target;
    private long targetId;
    private long resolvedTargetId = -1; // the target id that target belongs to (0: not stored yet)
    private boolean requiresPut;

    public ToOne(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        if (sourceEntity == null || relationInfo == null) throw new IllegalArgumentException("Source entity and relation info are required");
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    public TARGET getTarget() {
        long id;
        synchronized (this) {
            id = targetId;
            if (resolvedTargetId == id) return target;
            if (id == 0) return null;
        }
        BoxStore store = sourceStore(); // no lock held here: the box locks the store
        // A detached source gives IllegalStateException here, while ObjectBox throws its
        // DbDetachedException.
        if (store == null) throw new IllegalStateException("Cannot load the target of a detached " + entity.getClass().getName());
        TARGET loaded = store.boxFor(relationInfo.targetInfo.getEntityClass()).get(id);
        synchronized (this) {
            if (targetId == id) {
                target = loaded;
                resolvedTargetId = id;
            }
        }
        return loaded;
    }

    public synchronized void setTargetId(long targetId) {
        if (targetId != resolvedTargetId) {
            target = null;
            resolvedTargetId = -1;
            requiresPut = false;
        }
        this.targetId = targetId;
    }

    /** A new (id 0) or different target object is put together with the source object. */
    public synchronized void setTarget(TARGET target) {
        long id = target == null ? 0 : relationInfo.targetInfo.getIdGetter().getId(target);
        requiresPut = target != null && (id == 0 || target != this.target);
        this.target = target;
        this.targetId = id;
        this.resolvedTargetId = id;
    }

    public synchronized long getTargetId() {
        long id = target != null && resolvedTargetId == targetId ? relationInfo.targetInfo.getIdGetter().getId(target) : 0;
        return id != 0 ? id : targetId;
    }

    public synchronized boolean internalRequiresPutTarget() {
        return requiresPut && target != null;
    }

    public void internalPutTarget(Cursor<TARGET> targetCursor) {
        TARGET toPut;
        synchronized (this) {
            toPut = target;
            requiresPut = false;
        }
        if (toPut == null) return;
        long id = targetCursor.put(toPut);
        synchronized (this) {
            if (target == toPut) targetId = resolvedTargetId = id;
        }
    }

    private BoxStore sourceStore() {
        try {
            for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!f.getName().equals("__boxStore")) continue;
                    f.setAccessible(true);
                    return (BoxStore) f.get(entity);
                }
            }
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
