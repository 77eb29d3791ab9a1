/*
 * Describes the VersionData entity to ObjectBox: a Property for the key and for each of the seven
 * strings, plus the entity name, entity id, key reader and cursor factory. VersionDataCursor takes
 * its property ids from these constants, and query code can name fields through them.
 * Initialisation order matters: __INSTANCE is created first, each Property then references it, and
 * the closing static block gathers all of them.
 */
package com.multi.apk.downloder.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "VersionData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class VersionData_ implements EntityInfo<VersionData> {

    /**
     * Assigned in the static block at the end; filling it before the properties below exist would
     * leave nulls in it.
     */
    public static final Property<VersionData>[] __ALL_PROPERTIES;
    public final static VersionData_ __INSTANCE = new VersionData_();
    /**
     * Arguments are owner, ordinal, schema id, type and name; the id property also has the flag
     * true and a column name. Ordinals run 0 to 7 and ids 1 to 8, so versionName is ordinal 1 with
     * id 2.
     */
    public static final Property<VersionData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<VersionData> versionName = new Property<>(__INSTANCE, 1, 2, String.class, "versionName");
    public static final Property<VersionData> versionCode = new Property<>(__INSTANCE, 2, 3, String.class, "versionCode");
    public static final Property<VersionData> versionStatus = new Property<>(__INSTANCE, 3, 4, String.class, "versionStatus");
    public static final Property<VersionData> versionForceUpdate = new Property<>(__INSTANCE, 4, 5, String.class, "versionForceUpdate");
    public static final Property<VersionData> versionUpdateMsg = new Property<>(__INSTANCE, 5, 6, String.class, "versionUpdateMsg");
    public static final Property<VersionData> versionDownloadUrl = new Property<>(__INSTANCE, 6, 7, String.class, "versionDownloadUrl");

    public static final Property<VersionData> versionDownloadUrlApk = new Property<>(__INSTANCE, 7, 8, String.class, "versionDownloadUrlApk");
    public static final Property<VersionData> __ID_PROPERTY = id;
    @SuppressWarnings("unchecked")
    @Internal
    static final VersionDataIdGetter __ID_GETTER = new VersionDataIdGetter();
    public static final String __ENTITY_NAME = "VersionData";
    /**
     * The entity's id in the store model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 9;
    public static final Class<VersionData> __ENTITY_CLASS = VersionData.class;
    /**
     * Lets the store wrap a native cursor handle in a VersionDataCursor.
     */
    public static final CursorFactory<VersionData> __CURSOR_FACTORY = new VersionDataCursor.Factory();
    public static final String __DB_NAME = "VersionData";
    @SuppressWarnings("unchecked")
    @Override
    public Class<VersionData> getEntityClass() {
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
        return "VersionData";
    }

    @Override
    public Property<VersionData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Property<VersionData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IdGetter<VersionData> getIdGetter() {
        return __ID_GETTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public CursorFactory<VersionData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the public id field directly instead of calling getId on the entity.
     */
    @Internal
    static final class VersionDataIdGetter implements IdGetter<VersionData> {
        @Override
        public long getId(VersionData object) {
            return object.id;
        }

    }

    static {
        // Ordinal order, id at 0 through versionDownloadUrlApk at 7.
        __ALL_PROPERTIES = new Property[]{
                id,
                versionName,
                versionCode,
                versionStatus,
                versionForceUpdate,
                versionUpdateMsg,
                versionDownloadUrl,

                versionDownloadUrlApk

        };

    }
}
