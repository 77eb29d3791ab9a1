// Stand-in for ObjectBox 2.9.1 (io.objectbox), in memory: no Linux Arm native library is served. See README.
package io.objectbox;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.query.QueryBuilder;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * The objects of one entity in one store: records keyed by id, each a map from property id to value.
 * A read builds a new object through the no-arg constructor and sets its fields by property name; a
 * virtual target id property sets the target id of its ToOne. All access locks the store.
 */
public class Box<T> {
    private final BoxStore store;
    private final Class<T> entityClass;
    private final EntityInfo<T> entityInfo;
    private final TreeMap<Long, Map<Integer, Object>> records = new TreeMap<>();
    private final Map<String, Field> fields = new HashMap<>();
    private long lastId;

    Box(BoxStore store, Class<T> entityClass) {
        this.store = store;
        this.entityClass = entityClass;
        this.entityInfo = store.getEntityInfo(entityClass);
    }

    public long getId(T entity) { return entityInfo.getIdGetter().getId(entity); }
    public BoxStore getStore() { return store; }
    public synchronized EntityInfo<T> getEntityInfo() { return entityInfo; }
    public Class<T> getEntityClass() { return entityClass; }
    public List<T> getAll() { return internalFind(null); }
    public boolean remove(T entity) { return remove(getId(entity)); }
    public QueryBuilder<T> query() { return new QueryBuilder<>(this, 0, entityInfo.getDbName()); }

    public T get(long id) {
        synchronized (store) {
            Map<Integer, Object> record = records.get(id);
            return record == null ? null : read(id, record);
        }
    }

    /** Puts the object, and new to-one targets first; returns the id, which is also set on the object. */
    public long put(T entity) {
        synchronized (store) {
            Transaction tx = store.beginTx();
            Cursor<T> cursor = tx.createCursor(entityClass);
            try {
                return cursor.put(entity);
            } finally {
                cursor.close();
                tx.close();
            }
        }
    }

    public boolean remove(long id) {
        synchronized (store) {
            return records.remove(id) != null;
        }
    }

    public void removeAll() {
        synchronized (store) {
            records.clear();
        }
    }

    /** The objects whose records match (all for null), by ascending id. Not in the ObjectBox API. */
    @Internal
    public List<T> internalFind(Predicate<Map<Integer, Object>> where) {
        synchronized (store) {
            List<T> found = new ArrayList<>();
            records.forEach((id, record) -> {
                if (where == null || where.test(record)) found.add(read(id, record));
            });
            return found;
        }
    }

    /** Stores a record collected by a cursor under its id, or under a new one for id 0. */
    long store(long id, Map<Integer, Object> record) {
        synchronized (store) {
            if (id == 0) id = ++lastId;
            lastId = Math.max(lastId, id);
            records.put(id, record);
            return id;
        }
    }

    private T read(long id, Map<Integer, Object> record) {
        try {
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> p : entityInfo.getAllProperties()) {
                Object value = p.isId || p == entityInfo.getIdProperty() ? (Object) id : record.get(p.id);
                Field f = field(p.name);
                if (f != null && f.getType() != ToOne.class) {
                    if (f.getType() == boolean.class && value instanceof Number) value = ((Number) value).longValue() != 0;
                    if (value != null || !f.getType().isPrimitive()) f.set(entity, value);
                } else {
                    ToOne<Object> toOne = toOne(entity, p);
                    if (toOne != null) toOne.setTargetId(value instanceof Number ? ((Number) value).longValue() : 0);
                }
            }
            Field boxStoreField = field("__boxStore");
            if (boxStoreField != null) boxStoreField.set(entity, store);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + entityClass.getName() + " " + id, e);
        }
    }

    /** The ToOne kept by virtual property p: via the RelationInfo in the Entity_ class, else by field name. */
    @SuppressWarnings("unchecked")
    private ToOne<Object> toOne(T entity, Property<T> p) throws IllegalAccessException {
        for (Field f : entityInfo.getClass().getFields()) {
            if (f.getType() != RelationInfo.class || !Modifier.isStatic(f.getModifiers())) continue;
            RelationInfo<T, ?> info = (RelationInfo<T, ?>) f.get(null);
            if (info != null && info.toOneGetter != null && info.targetIdProperty == p) return info.toOneGetter.getToOne(entity);
        }
        Field f = p.name.endsWith("Id") ? field(p.name.substring(0, p.name.length() - 2)) : null;
        return f != null && f.getType() == ToOne.class ? (ToOne<Object>) f.get(entity) : null;
    }

    private Field field(String name) {
        if (!fields.containsKey(name)) {
            Field found = null;
            for (Class<?> c = entityClass; c != null && found == null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) if (f.getName().equals(name)) found = f;
            }
            if (found != null) found.setAccessible(true);
            fields.put(name, found);
        }
        return fields.get(name);
    }
}
