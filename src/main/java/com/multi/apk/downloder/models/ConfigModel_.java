/*
 * Describes the ConfigModel entity to ObjectBox: its nine properties, five to-one and two to-many
 * relations, how to read its id and which cursor factory to use. Static fields initialise in text
 * order. __INSTANCE therefore exists before any Property receives it, and id, splashScreen and
 * versionDataId are set by their declarations before the static block builds the other properties
 * and the relations. The EntityInfo methods return these shared constants, which ConfigModelCursor
 * reads for property ids and MyObjectBox registers with the store builder.
 */
package com.multi.apk.downloder.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class ConfigModel_ implements EntityInfo<ConfigModel> {
    public static final Property<ConfigModel> __ID_PROPERTY;
    /**
     * Declared before every Property field because each Property constructor receives it; placed
     * after them, those constructors would be handed null.
     */
    public static final ConfigModel_ __INSTANCE = new ConfigModel_();
    public static final Property<ConfigModel> app_url;
    public static final Property<ConfigModel> announcement_url;
    public static final RelationInfo<ConfigModel, Announcement> announcementArray;
    public static final Property<ConfigModel> announcementId;
    public static final RelationInfo<ConfigModel, AppManage> appManageArray;
    public static final Property<ConfigModel> appManageId;
    public static final RelationInfo<ConfigModel, AboutData> aboutData;
    public static final Property<ConfigModel> aboutDataId;
    public static final RelationInfo<ConfigModel, SupportData> supportData;
    public static final Property<ConfigModel> supportDataId;
    public static final RelationInfo<ConfigModel, Announcement> announcement;
    public static final RelationInfo<ConfigModel, AppManage> appManage;
    public static final RelationInfo<ConfigModel, VersionData> versionData;

    @Internal
    static final ConfigModelIdGetter __ID_GETTER = new ConfigModelIdGetter();
    public static final Class<ConfigModel> __ENTITY_CLASS = ConfigModel.class;
    public static final CursorFactory<ConfigModel> __CURSOR_FACTORY = new ConfigModelCursor.Factory();
    public static final String __DB_NAME = "ConfigModel";
    public static final String __ENTITY_NAME = "ConfigModel";
    /**
     * Must match the entity id 7 given to ConfigModel in MyObjectBox.getModel.
     */
    public static final int __ENTITY_ID = 7;
    /**
     * The second argument is the ordinal, the position in __ALL_PROPERTIES, and the third is the
     * property id from the model; for id these are 0 and 1.
     */
    public static final Property<ConfigModel> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    /**
     * splashScreen is ordinal 3 but property id 2, so the two numbers are not interchangeable;
     * ConfigModelCursor reads the id field.
     */
    public static final Property<ConfigModel> splashScreen = new Property<>(__INSTANCE, 3, 2, String.class, "splashScreen");
    /**
     * Holds the stored id of the versionData target; the static block later passes this property
     * to the versionData RelationInfo.
     */
    public static final Property<ConfigModel> versionDataId = new Property<>(__INSTANCE, 4, 3, Long.TYPE, "versionDataId", true);
    public static final Property<ConfigModel>[] __ALL_PROPERTIES;

    @Internal
    static final class ConfigModelIdGetter implements IdGetter<ConfigModel> {
        @Override // io.objectbox.internal.IdGetter
        public long getId(ConfigModel object) {
            return object.id;
        }
    }

    static {
        // app_url and announcement_url take ordinals 1 and 2 but property ids 8 and 9, matching
        // their entries in getModel.
        Property<ConfigModel> property = new Property<>(__INSTANCE, 1, 8, String.class, "app_url");
        app_url = property;
        Property<ConfigModel> property2 = new Property<>(__INSTANCE, 2, 9, String.class, "announcement_url");
        announcement_url = property2;
        // The four remaining link properties are kept in locals property3 to property6 so the
        // relations below can reuse them; aboutDataId is ordinal 5 with id 4.
        Property<ConfigModel> property3 = new Property<>(__INSTANCE, 5, 4, Long.TYPE, "aboutDataId", true);
        aboutDataId = property3;
        Property<ConfigModel> property4 = new Property<>(__INSTANCE, 6, 5, Long.TYPE, "supportDataId", true);
        supportDataId = property4;
        Property<ConfigModel> property5 = new Property<>(__INSTANCE, 7, 6, Long.TYPE, "announcementId", true);
        announcementId = property5;
        Property<ConfigModel> property6 = new Property<>(__INSTANCE, 8, 7, Long.TYPE, "appManageId", true);
        appManageId = property6;
        // The array order follows the ordinals 0 to 8 given to each Property above.
        __ALL_PROPERTIES = new Property[]{id, app_url, announcement_url, splashScreen, versionDataId, aboutDataId, supportDataId, announcementId, appManageId};
        __ID_PROPERTY = id;
        // A to-one RelationInfo pairs the target's EntityInfo with the property that stores the
        // target id and a getter that returns the entity's ToOne. versionData reads the field
        // directly, while the other four call accessor methods.
        versionData = new RelationInfo<>(__INSTANCE, VersionData_.__INSTANCE, versionDataId, new ToOneGetter<ConfigModel>() {
            @Override // io.objectbox.internal.ToOneGetter
            public ToOne<VersionData> getToOne(ConfigModel entity) {
                return entity.versionData;
            }
        });
        aboutData = new RelationInfo<>(__INSTANCE, AboutData_.__INSTANCE, property3, new ToOneGetter<ConfigModel>() {
            @Override // io.objectbox.internal.ToOneGetter
            public ToOne<AboutData> getToOne(ConfigModel entity) {
                return entity.getAboutData();
            }
        });
        supportData = new RelationInfo<>(__INSTANCE, SupportData_.__INSTANCE, property4, new ToOneGetter<ConfigModel>() {
            @Override // io.objectbox.internal.ToOneGetter
            public ToOne<SupportData> getToOne(ConfigModel entity) {
                return entity.getSupportData();
            }
        });
        announcement = new RelationInfo<>(__INSTANCE, Announcement_.__INSTANCE, property5, new ToOneGetter<ConfigModel>() {
            @Override // io.objectbox.internal.ToOneGetter
            public ToOne<Announcement> getToOne(ConfigModel entity) {
                return entity.getAnnouncement();
            }
        });
        appManage = new RelationInfo<>(__INSTANCE, AppManage_.__INSTANCE, property6, new ToOneGetter<ConfigModel>() {
            @Override // io.objectbox.internal.ToOneGetter
            public ToOne<AppManage> getToOne(ConfigModel entity) {
                return entity.getAppManage();
            }
        });
        // To-many relations carry no link property. The final argument is the relation id, 1 here
        // and 2 for appManageArray, matching the relation entries in getModel.
        announcementArray = new RelationInfo<>(__INSTANCE, Announcement_.__INSTANCE, new ToManyGetter<ConfigModel>() {
            @Override // io.objectbox.internal.ToManyGetter
            public List<Announcement> getToMany(ConfigModel entity) {
                return entity.getAnnouncementArray();
            }
        }, 1);
        appManageArray = new RelationInfo<>(__INSTANCE, AppManage_.__INSTANCE, new ToManyGetter<ConfigModel>() {
            @Override // io.objectbox.internal.ToManyGetter
            public List<AppManage> getToMany(ConfigModel entity) {
                return entity.getAppManageArray();
            }
        }, 2);
    }

    @Override // io.objectbox.EntityInfo
    public Property<ConfigModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override // io.objectbox.EntityInfo
    public Property<ConfigModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override // io.objectbox.EntityInfo
    public IdGetter<ConfigModel> getIdGetter() {
        // Returns the same getter instance that ConfigModelCursor caches as ID_GETTER.
        return __ID_GETTER;
    }

    @Override // io.objectbox.EntityInfo
    public CursorFactory<ConfigModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override // io.objectbox.EntityInfo
    public String getDbName() {
        return __DB_NAME;
    }

    @Override // io.objectbox.EntityInfo
    public Class<ConfigModel> getEntityClass() {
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
