/*
 * Calls ObjectBoxController's static methods directly to check three store rules. Favourites match
 * only when name and url both match. A saved config replaces the one before it and brings its
 * SupportData target back. The announcements a config carries become the stored announcement list.
 */
package com.multi.apk.downloder.database;

import com.multi.apk.downloder.models.Announcement;
import com.multi.apk.downloder.models.ConfigModel;
import com.multi.apk.downloder.models.FavouriteModel;
import com.multi.apk.downloder.models.SupportData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The store every screen rests on, opened by MyApplication as the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectBoxControllerTest {

    @Test
    public void favouritesAreFoundByNameAndUrlAndRemoved() {
        ObjectBoxController.addFavourites(favourite("Search", "http://search.test/"));
        ObjectBoxController.addFavourites(favourite("News", "http://news.test/"));

        // Two rows are expected, so the store must hold no favourites when the test begins.
        assertEquals(2, ObjectBoxController.getAllFavourite().size());
        assertTrue(ObjectBoxController.isFavourite("News", "http://news.test/"));
        // Same name with another url is no match, so both fields must agree.
        assertFalse(ObjectBoxController.isFavourite("News", "http://search.test/"));

        // A removal that matches nothing returns false, and the later size of 1 shows it removed
        // nothing.
        assertFalse(ObjectBoxController.removeFavourites("News", "http://other.test/"));
        assertTrue(ObjectBoxController.removeFavourites("News", "http://news.test/"));
        assertEquals("Search", ObjectBoxController.getAllFavourite().get(0).getName());
        assertEquals(1, ObjectBoxController.getAllFavourite().size());
    }

    @Test
    public void configKeepsItsSupportTargetAndReplacesTheOldConfig() {
        ConfigModel old = new ConfigModel();
        old.setApp_url("http://old.test/");
        // An earlier config is saved first, so the read below shows whether it was replaced.
        ObjectBoxController.addConfigModel(old);

        ConfigModel config = new ConfigModel();
        config.setApp_url("http://apps.test/");
        SupportData support = new SupportData();
        support.setEmail("help@support.test");
        support.setWebSite("http://support.test/");
        // The support record is attached through the config's to-one relation before saving, so it
        // is stored along with the config.
        config.getSupportData().setTarget(support);
        ObjectBoxController.addConfigModel(config);

        ConfigModel stored = ObjectBoxController.getConfigModel();
        assertEquals("http://apps.test/", stored.getApp_url());
        assertEquals("help@support.test", stored.getSupportData().getTarget().getEmail());
        assertEquals("http://support.test/", stored.getSupportData().getTarget().getWebSite());
    }

    @Test
    public void configPutsTheAnnouncementsItIsGiven() {
        Announcement announcement = new Announcement();
        announcement.setTitle("Hello");
        ConfigModel config = new ConfigModel();
        // The one-item list is copied into an ArrayList, so the config gets a mutable list.
        config.setAnnouncementArray(new ArrayList<>(Collections.singletonList(announcement)));
        ObjectBoxController.addConfigModel(config);

        // Only addConfigModel was called, so this announcement was stored as part of saving the
        // config.
        assertEquals("Hello", ObjectBoxController.getAnnouncements().get(0).getTitle());
    }

    /**
     * Builds an unsaved favourite with only name and url set.
     */
    private static FavouriteModel favourite(String name, String url) {
        FavouriteModel model = new FavouriteModel();
        model.setName(name);
        model.setUrl(url);
        return model;
    }
}
