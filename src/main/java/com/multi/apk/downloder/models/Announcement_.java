/*
 * Describes the Announcement entity to ObjectBox as constants: names, entity id 5, class, cursor
 * factory, id getter and three Property fields. The EntityInfo getters return these unchanged.
 * AnnouncementCursor takes the title and msg property ids from here to tag what it writes.
 */
package com.multi.apk.downloder.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info and properties of {@link Announcement}.
 */
public final class Announcement_ implements EntityInfo<Announcement> {

  public static final String __DB_NAME = "Announcement";

  public static final int __ENTITY_ID = 5;

  public static final String __ENTITY_NAME = "Announcement";

  public static final Class<Announcement> __ENTITY_CLASS = Announcement.class;

  public static final CursorFactory<Announcement> __CURSOR_FACTORY = new AnnouncementCursor.Factory();

  @Internal
  static final AnnouncementIdGetter __ID_GETTER = new AnnouncementIdGetter();

  /**
   * Declared before the Property fields, which read it during static initialization; placed below
   * them, it would still be null when they are built.
   */
  public final static Announcement_ __INSTANCE = new Announcement_();

  /**
   * Ordinal 0 and property id 1; the true flag marks it as the object id.
   */
  public final static Property<Announcement> id =
      new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

  /**
   * Ordinal 1 and property id 2, which AnnouncementCursor caches as __ID_title; msg follows with 2
   * and 3.
   */
  public final static Property<Announcement> title =
      new Property<>(__INSTANCE, 1, 2, String.class, "title");

  public final static Property<Announcement> msg =
      new Property<>(__INSTANCE, 2, 3, String.class, "msg");

  public final static Property<Announcement>[] __ALL_PROPERTIES = new Property[] {
      id,
      title,
      msg
  };

  public final static Property<Announcement> __ID_PROPERTY = id;

  @Override
  public Class<Announcement> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Property<Announcement>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Announcement> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Announcement> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Announcement> getCursorFactory() {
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
   * Returns the id field, which AnnouncementCursor.put overwrites with the stored id.
   */
  @Internal
  static final class AnnouncementIdGetter implements IdGetter<Announcement> {
    @Override
    public long getId(Announcement object) {
      return object.id;
    }
  }
  
}
