/*
 * Writes AboutData objects through an ObjectBox cursor within a transaction. put reads the six
 * string fields and gives each null one property id 0, so the native side skips it. It then sends
 * them in two calls: the first carries name through skype with 0 in the id slot, and the last
 * carries whatsapp and telegram plus entity.id and returns the stored id. The Factory is how the
 * store builds this cursor.
 */
package com.multi.apk.downloder.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link AboutData}; {@link #put} passes the non-null properties to the native collect calls.
 */
  public final class AboutDataCursor extends Cursor<AboutData> {
  private final static AboutData_.AboutDataIdGetter ID_GETTER = AboutData_.__ID_GETTER;

  /**
   * Property ids cached from AboutData_ when the class loads; for example, name resolves to
   * property id 2 there.
   */
  private final static int __ID_name = AboutData_.name.id;
  private final static int __ID_description = AboutData_.description.id;
  private final static int __ID_developed = AboutData_.developed.id;
  private final static int __ID_skype = AboutData_.skype.id;
  private final static int __ID_whatsapp = AboutData_.whatsapp.id;
  private final static int __ID_telegram = AboutData_.telegram.id;

  public AboutDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, AboutData_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(AboutData entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(AboutData entity) {
    String name = entity.name;
    int __id1 = name != null ? __ID_name : 0;
    String description = entity.description;
    int __id2 = description != null ? __ID_description : 0;
    String developed = entity.developed;
    int __id3 = developed != null ? __ID_developed : 0;
    String skype = entity.skype;
    int __id4 = skype != null ? __ID_skype : 0;

    // The id slot stays 0 here; only the final collect call takes entity.id and yields the stored
    // id.
    collect400000(cursor, 0, 1,
            __id1, name,
            __id2, description,
            __id3, developed,
            __id4, skype);

    String whatsapp = entity.whatsapp;
    int __id5 = whatsapp != null ? __ID_whatsapp : 0;
    String telegram = entity.telegram;
    int __id6 = telegram != null ? __ID_telegram : 0;
    long __assignedId = collect313311(cursor, entity.id, 2,
            __id5, whatsapp, __id6, telegram,
            0, null, 0, null,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0);
    // Writing the id back means a later put of this same object reuses that id instead of
    // inserting a new object.
    entity.id = __assignedId;
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<AboutData> {
    @Override
    public Cursor<AboutData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new AboutDataCursor(tx, cursor, boxStore);
    }
  }
}
