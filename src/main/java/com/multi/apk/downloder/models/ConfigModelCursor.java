/*
 * Saves ConfigModel entities through an ObjectBox cursor. The static block copies the numeric
 * property ids from ConfigModel_ once, and the Factory lets the store create a cursor for an open
 * transaction. put works in a fixed order. It first stores any pending to-one targets, then writes
 * the three strings and five link ids in two native calls. It then copies the returned id onto the
 * entity, attaches the store and applies the two to-many lists, which need that id.
 */
package com.multi.apk.downloder.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class ConfigModelCursor extends Cursor<ConfigModel> {
    /**
     * Each __ID_ field holds the property id read from ConfigModel_ in the static block; for
     * example, __ID_app_url becomes 8 because ConfigModel_.app_url is built with id 8.
     */
    private static final int __ID_aboutDataId;
    private static final int __ID_announcementId;
    private static final int __ID_announcement_url;
    private static final int __ID_appManageId;
    private static final int __ID_app_url;
    private static final int __ID_splashScreen;
    private static final int __ID_supportDataId;
    private static final int __ID_versionDataId;
    private static final ConfigModel_.ConfigModelIdGetter ID_GETTER = ConfigModel_.__ID_GETTER;

    @Internal
    static final class Factory implements CursorFactory<ConfigModel> {
        @Override // io.objectbox.internal.CursorFactory
        public Cursor<ConfigModel> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ConfigModelCursor(tx, cursor, boxStoreForEntities);
        }
    }

    static {
        __ID_app_url = ConfigModel_.app_url.id;
        __ID_announcement_url = ConfigModel_.announcement_url.id;
        __ID_splashScreen = ConfigModel_.splashScreen.id;
        __ID_versionDataId = ConfigModel_.versionDataId.id;
        __ID_aboutDataId = ConfigModel_.aboutDataId.id;
        __ID_supportDataId = ConfigModel_.supportDataId.id;
        __ID_announcementId = ConfigModel_.announcementId.id;
        __ID_appManageId = ConfigModel_.appManageId.id;
    }

    public ConfigModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ConfigModel_.__INSTANCE, boxStore);
    }

    @Override // io.objectbox.Cursor
    public final long getId(ConfigModel entity) {
        // Delegates to the id getter shared with ConfigModel_, which reads the entity's id field
        // directly.
        return ID_GETTER.getId(entity);
    }

    @Override // io.objectbox.Cursor
    public final long put(ConfigModel entity) {
        String app_url = entity.getApp_url();
        // A null string is passed with property id 0 instead of its real id, so the collect call
        // gets no property for it; splashScreen and announcement_url follow the same pattern.
        int appUrlId = app_url != null ? __ID_app_url : 0;
        String announcement_url = entity.getAnnouncement_url();
        int announcementUrlId = announcement_url != null ? __ID_announcement_url : 0;
        String splashScreen = entity.getSplashScreen();
        int splashScreenId = splashScreen != null ? __ID_splashScreen : 0;
        ToOne<VersionData> versionData = entity.versionData;
        // If this to-one holds a target that has not been stored yet, the target is put first with
        // a cursor of its own type, so getTargetId in the collect calls returns a real id. The
        // finally block closes that cursor even when the put throws. The same check repeats for
        // the other four relations.
        if (versionData != null && versionData.internalRequiresPutTarget()) {
            Cursor<VersionData> targetCursor = getRelationTargetCursor(VersionData.class);
            try {
                versionData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<AboutData> aboutData = entity.getAboutData();
        if (aboutData != null && aboutData.internalRequiresPutTarget()) {
            Cursor<AboutData> targetCursor = getRelationTargetCursor(AboutData.class);
            try {
                aboutData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<SupportData> supportData = entity.getSupportData();
        if (supportData != null && supportData.internalRequiresPutTarget()) {
            Cursor<SupportData> targetCursor = getRelationTargetCursor(SupportData.class);
            try {
                supportData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<Announcement> announcement = entity.getAnnouncement();
        if (announcement != null && announcement.internalRequiresPutTarget()) {
            Cursor<Announcement> targetCursor = getRelationTargetCursor(Announcement.class);
            try {
                announcement.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<AppManage> appManage = entity.getAppManage();
        if (appManage != null && appManage.internalRequiresPutTarget()) {
            Cursor<AppManage> targetCursor = getRelationTargetCursor(AppManage.class);
            try {
                appManage.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // Properties are written in two batches; the second call completes the record and yields its id.
        collect313311(this.cursor, 0L, 1, appUrlId, app_url, announcementUrlId, announcement_url, splashScreenId, splashScreen, 0, null,
                __ID_versionDataId, entity.versionData.getTargetId(), __ID_aboutDataId, entity.getAboutData().getTargetId(),
                __ID_supportDataId, entity.getSupportData().getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // The entity's current id goes in and the returned id is written back, so an entity with
        // id 0 receives the id the store assigns and a stored one keeps its own.
        entity.id = collect313311(this.cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null,
                __ID_announcementId, entity.getAnnouncement().getTargetId(), __ID_appManageId, entity.getAppManage().getTargetId(),
                0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Runs only after entity.id is set, so the entity holds this cursor's store together with
        // its final id.
        attachEntity(entity);
        // Both to-many lists are applied after the id is known, because their links refer to this
        // record's id.
        checkApplyToManyToDb(entity.getAnnouncementArray(), Announcement.class);
        checkApplyToManyToDb(entity.getAppManageArray(), AppManage.class);
        return entity.id;
    }

    private void attachEntity(ConfigModel entity) {
        entity.__boxStore = this.boxStoreForEntities;
    }
}
