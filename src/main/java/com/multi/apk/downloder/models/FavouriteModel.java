/*
 * ObjectBox entity for a saved favourite, a BaseModel with a name and a url; FavouriteAdapter
 * shows both, and PopupAdapter lists it by name.
 */
package com.multi.apk.downloder.models;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class FavouriteModel extends BaseModel {
    @Id
    public long id;
    String name;
    String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
