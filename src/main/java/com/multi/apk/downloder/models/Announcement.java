/*
 * ObjectBox entity for one announcement; AnnouncementAdapter shows its title and msg, and id is
 * the ObjectBox key.
 */
package com.multi.apk.downloder.models;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Announcement {
    @Id
    public long id;
    String title;
    String msg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
