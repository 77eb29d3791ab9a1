/*
 * Writes Announcement objects through an ObjectBox cursor. put reads title and msg, gives a null
 * one property id 0 so it is skipped, and sends both with entity.id in a single native call. It
 * then stores the returned id back on the object. The Factory is how the store builds this cursor.
 */
package com.multi.apk.downloder.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link Announcement}; {@link #put} passes the non-null properties to the native collect call.
 */
  public final class AnnouncementCursor extends Cursor<Announcement> {
  private final static Announcement_.AnnouncementIdGetter ID_GETTER = Announcement_.__ID_GETTER;

  private final static int __ID_title = Announcement_.title.id;
  private final static int __ID_msg = Announcement_.msg.id;

  public AnnouncementCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Announcement_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Announcement entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(Announcement entity) {
    String title = entity.title;
    int __id1 = title != null ? __ID_title : 0;
    String msg = entity.msg;
    int __id2 = msg != null ? __ID_msg : 0;

    // The two remaining object pairs and every numeric slot are zeros and nulls, so nothing beyond
    // title and msg is written.
    long __assignedId = collect313311(cursor, entity.id, 3,
            __id1, title, __id2, msg,
            0, null, 0, null,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0);
    entity.id = __assignedId;
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<Announcement> {
    @Override
    public Cursor<Announcement> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new AnnouncementCursor(tx, cursor, boxStore);
    }
  }
}
