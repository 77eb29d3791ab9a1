/*
 * ObjectBox entity holding the about-screen texts, which SettingsAboutusFragment reads through the
 * stored config's ToOne relation. Every field is a plain getter/setter pair and any of them may be
 * null, which that screen shows as empty text.
 */
package com.multi.apk.downloder.models;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class AboutData {
    /**
     * ObjectBox key; 0 marks an object not yet stored, and put assigns the id.
     */
    @Id
    public long id;
    String name;
    String description;
    String developed;
    String skype;
    String whatsapp;
    String telegram;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeveloped() {
        return developed;
    }

    public void setDeveloped(String developed) {
        this.developed = developed;
    }

    public String getSkype() {
        return skype;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public String getTelegram() {
        return telegram;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }
}
