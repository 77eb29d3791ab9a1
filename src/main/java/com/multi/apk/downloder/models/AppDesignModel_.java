/*
 * Describes the AppDesignModel entity to ObjectBox as constants: names, entity id 10, class,
 * cursor factory, id getter, and the id and splashByteArray properties. The EntityInfo getters
 * return these unchanged. AppDesignModelCursor takes the splashByteArray property id from here.
 */
package com.multi.apk.downloder.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info and properties of {@link AppDesignModel}.
 */
public final class AppDesignModel_ implements EntityInfo<AppDesignModel> {

  public static final String __DB_NAME = "AppDesignModel";

  public static final int __ENTITY_ID = 10;

  public static final String __ENTITY_NAME = "AppDesignModel";

  public static final Class<AppDesignModel> __ENTITY_CLASS = AppDesignModel.class;

  public static final CursorFactory<AppDesignModel> __CURSOR_FACTORY = new AppDesignModelCursor.Factory();

  @Internal
  static final AppDesignModelIdGetter __ID_GETTER = new AppDesignModelIdGetter();

  /**
   * Must precede the Property fields, which read it while static fields initialize in text order.
   */
  public final static AppDesignModel_ __INSTANCE = new AppDesignModel_();

  /**
   * long.class is the same Class object as the Long.TYPE used for the other entities' ids; the
   * arguments give ordinal 0 and property id 1, and true marks the id.
   */
  public final static Property<AppDesignModel> id =
      new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * Ordinal 1 and property id 2, the value AppDesignModelCursor caches as __ID_splashByteArray.
   */
  public final static Property<AppDesignModel> splashByteArray =
      new Property<>(__INSTANCE, 1, 2, byte[].class, "splashByteArray");

  public final static Property<AppDesignModel>[] __ALL_PROPERTIES = new Property[] {
      id,
      splashByteArray
  };

  public final static Property<AppDesignModel> __ID_PROPERTY = id;

  @Override
  public Class<AppDesignModel> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Property<AppDesignModel>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<AppDesignModel> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<AppDesignModel> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<AppDesignModel> getCursorFactory() {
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

  /**
   * Reads the id field; on a new object it is 0 until put writes back the stored id.
   */
  @Internal
  static final class AppDesignModelIdGetter implements IdGetter<AppDesignModel> {
    @Override
    public long getId(AppDesignModel object) {
      return object.id;
    }
  }
  
}
