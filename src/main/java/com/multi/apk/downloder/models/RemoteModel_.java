/*
 * Describes the RemoteModel entity to ObjectBox: one Property per stored field, the entity's name
 * and id, and hooks that read an object's key and create its cursor. RemoteModelCursor reads the
 * property ids defined here when it writes, and query code can use the same Property constants to
 * refer to fields. Static fields initialise in textual order, which matters because every Property
 * takes __INSTANCE and the property array is only filled in the closing static block.
 */
package com.multi.apk.downloder.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "RemoteModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class RemoteModel_ implements EntityInfo<RemoteModel> {

    /**
     * Assigned in the static block at the end, after every Property below exists; built any
     * earlier, it would hold nulls.
     */
    public static final Property<RemoteModel>[] __ALL_PROPERTIES;
    /**
     * Created before any Property, because each Property is given this instance as its owning
     * entity.
     */
    public final static RemoteModel_ __INSTANCE = new RemoteModel_();
    /**
     * Arguments are owner, ordinal, schema id, type and name; the id property also carries the
     * flag true and its column name. Ordinals run 0 to 11 with ids one higher, so support_telegram
     * has ordinal 11 and id 12.
     */
    public static final Property<RemoteModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<RemoteModel> about_name = new Property<>(__INSTANCE, 1, 2, String.class, "about_name");
    public static final Property<RemoteModel> about_description = new Property<>(__INSTANCE, 2, 3, String.class, "about_description");
    public static final Property<RemoteModel> about_developed = new Property<>(__INSTANCE, 3, 4, String.class, "about_developed");
    public static final Property<RemoteModel> about_skype = new Property<>(__INSTANCE, 4, 5, String.class, "about_skype");
    public static final Property<RemoteModel> about_whatsapp = new Property<>(__INSTANCE, 5, 6, String.class, "about_whatsapp");
    public static final Property<RemoteModel> about_telegram = new Property<>(__INSTANCE, 6, 7, String.class, "about_telegram");
    public static final Property<RemoteModel> support_email = new Property<>(__INSTANCE, 7, 8, String.class, "support_email");
    public static final Property<RemoteModel> support_skype = new Property<>(__INSTANCE, 8, 9, String.class, "support_skype");
    public static final Property<RemoteModel> support_web = new Property<>(__INSTANCE, 9, 10, String.class, "support_web");
    public static final Property<RemoteModel> support_whatsapp = new Property<>(__INSTANCE, 10, 11, String.class, "support_whatsapp");

    public static final Property<RemoteModel> support_telegram = new Property<>(__INSTANCE, 11, 12, String.class, "support_telegram");
    public static final Property<RemoteModel> __ID_PROPERTY = id;
    @SuppressWarnings("unchecked")
    @Internal
    static final RemoteModelIdGetter __ID_GETTER = new RemoteModelIdGetter();
    public static final String __ENTITY_NAME = "RemoteModel";
    /**
     * The entity's id in the store model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 3;
    public static final Class<RemoteModel> __ENTITY_CLASS = RemoteModel.class;
    /**
     * Used by the store to build a RemoteModelCursor around each transaction's native cursor
     * handle.
     */
    public static final CursorFactory<RemoteModel> __CURSOR_FACTORY = new RemoteModelCursor.Factory();
    public static final String __DB_NAME = "RemoteModel";
    @SuppressWarnings("unchecked")
    @Override
    public Class<RemoteModel> getEntityClass() {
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
        // Returns the same text as __DB_NAME, written out as a literal.
        return "RemoteModel";
    }

    @Override
    public Property<RemoteModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Property<RemoteModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IdGetter<RemoteModel> getIdGetter() {
        return __ID_GETTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public CursorFactory<RemoteModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the public id field directly, without a getter.
     */
    @Internal
    static final class RemoteModelIdGetter implements IdGetter<RemoteModel> {
        @Override
        public long getId(RemoteModel object) {
            return object.id;
        }

    }

    static {
        // Order follows the ordinals, from id at 0 to support_telegram at 11.
        __ALL_PROPERTIES = new Property[]{
                id,
                about_name,
                about_description,
                about_developed,
                about_skype,
                about_whatsapp,
                about_telegram,
                support_email,
                support_skype,
                support_web,
                support_whatsapp,

                support_telegram


        };

    }
}
