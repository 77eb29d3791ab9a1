/*
 * Supplies ObjectBox with FavouriteModel's metadata: three properties, the id getter, the cursor
 * factory, its names and its entity id. __INSTANCE is declared before the properties because each
 * one is built with it. The static block then gathers the properties into __ALL_PROPERTIES in
 * ordinal order and marks id as the id property.
 */
package com.multi.apk.downloder.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FavouriteModel_ implements EntityInfo<FavouriteModel> {
    public static final Property<FavouriteModel> __ID_PROPERTY;
    public static final FavouriteModel_ __INSTANCE = new FavouriteModel_();

    @Internal
    static final FavouriteModelIdGetter __ID_GETTER = new FavouriteModelIdGetter();
    public static final Class<FavouriteModel> __ENTITY_CLASS = FavouriteModel.class;
    public static final CursorFactory<FavouriteModel> __CURSOR_FACTORY = new FavouriteModelCursor.Factory();
    public static final String __DB_NAME = "FavouriteModel";
    public static final String __ENTITY_NAME = "FavouriteModel";
    /**
     * Must match the entity id 2 that getModel gives FavouriteModel.
     */
    public static final int __ENTITY_ID = 2;
    /**
     * Here the property id is always the ordinal plus one; for example, url is ordinal 2 and id 3,
     * matching url's id in getModel.
     */
    public static final Property<FavouriteModel> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property<FavouriteModel> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    public static final Property<FavouriteModel> url = new Property<>(__INSTANCE, 2, 3, String.class, "url");
    public static final Property<FavouriteModel>[] __ALL_PROPERTIES;

    static {
        __ALL_PROPERTIES = new Property[]{id, name, url};
        __ID_PROPERTY = id;
    }

    @Internal
    static final class FavouriteModelIdGetter implements IdGetter<FavouriteModel> {
        @Override // io.objectbox.internal.IdGetter
        public long getId(FavouriteModel object) {
            // Reads the id field that FavouriteModelCursor.put fills with the stored id.
            return object.id;
        }
    }

    @Override // io.objectbox.EntityInfo
    public Property<FavouriteModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override // io.objectbox.EntityInfo
    public Property<FavouriteModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override // io.objectbox.EntityInfo
    public IdGetter<FavouriteModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override // io.objectbox.EntityInfo
    public CursorFactory<FavouriteModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override // io.objectbox.EntityInfo
    public String getDbName() {
        return __DB_NAME;
    }

    @Override // io.objectbox.EntityInfo
    public Class<FavouriteModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override // io.objectbox.EntityInfo
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override // io.objectbox.EntityInfo
    public int getEntityId() {
        return __ENTITY_ID;
    }
}
