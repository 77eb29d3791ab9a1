/*
 * Converts a SupportData object into ObjectBox's native write calls for its five string fields,
 * and supplies cursors through the nested Factory that SupportData_ publishes. put sends the first
 * four strings in a call flagged as the start, then the fifth in the completing call, which also
 * carries the entity's key and returns the stored id.
 */
package com.multi.apk.downloder.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "SupportData". Note that this is a low-level class: usually you should stick to the
 * Box class and those High-level APIs can automatically begin/end transactions when needed.
 */
public final class SupportDataCursor extends Cursor<SupportData> {
    private static final SupportData_.SupportDataIdGetter ID_GETTER = SupportData_.__ID_GETTER;

    /**
     * Schema ids from SupportData_, 2 through 6 for email through telegram.
     */
    private static final int __ID_email = SupportData_.email.id;
    private static final int __ID_skype = SupportData_.skype.id;
    private static final int __ID_webSite = SupportData_.webSite.id;
    private static final int __ID_whatsapp = SupportData_.whatsapp.id;
    private static final int __ID_telegram = SupportData_.telegram.id;

    public SupportDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SupportData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SupportData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the non-null properties in batches and stores the assigned ID back into the entity.
     */
    @Override
    public final long put(SupportData entity) {
        String email = entity.email;
        // A null field passes id 0, so that slot is not written.
        int __id1 = email != null ? __ID_email : 0;
        String skype = entity.skype;
        int __id2 = skype != null ? __ID_skype : 0;
        String webSite = entity.webSite;
        int __id3 = webSite != null ? __ID_webSite : 0;
        String whatsapp = entity.whatsapp;
        int __id4 = whatsapp != null ? __ID_whatsapp : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, email,
                __id2, skype,
                __id3, webSite,
                __id4, whatsapp);

        String telegram = entity.telegram;
        int __id5 = telegram != null ? __ID_telegram : 0;

        // Only telegram remains, so three string slots and every numeric slot pass id 0. With
        // entity.id 0 the store assigns a new key; for example, an object holding only an email
        // comes back with that key in id.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id5, telegram,
                0, null,
                0, null,
                0, null,
                0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Storing the key back means the next put of this object overwrites it rather than adding
        // a second record.
        entity.id = __assignedId;

        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<SupportData> {
        @Override
        public Cursor<SupportData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SupportDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }


}
