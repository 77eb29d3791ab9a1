/*
 * ObjectBox entity holding the about and support contact texts as strings. Every field starts as
 * an empty string, so a value that was never set reads back as "" rather than null. The splash
 * test shows a fetched support/about document landing here and reads it back through getAbout_name
 * and getSupport_web; these are the only getters, while every field has a setter.
 */
package com.multi.apk.downloder.models;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class RemoteModel {
    /**
     * ObjectBox treats an id of 0 as a new object and assigns one on put, so a fresh instance
     * needs no id set by hand.
     */
    @Id
    public long id;
    String about_name = "";
    String about_description = "";
    String about_developed = "";
    String about_skype = "";
    String about_whatsapp = "";
    String about_telegram = "";
    String support_email = "";
    String support_skype = "";
    String support_web = "";
    String support_whatsapp = "";
    String support_telegram = "";

    public String getAbout_name() {
        return about_name;
    }

    public void setAbout_name(String about_name) {
        this.about_name = about_name;
    }

    public void setAbout_description(String about_description) {
        this.about_description = about_description;
    }

    public void setAbout_developed(String about_developed) {
        this.about_developed = about_developed;
    }

    public void setAbout_skype(String about_skype) {
        this.about_skype = about_skype;
    }

    public void setAbout_whatsapp(String about_whatsapp) {
        this.about_whatsapp = about_whatsapp;
    }

    public void setAbout_telegram(String about_telegram) {
        this.about_telegram = about_telegram;
    }

    public void setSupport_email(String support_email) {
        this.support_email = support_email;
    }

    public void setSupport_skype(String support_skype) {
        this.support_skype = support_skype;
    }

    public String getSupport_web() {
        return support_web;
    }

    public void setSupport_web(String support_web) {
        this.support_web = support_web;
    }

    public void setSupport_whatsapp(String support_whatsapp) {
        this.support_whatsapp = support_whatsapp;
    }

    public void setSupport_telegram(String support_telegram) {
        this.support_telegram = support_telegram;
    }
}
