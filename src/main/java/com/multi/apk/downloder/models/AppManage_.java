/*
 * Describes the AppManage entity to ObjectBox as constants: names, entity id 6, class, cursor
 * factory, id getter and one Property per stored field. The EntityInfo getters return these
 * unchanged. AppManageCursor caches the property ids declared here to tag the strings it writes.
 */
package com.multi.apk.downloder.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info and properties of {@link AppManage}.
 */
public final class AppManage_ implements EntityInfo<AppManage> {

  public static final String __DB_NAME = "AppManage";

  /**
   * Differs from the other entity ids declared alongside it: AboutData 4, Announcement 5,
   * AppDesignModel 10.
   */
  public static final int __ENTITY_ID = 6;

  public static final String __ENTITY_NAME = "AppManage";

  public static final Class<AppManage> __ENTITY_CLASS = AppManage.class;

  public static final CursorFactory<AppManage> __CURSOR_FACTORY = new AppManageCursor.Factory();

  @Internal
  static final AppManageIdGetter __ID_GETTER = new AppManageIdGetter();

  /**
   * Declared before the Property fields because each of them reads it during static
   * initialization, which runs in text order.
   */
  public final static AppManage_ __INSTANCE = new AppManage_();

  /**
   * Ordinal 0 and property id 1; the true flag marks it as the id property.
   */
  public final static Property<AppManage> id =
      new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

  /**
   * Ordinal 1 and property id 2; the following fields step both numbers by one, up to icon at 6
   * and 7.
   */
  public final static Property<AppManage> versionCode =
      new Property<>(__INSTANCE, 1, 2, String.class, "versionCode");

  public final static Property<AppManage> versionName =
      new Property<>(__INSTANCE, 2, 3, String.class, "versionName");

  public final static Property<AppManage> appName =
      new Property<>(__INSTANCE, 3, 4, String.class, "appName");

  public final static Property<AppManage> apkUrl =
      new Property<>(__INSTANCE, 4, 5, String.class, "apkUrl");

  public final static Property<AppManage> Status =
      new Property<>(__INSTANCE, 5, 6, String.class, "Status");

  public final static Property<AppManage> icon =
      new Property<>(__INSTANCE, 6, 7, String.class, "icon");

  /**
   * Ordered by ordinal, from id at index 0 to icon at index 6.
   */
  public final static Property<AppManage>[] __ALL_PROPERTIES = new Property[] {
      id,
      versionCode,
      versionName,
      appName,
      apkUrl,
      Status,
      icon
  };

  public final static Property<AppManage> __ID_PROPERTY = id;

  @Override
  public Class<AppManage> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Property<AppManage>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<AppManage> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<AppManage> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<AppManage> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Internal
  static final class AppManageIdGetter implements IdGetter<AppManage> {
    @Override
    public long getId(AppManage object) {
      return object.id;
    }
  }
  
}
