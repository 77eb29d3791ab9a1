/*
 * Writes AppManage objects through an ObjectBox cursor within a transaction. put reads the six
 * string fields and replaces the property id of each null one with 0, so the native side skips it.
 * The first call carries versionCode through apkUrl with 0 in the id slot. The last carries Status
 * and icon plus entity.id and returns the stored id. The Factory is how the store builds this
 * cursor.
 */
package com.multi.apk.downloder.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link AppManage}; {@link #put} passes the non-null properties to the native collect calls.
 */
  public final class AppManageCursor extends Cursor<AppManage> {
  private final static AppManage_.AppManageIdGetter ID_GETTER = AppManage_.__ID_GETTER;

  /**
   * Property ids cached from AppManage_ when the class loads; for example, versionCode resolves to
   * 2.
   */
  private final static int __ID_versionCode = AppManage_.versionCode.id;
  private final static int __ID_versionName = AppManage_.versionName.id;
  private final static int __ID_appName = AppManage_.appName.id;
  private final static int __ID_apkUrl = AppManage_.apkUrl.id;
  private final static int __ID_Status = AppManage_.Status.id;
  private final static int __ID_icon = AppManage_.icon.id;

  public AppManageCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, AppManage_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(AppManage entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(AppManage entity) {
    String versionCode = entity.versionCode;
    int __id1 = versionCode != null ? __ID_versionCode : 0;
    String versionName = entity.versionName;
    int __id2 = versionName != null ? __ID_versionName : 0;
    String appName = entity.appName;
    int __id3 = appName != null ? __ID_appName : 0;
    String apkUrl = entity.apkUrl;
    int __id4 = apkUrl != null ? __ID_apkUrl : 0;

    collect400000(cursor, 0, 1,
            __id1, versionCode,
            __id2, versionName,
            __id3, appName,
            __id4, apkUrl);

    String Status = entity.Status;
    int __id5 = Status != null ? __ID_Status : 0;
    String icon = entity.icon;
    int __id6 = icon != null ? __ID_icon : 0;
    // Only this final call takes entity.id and returns the id, which is then set on the object so
    // a later put reuses it.
    long __assignedId = collect313311(cursor, entity.id, 2,
            __id5, Status, __id6, icon,
            0, null, 0, null,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0);
    entity.id = __assignedId;
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<AppManage> {
    @Override
    public Cursor<AppManage> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new AppManageCursor(tx, cursor, boxStore);
    }
  }
}
