/*
 * Keeps one process-wide ObjectBox store and offers static helpers that read and write the app's
 * saved entities: favourites, one remote model, one config with its support, about and version
 * data, announcements, app-manage entries and one app design. Every helper goes through get(),
 * which returns the static field that init assigns, so init must run first. Single-record entities
 * stay single because their box is cleared before each put. Favourites, announcements and
 * app-manage entries build up until they are deleted explicitly.
 */
package com.multi.apk.downloder.database;

import android.content.Context;

import com.multi.apk.downloder.models.AboutData;
import com.multi.apk.downloder.models.Announcement;
import com.multi.apk.downloder.models.AppDesignModel;
import com.multi.apk.downloder.models.AppManage;
import com.multi.apk.downloder.models.ConfigModel;
import com.multi.apk.downloder.models.FavouriteModel;
import com.multi.apk.downloder.models.FavouriteModel_;
import com.multi.apk.downloder.models.MyObjectBox;
import com.multi.apk.downloder.models.RemoteModel;
import com.multi.apk.downloder.models.SupportData;
import com.multi.apk.downloder.models.VersionData;

import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

public class ObjectBoxController {

    /**
     * Every helper uses this field; it stays null until init runs.
     */
    private static BoxStore boxStore;

    public static void init(Context context) {
        // The application context is used so the store does not hold on to whichever component
        // called init.
        boxStore = MyObjectBox.builder()
                .androidContext(context.getApplicationContext())
                .build();

    }

    public static BoxStore get() {
        return boxStore;
    }

    public static void addFavourites(FavouriteModel data) {
        ObjectBoxController.get().boxFor(FavouriteModel.class).put(data);
    }

    public static boolean removeFavourites(String name, String url) {
        // Matches on both name and url, and findUnique expects at most one match. When nothing
        // matches it gives null and the method returns false without changing the box.
        FavouriteModel data = ObjectBoxController.get().boxFor(FavouriteModel.class).query().equal(FavouriteModel_.name, name).equal(FavouriteModel_.url, url).build().findUnique();
        if (data != null) {
            ObjectBoxController.get().boxFor(FavouriteModel.class).remove(data);
            return true;
        }
        return false;
    }

    public static boolean isFavourite(String name, String url) {
        FavouriteModel data = ObjectBoxController.get().boxFor(FavouriteModel.class).query().equal(FavouriteModel_.name, name).equal(FavouriteModel_.url, url).build().findUnique();
        return data != null;

    }

    public static ArrayList<FavouriteModel> getAllFavourite() {
        // The box contents are copied into an ArrayList so callers get the concrete list type.
        List<FavouriteModel> app = ObjectBoxController.get().boxFor(FavouriteModel.class).getAll();
        return new ArrayList<>(app);
    }

    public static void deleteAllFavourites() {
        ObjectBoxController.get().boxFor(FavouriteModel.class).removeAll();
    }


    public static void addRemoteModel(RemoteModel data) {
        // Clearing first keeps at most one RemoteModel, which getRemoteModel depends on when it
        // takes the first result.
        deleteRemoteModel();
        ObjectBoxController.get().boxFor(RemoteModel.class).put(data);
    }

    public static RemoteModel getRemoteModel() {
        return ObjectBoxController.get().boxFor(RemoteModel.class).query().build().findFirst();

    }

    public static void deleteRemoteModel() {
        ObjectBoxController.get().boxFor(RemoteModel.class).removeAll();

    }


    public static void addConfigModel(ConfigModel data) {
        // deleteConfigModel also empties SupportData, AboutData and VersionData, so saving a
        // config discards those records.
        deleteConfigModel();
        ObjectBoxController.get().boxFor(ConfigModel.class).put(data);
    }
    /**
     * Announcements are appended, not replaced; AnnouncementFragment calls deleteAnnouncement
     * before adding a fresh set.
     */
    public static void addAnnouncement(Announcement data) {
        ObjectBoxController.get().boxFor(Announcement.class).put(data);
    }
    public static void addAppManages(AppManage data) {
        ObjectBoxController.get().boxFor(AppManage.class).put(data);
    }

    public static ConfigModel getConfigModel() {
        return ObjectBoxController.get().boxFor(ConfigModel.class).query().build().findFirst();
    }
    public static ArrayList<Announcement> getAnnouncements() {
        ArrayList<Announcement> announcements = new ArrayList<>();
        // The findFirst probe only decides whether to load. An empty box gives a new empty list
        // rather than null.
        Announcement modeldata = ObjectBoxController.get().boxFor(Announcement.class).query().build().findFirst();
        if (modeldata != null){
            List<Announcement> mData = ObjectBoxController.get().boxFor(Announcement.class).getAll();
            announcements = new ArrayList<>(mData);
        }

        return announcements;
    }
    public static ArrayList<AppManage> getAppManages() {
        ArrayList<AppManage> appManages = new ArrayList<>();
        AppManage modeldata = ObjectBoxController.get().boxFor(AppManage.class).query().build().findFirst();
        if (modeldata != null){
            List<AppManage> mData = ObjectBoxController.get().boxFor(AppManage.class).getAll();
            if (mData != null)
                appManages = new ArrayList<>(mData);
        }
        return appManages;
    }

    public static void deleteAnnouncement() {
        ObjectBoxController.get().boxFor(Announcement.class).removeAll();
    }
    public static void deleteAppManages() {
        ObjectBoxController.get().boxFor(AppManage.class).removeAll();
    }

    public static void deleteConfigModel() {
        ObjectBoxController.get().boxFor(ConfigModel.class).removeAll();
        ObjectBoxController.get().boxFor(SupportData.class).removeAll();
        ObjectBoxController.get().boxFor(AboutData.class).removeAll();
        ObjectBoxController.get().boxFor(VersionData.class).removeAll();
    }

    public static void addAppDesign(AppDesignModel design) {
        // Clearing first leaves a single design record, which getSplashBitmap reads with
        // findFirst.
        ObjectBoxController.get().boxFor(AppDesignModel.class).removeAll();
        ObjectBoxController.get().boxFor(AppDesignModel.class).put(design);
    }


    public static byte[] getSplashBitmap() {
        // Returns null when no design is stored.
        AppDesignModel design = ObjectBoxController.get().boxFor(AppDesignModel.class).query().build().findFirst();
        byte[] bitmap = null;
        if (design != null)
            bitmap = design.getSplashByteArray();
        return bitmap;
    }


}
