/*
 * Holds one app version record stored by ObjectBox: a long key plus seven strings covering the
 * version, its status, an update message and download locations. VersionDataCursor reads the
 * strings through the getters and writes the assigned key back with setId. toString renders every
 * field on one line.
 */
package com.multi.apk.downloder.models;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Marks the class as a stored entity, described by VersionData_ and written by VersionDataCursor.
 */
@Entity
public class VersionData {

    /**
     * Key of the stored object; a 0 passed to put makes the store assign a new key, which the
     * cursor then sets here.
     */
    @Id
    public long id;

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, so a null field prints as 'null', e.g.
        // VersionData{id=0, versionName='1.2', versionCode='null', ...}.
        return "VersionData{" +
                "id=" + id +
                ", versionName='" + versionName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionStatus='" + versionStatus + '\'' +
                ", versionForceUpdate='" + versionForceUpdate + '\'' +
                ", versionUpdateMsg='" + versionUpdateMsg + '\'' +
                ", versionDownloadUrl='" + versionDownloadUrl + '\'' +
                ", versionDownloadUrlApk='" + versionDownloadUrlApk + '\'' +
                '}';
    }

    /**
     * Package-private, so code outside this package reaches them only through the accessors below.
     */
    String versionName;
    String versionCode;
    String versionStatus;
    String versionForceUpdate;
    String versionUpdateMsg;
    String versionDownloadUrl;
    String versionDownloadUrlApk;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(String versionStatus) {
        this.versionStatus = versionStatus;
    }

    public String getVersionForceUpdate() {
        return versionForceUpdate;
    }

    public void setVersionForceUpdate(String versionForceUpdate) {
        this.versionForceUpdate = versionForceUpdate;
    }

    public String getVersionUpdateMsg() {
        return versionUpdateMsg;
    }

    public void setVersionUpdateMsg(String versionUpdateMsg) {
        this.versionUpdateMsg = versionUpdateMsg;
    }

    public String getVersionDownloadUrl() {
        return versionDownloadUrl;
    }

    public void setVersionDownloadUrl(String versionDownloadUrl) {
        this.versionDownloadUrl = versionDownloadUrl;
    }

    public String getVersionDownloadUrlApk() {
        return versionDownloadUrlApk;
    }

    public void setVersionDownloadUrlApk(String versionDownloadUrlApk) {
        this.versionDownloadUrlApk = versionDownloadUrlApk;
    }
}
