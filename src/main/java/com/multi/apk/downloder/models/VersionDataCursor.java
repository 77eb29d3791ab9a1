/*
 * Converts a VersionData object into ObjectBox's native write calls for its seven string fields,
 * and supplies cursors through the nested Factory that VersionData_ publishes. put reads every
 * value through the entity's getters, sends four strings in a starting call and three in a
 * completing call that also carries the key, then stores the returned key with setId.
 */
package com.multi.apk.downloder.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "VersionData". Note that this is a low-level class: usually you should stick to the
 * Box class and those High-level APIs can automatically begin/end transactions when needed.
 */
public final class VersionDataCursor extends Cursor<VersionData> {
    private static final VersionData_.VersionDataIdGetter ID_GETTER = VersionData_.__ID_GETTER;

    /**
     * Schema ids from VersionData_, 2 for versionName through 8 for versionDownloadUrlApk.
     */
    private static final int __ID_versionName = VersionData_.versionName.id;
    private static final int __ID_versionCode = VersionData_.versionCode.id;
    private static final int __ID_versionStatus = VersionData_.versionStatus.id;
    private static final int __ID_versionForceUpdate = VersionData_.versionForceUpdate.id;
    private static final int __ID_versionUpdateMsg = VersionData_.versionUpdateMsg.id;
    private static final int __ID_versionDownloadUrl = VersionData_.versionDownloadUrl.id;
    private static final int __ID_versionDownloadUrlApk = VersionData_.versionDownloadUrlApk.id;

    public VersionDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VersionData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VersionData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the non-null properties in batches and stores the assigned ID back into the entity.
     */
    @Override
    public final long put(VersionData entity) {
        String versionName = entity.getVersionName();
        // A null value passes id 0, so the native side leaves that slot unwritten.
        int __id1 = versionName != null ? __ID_versionName : 0;
        String versionCode = entity.getVersionCode();
        int __id2 = versionCode != null ? __ID_versionCode : 0;
        String versionStatus = entity.getVersionStatus();
        int __id3 = versionStatus != null ? __ID_versionStatus : 0;
        String versionForceUpdate = entity.getVersionForceUpdate();
        int __id4 = versionForceUpdate != null ? __ID_versionForceUpdate : 0;

        // First batch, flagged as the start; its key argument is 0 because only the completing
        // call carries the entity's id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, versionName,
                __id2, versionCode,
                __id3, versionStatus,
                __id4, versionForceUpdate);

        String versionUpdateMsg = entity.getVersionUpdateMsg();
        int __id5 = versionUpdateMsg != null ? __ID_versionUpdateMsg : 0;
        String versionDownloadUrl = entity.getVersionDownloadUrl();
        int __id6 = versionDownloadUrl != null ? __ID_versionDownloadUrl : 0;
        String versionDownloadUrlApk = entity.getVersionDownloadUrlApk();
        int __id7 = versionDownloadUrlApk != null ? __ID_versionDownloadUrlApk : 0;

        // Last three strings plus the key from getId; the byte, long, int, float and double slots
        // all pass id 0. When getId returns 0 the store picks a new key, so a fresh record with
        // only versionName set gets a new key here.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id5, versionUpdateMsg,
                __id6, versionDownloadUrl,
                __id7, versionDownloadUrlApk,
                0, null,
                0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Uses setId, just as the reads above use getters, so any logic in those accessors runs on
        // every put.
        entity.setId(__assignedId);

        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<VersionData> {
        @Override
        public Cursor<VersionData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new VersionDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }


}
