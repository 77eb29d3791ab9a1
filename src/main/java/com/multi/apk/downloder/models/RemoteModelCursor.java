/*
 * Converts a RemoteModel into ObjectBox's native write calls and supplies cursors to the store.
 * The store gets a RemoteModelCursor from the nested Factory, which RemoteModel_ exposes as its
 * cursor factory. put reads the entity's eleven string fields and sends them to the native cursor
 * in three calls that must run in order: the first flagged as the start, the middle unflagged, the
 * last flagged as complete. Property ids come from RemoteModel_, so the slots written here match
 * the declared schema.
 */
package com.multi.apk.downloder.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "RemoteModel". Note that this is a low-level class: usually you should stick to the
 * Box class and those High-level APIs can automatically begin/end transactions when needed.
 */
public final class RemoteModelCursor extends Cursor<RemoteModel> {
    /**
     * Shared reader of the id field, so getId here and RemoteModel_ report the same key.
     */
    private static final RemoteModel_.RemoteModelIdGetter ID_GETTER = RemoteModel_.__ID_GETTER;

    /**
     * Schema ids taken from RemoteModel_, e.g. 2 for about_name through 12 for support_telegram;
     * put sends these ids, not property names.
     */
    private static final int __ID_about_name = RemoteModel_.about_name.id;
    private static final int __ID_about_description = RemoteModel_.about_description.id;
    private static final int __ID_about_developed = RemoteModel_.about_developed.id;
    private static final int __ID_about_skype = RemoteModel_.about_skype.id;
    private static final int __ID_about_whatsapp = RemoteModel_.about_whatsapp.id;
    private static final int __ID_about_telegram = RemoteModel_.about_telegram.id;
    private static final int __ID_support_email = RemoteModel_.support_email.id;
    private static final int __ID_support_skype = RemoteModel_.support_skype.id;
    private static final int __ID_support_web = RemoteModel_.support_web.id;
    private static final int __ID_support_whatsapp = RemoteModel_.support_whatsapp.id;
    private static final int __ID_support_telegram = RemoteModel_.support_telegram.id;

    public RemoteModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RemoteModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RemoteModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the non-null properties in batches and stores the assigned ID back into the entity.
     */
    @Override
    public final long put(RemoteModel entity) {
        String about_name = entity.about_name;
        // A null value sends id 0 in place of the property id, so that slot is left unwritten
        // rather than stored as text.
        int __id1 = about_name != null ? __ID_about_name : 0;
        String about_description = entity.about_description;
        int __id2 = about_description != null ? __ID_about_description : 0;
        String about_developed = entity.about_developed;
        int __id3 = about_developed != null ? __ID_about_developed : 0;
        String about_skype = entity.about_skype;
        int __id4 = about_skype != null ? __ID_about_skype : 0;

        // Starts the multi-call put with the first four strings; the key argument is 0 here
        // because only the completing call carries the entity's id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, about_name,
                __id2, about_description,
                __id3, about_developed,
                __id4, about_skype);

        String about_whatsapp = entity.about_whatsapp;
        int __id5 = about_whatsapp != null ? __ID_about_whatsapp : 0;
        String about_telegram = entity.about_telegram;
        int __id6 = about_telegram != null ? __ID_about_telegram : 0;
        String support_email = entity.support_email;
        int __id7 = support_email != null ? __ID_support_email : 0;
        String support_skype = entity.support_skype;
        int __id8 = support_skype != null ? __ID_support_skype : 0;

        // Middle batch with no flag, so the native side keeps collecting into the same object.
        collect400000(cursor, 0, 0,
                __id5, about_whatsapp,
                __id6, about_telegram,
                __id7, support_email,
                __id8, support_skype);

        String support_web = entity.support_web;
        int __id9 = support_web != null ? __ID_support_web : 0;
        String support_whatsapp = entity.support_whatsapp;
        int __id10 = support_whatsapp != null ? __ID_support_whatsapp : 0;
        String support_telegram = entity.support_telegram;
        int __id11 = support_telegram != null ? __ID_support_telegram : 0;

        // Finishes the object with the last three strings; the byte, long, int, float and double
        // slots all pass id 0 since none are used. A key of 0 asks the store to assign a new id,
        // so a fresh entity with only about_name set gets a new key here, while a stored one keeps
        // its key.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id9, support_web,
                __id10, support_whatsapp,
                __id11, support_telegram,
                0, null,
                0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Writing the key back makes a later put of the same object update it instead of inserting
        // another.
        entity.id = __assignedId;

        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<RemoteModel> {
        @Override
        public Cursor<RemoteModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RemoteModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
