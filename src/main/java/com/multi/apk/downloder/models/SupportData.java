/*
 * ObjectBox entity for the support contacts: email, web site and three messaging handles. The
 * splash test reaches it from the stored ConfigModel through a relation's getTarget. Every field
 * defaults to an empty string, so unset values read as "" rather than null.
 */
package com.multi.apk.downloder.models;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class SupportData {
    @Id
    public long id;
    String email = "";
    String skype = "";
    String webSite = "";
    String whatsapp = "";
    String telegram = "";

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSkype() {
        return skype;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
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
