/*
 * Saves FavouriteModel entities, which have two string properties and no relations, in one native
 * collect call. The Factory creates a cursor per transaction, and put copies the returned id onto
 * the entity before returning it.
 */
package com.multi.apk.downloder.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class FavouriteModelCursor extends Cursor<FavouriteModel> {
    private static final int __ID_name;
    private static final int __ID_url;
    private static final FavouriteModel_.FavouriteModelIdGetter ID_GETTER = FavouriteModel_.__ID_GETTER;

    @Internal
    static final class Factory implements CursorFactory<FavouriteModel> {
        @Override // io.objectbox.internal.CursorFactory
        public Cursor<FavouriteModel> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new FavouriteModelCursor(tx, cursor, boxStoreForEntities);
        }
    }

    static {
        __ID_name = FavouriteModel_.name.id;
        __ID_url = FavouriteModel_.url.id;
    }

    public FavouriteModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FavouriteModel_.__INSTANCE, boxStore);
    }

    @Override // io.objectbox.Cursor
    public final long getId(FavouriteModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override // io.objectbox.Cursor
    public final long put(FavouriteModel entity) {
        String name = entity.name;
        // As in ConfigModelCursor, a null string is passed with property id 0, so it is left out
        // of the call; url is handled the same way inline below.
        int nameId = name != null ? __ID_name : 0;
        String url = entity.url;
        // With no relation targets to store first, a single call writes both strings and returns
        // the id, unlike the two-call write in ConfigModelCursor.
        entity.id = collect313311(this.cursor, entity.id, 3, nameId, name, url != null ? __ID_url : 0, url, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        return entity.id;
    }
}
