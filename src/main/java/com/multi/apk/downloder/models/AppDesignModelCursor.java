/*
 * Writes AppDesignModel objects through an ObjectBox cursor. put reads the byte array through its
 * getter and gives it property id 0 when it is null, so it is skipped. It sends the array with
 * entity.id in one native call and stores the returned id back on the object.
 */
package com.multi.apk.downloder.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link AppDesignModel}; {@link #put} passes the non-null properties to the native collect call.
 */
  public final class AppDesignModelCursor extends Cursor<AppDesignModel> {
  private final static AppDesignModel_.AppDesignModelIdGetter ID_GETTER = AppDesignModel_.__ID_GETTER;

  private final static int __ID_splashByteArray = AppDesignModel_.splashByteArray.id;

  public AppDesignModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, AppDesignModel_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(AppDesignModel entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(AppDesignModel entity) {
    byte[] splashByteArray = entity.getSplashByteArray();
    int __id1 = splashByteArray != null ? __ID_splashByteArray : 0;

    // The array fills the fourth object pair; the three pairs before it and every numeric slot are
    // unused zeros and nulls.
    long __assignedId = collect313311(cursor, entity.id, 3,
            0, null, 0, null,
            0, null, __id1, splashByteArray,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0);
    entity.id = __assignedId;
    return __assignedId;
  }

  /**
   * Lets the store create this cursor; AppDesignModel_ exposes an instance of it as
   * __CURSOR_FACTORY.
   */
  @Internal
  static final class Factory implements CursorFactory<AppDesignModel> {
    @Override
    public Cursor<AppDesignModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new AppDesignModelCursor(tx, cursor, boxStore);
    }
  }
}
