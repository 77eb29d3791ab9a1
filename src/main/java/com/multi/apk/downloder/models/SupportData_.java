/*
 * Describes the SupportData entity to ObjectBox: a Property for the key and for each of the five
 * string fields, plus the entity name, entity id, key reader and cursor factory. SupportDataCursor
 * takes its property ids from these constants. Static fields run in textual order: __INSTANCE
 * first, then the properties that reference it, and finally the static block that collects them
 * into __ALL_PROPERTIES.
 */
package com.multi.apk.downloder.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SupportData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SupportData_ implements EntityInfo<SupportData> {

    /**
     * Filled only in the closing static block, once every Property below has been created.
     */
    public static final Property<SupportData>[] __ALL_PROPERTIES;
    public final static SupportData_ __INSTANCE = new SupportData_();
    /**
     * Arguments are owner, ordinal, schema id, type and name; the id property also gets the flag
     * true and a column name. Ordinals run 0 to 5 and ids 1 to 6, so email is ordinal 1 with id 2.
     */
    public static final Property<SupportData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<SupportData> email = new Property<>(__INSTANCE, 1, 2, String.class, "email");
    public static final Property<SupportData> skype = new Property<>(__INSTANCE, 2, 3, String.class, "skype");
    public static final Property<SupportData> webSite = new Property<>(__INSTANCE, 3, 4, String.class, "webSite");
    public static final Property<SupportData> whatsapp = new Property<>(__INSTANCE, 4, 5, String.class, "whatsapp");
    public static final Property<SupportData> telegram = new Property<>(__INSTANCE, 5, 6, String.class, "telegram");
    public static final Property<SupportData> __ID_PROPERTY = id;
    @SuppressWarnings("unchecked")
    @Internal
    static final SupportDataIdGetter __ID_GETTER = new SupportDataIdGetter();
    public static final String __ENTITY_NAME = "SupportData";
    /**
     * The entity's id in the store model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 8;
    public static final Class<SupportData> __ENTITY_CLASS = SupportData.class;
    /**
     * Hands the store a way to wrap a native cursor handle in a SupportDataCursor.
     */
    public static final CursorFactory<SupportData> __CURSOR_FACTORY = new SupportDataCursor.Factory();
    public static final String __DB_NAME = "SupportData";
    @SuppressWarnings("unchecked")
    @Override
    public Class<SupportData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    @SuppressWarnings("unchecked")
    @Override
    public String getDbName() {
        // Same text as __DB_NAME, returned as a literal.
        return "SupportData";
    }

    @Override
    public Property<SupportData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Property<SupportData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IdGetter<SupportData> getIdGetter() {
        return __ID_GETTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public CursorFactory<SupportData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the public id field directly.
     */
    @Internal
    static final class SupportDataIdGetter implements IdGetter<SupportData> {
        @Override
        public long getId(SupportData object) {
            return object.id;
        }

    }

    static {
        // Listed in ordinal order, id at 0 through telegram at 5.
        __ALL_PROPERTIES = new Property[]{
                id,
                email,
                skype,
                webSite,
                whatsapp,
                telegram
        };

    }
}
