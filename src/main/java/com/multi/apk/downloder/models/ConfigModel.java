/*
 * Stored configuration entity holding two URL strings and a splash string as plain properties. It
 * also holds relations to other entities: ToMany lists of AppManage and Announcement, and ToOne
 * links to AppManage, Announcement, SupportData, AboutData and VersionData. Each relation is built
 * in its field initializer from this object and the matching ConfigModel_ property, so it exists
 * as soon as the object does. The list setters refill those ToMany objects, while the ToOne
 * setters swap in the caller's object.
 */
package com.multi.apk.downloder.models;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.List;

@Entity
public class ConfigModel {
    @Id
    public long id;
    private String app_url;
    private String announcement_url;
    private String splashScreen;
    /**
     * Typed as List but holding a ToMany, so the getter hands out the relation itself and edits
     * made through it change the relation.
     */
    private List<AppManage> appManageArray = new ToMany<>(this, ConfigModel_.appManageArray);
    private List<Announcement> announcementArray = new ToMany<>(this, ConfigModel_.announcementArray);
    private ToOne<AppManage> appManage = new ToOne<>(this, ConfigModel_.appManage);
    private ToOne<Announcement> announcement = new ToOne<>(this, ConfigModel_.announcement);
    private ToOne<SupportData> supportData = new ToOne<>(this, ConfigModel_.supportData);
    private ToOne<AboutData> aboutData = new ToOne<>(this, ConfigModel_.aboutData);
    /**
     * Public, unlike the other relation fields, so it can be used without the getter.
     */
    public ToOne<VersionData> versionData = new ToOne<>(this, ConfigModel_.versionData);
    /**
     * transient keeps this field out of the stored properties.
     */
    transient BoxStore __boxStore;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getAnnouncement_url() {
        return announcement_url;
    }

    public void setAnnouncement_url(String announcement_url) {
        this.announcement_url = announcement_url;
    }

    public List<Announcement> getAnnouncementArray() {
        return announcementArray;
    }

    /**
     * Fills the ToMany with the given items, so the list stays a ToMany relation that the store
     * keeps.
     */
    public void setAnnouncementArray(ArrayList<Announcement> announcementArray) {
        // Clearing first makes the call a replacement rather than an append, while the ToMany
        // object itself is kept.
        this.announcementArray.clear();
        this.announcementArray.addAll(announcementArray);
    }

    public List<AppManage> getAppManageArray() {
        return appManageArray;
    }

    /**
     * The same applies here: the list stays a ToMany.
     */
    public void setAppManageArray(ArrayList<AppManage> appManageArray) {
        this.appManageArray.clear();
        this.appManageArray.addAll(appManageArray);
    }

    public String getSplashScreen() {
        return splashScreen;
    }

    public void setSplashScreen(String splashScreen) {
        this.splashScreen = splashScreen;
    }

    public ToOne<VersionData> getVersionData() {
        return versionData;
    }

    /**
     * Replaces the relation object itself, dropping the one the initializer bound to this entity
     * and ConfigModel_.versionData; the other ToOne setters below do the same.
     */
    public void setVersionData(ToOne<VersionData> versionData) {
        this.versionData = versionData;
    }

    public ToOne<AboutData> getAboutData() {
        return aboutData;
    }

    public void setAboutData(ToOne<AboutData> aboutData) {
        this.aboutData = aboutData;
    }

    public ToOne<SupportData> getSupportData() {
        return supportData;
    }

    public void setSupportData(ToOne<SupportData> supportData) {
        this.supportData = supportData;
    }

    public ToOne<Announcement> getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(ToOne<Announcement> announcement) {
        this.announcement = announcement;
    }

    public ToOne<AppManage> getAppManage() {
        return appManage;
    }

    public void setAppManage(ToOne<AppManage> appManage) {
        this.appManage = appManage;
    }
}
