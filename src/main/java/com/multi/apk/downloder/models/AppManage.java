/*
 * ObjectBox entity for one app. HomeFragment fills it from one element of the response's
 * app_manage array and stores it, and HomeAdapter shows its name, version name and status. Every
 * value, including the version code, is kept as a string and is null when its key was absent.
 */
package com.multi.apk.downloder.models;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class AppManage {
    @Id
    public long id;
    String versionCode;
    String versionName;
    String appName;
    String apkUrl;
    String Status;
    String icon;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
