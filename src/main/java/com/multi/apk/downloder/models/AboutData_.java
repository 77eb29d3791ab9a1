/*
 * Describes the AboutData entity to ObjectBox as constants: database name, entity id, class,
 * cursor factory, id getter and one Property per stored field. The EntityInfo getters return these
 * constants unchanged. AboutDataCursor reads each Property's id to tag the values it writes, and
 * the static Property fields can also be used in queries.
 */
package com.multi.apk.downloder.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info and properties of {@link AboutData}.
 */
public final class AboutData_ implements EntityInfo<AboutData> {

  public static final String __DB_NAME = "AboutData";

  /**
   * Differs from the other entity ids declared alongside it: Announcement 5, AppManage 6,
   * AppDesignModel 10.
   */
  public static final int __ENTITY_ID = 4;

  public static final String __ENTITY_NAME = "AboutData";

  public static final Class<AboutData> __ENTITY_CLASS = AboutData.class;

  public static final CursorFactory<AboutData> __CURSOR_FACTORY = new AboutDataCursor.Factory();

  @Internal
  static final AboutDataIdGetter __ID_GETTER = new AboutDataIdGetter();

  /**
   * Must stay above the Property fields: static fields initialize in text order and each Property
   * takes __INSTANCE, which would still be null if this line moved below them.
   */
  public final static AboutData_ __INSTANCE = new AboutData_();

  /**
   * Arguments are ordinal 0, property id 1, the type, the name, the true flag that marks the id
   * property, and the database name.
   */
  public final static Property<AboutData> id =
      new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

  /**
   * Ordinal 1 and property id 2; each later field steps both numbers by one, ending with telegram
   * at 6 and 7.
   */
  public final static Property<AboutData> name =
      new Property<>(__INSTANCE, 1, 2, String.class, "name");

  public final static Property<AboutData> description =
      new Property<>(__INSTANCE, 2, 3, String.class, "description");

  public final static Property<AboutData> developed =
      new Property<>(__INSTANCE, 3, 4, String.class, "developed");

  public final static Property<AboutData> skype =
      new Property<>(__INSTANCE, 4, 5, String.class, "skype");

  public final static Property<AboutData> whatsapp =
      new Property<>(__INSTANCE, 5, 6, String.class, "whatsapp");

  public final static Property<AboutData> telegram =
      new Property<>(__INSTANCE, 6, 7, String.class, "telegram");

  /**
   * Listed in ordinal order, from id at index 0 up to telegram at index 6.
   */
  public final static Property<AboutData>[] __ALL_PROPERTIES = new Property[] {
      id,
      name,
      description,
      developed,
      skype,
      whatsapp,
      telegram
  };

  public final static Property<AboutData> __ID_PROPERTY = id;

  @Override
  public Class<AboutData> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Property<AboutData>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<AboutData> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<AboutData> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<AboutData> getCursorFactory() {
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
  static final class AboutDataIdGetter implements IdGetter<AboutData> {
    @Override
    public long getId(AboutData object) {
      return object.id;
    }
  }
  
}
