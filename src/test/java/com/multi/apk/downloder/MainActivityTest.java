/*
 * Robolectric tests for the main screen. They cover tab switching and selection, opening a home
 * row's apk url in the browser tab with or without the confirmation dialog, and refreshing stored
 * apps from the configured app url. They also check which activity's Messenger receives service
 * messages and the double back press to exit. Data is put into ObjectBox before the activity is
 * built, and results that only appear after background loading are awaited with
 * TestSupport.waitFor.
 */
package com.multi.apk.downloder;

import android.app.Dialog;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.multi.apk.downloder.activities.SubSettingActivity;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.fragments.AnnouncementFragment;
import com.multi.apk.downloder.fragments.BrowserFragment;
import com.multi.apk.downloder.fragments.FavouriteFragment;
import com.multi.apk.downloder.fragments.FilesFragment;
import com.multi.apk.downloder.fragments.HomeFragment;
import com.multi.apk.downloder.fragments.SettingsFragment;
import com.multi.apk.downloder.models.AppManage;
import com.multi.apk.downloder.models.ConfigModel;
import com.multi.apk.downloder.utils.UtilConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The order matches the expected fragment classes in the first test.
     */
    private static final int[] TABS = {R.id.text_home, R.id.text_browser, R.id.text_favourites,
            R.id.text_files, R.id.text_settings, R.id.text_announcement};

    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Rows appear only after the looper runs, so this waits until at least one exists.
     */
    private static RecyclerView homeList(MainActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_files);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static void addApp(String name, String url) {
        AppManage app = new AppManage();
        app.setAppName(name);
        app.setApkUrl(url);
        ObjectBoxController.addAppManages(app);
    }

    @Test
    public void eachTabShowsItsFragmentAndOnlyItIsSelected() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(current(activity) instanceof HomeFragment);
        View noData = activity.findViewById(R.id.text_no_file_found);
        // With nothing stored, Home shows its no-data text once loading ends.
        TestSupport.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        Class<?>[] expected = {HomeFragment.class, BrowserFragment.class, FavouriteFragment.class,
                FilesFragment.class, SettingsFragment.class, AnnouncementFragment.class};
        // Walks the tabs from last to first, so every click leaves a different tab and the final
        // click returns to Home, the starting tab.
        for (int i = TABS.length - 1; i >= 0; i--) {
            activity.findViewById(TABS[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(expected[i].isInstance(current(activity)));
            for (int tab : TABS) {
                // Exactly the clicked tab is selected; every other tab must report false.
                assertEquals(tab == TABS[i], activity.findViewById(tab).isSelected());
            }
        }
    }

    @Test
    public void homeRowOpensItsApkUrlInTheBrowserTab() throws Exception {
        addApp("First", "http://127.0.0.1:1/first.apk");
        addApp("Second", "http://127.0.0.1:1/second.apk");
        // With this preference on, a row click skips the confirmation dialog.
        MyApplication.getInstance().getPrefManager().setAlwaysOpenWebBrowser(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 1 holds the second stored app, so rows keep the order in which the apps were
        // added.
        View row = homeList(activity).getChildAt(1);
        assertEquals("Second", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof BrowserFragment);
        assertTrue(activity.findViewById(R.id.text_browser).isSelected());
        WebView webView = activity.findViewById(R.id.webView);
        // The WebView shadow records the url that the browser fragment loaded.
        assertEquals("http://127.0.0.1:1/second.apk", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void homeRowAsksFirstWhenBrowserIsNotAlwaysOpened() throws Exception {
        addApp("First", "http://127.0.0.1:1/first.apk");
        MyApplication.getInstance().getPrefManager().setAlwaysOpenWebBrowser(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        homeList(activity).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is open, the tab has not changed yet.
        assertTrue(current(activity) instanceof HomeFragment);
        // Ticking the box before confirming also turns the always-open preference on, which is
        // checked at the end.
        dialog.findViewById(R.id.checkbox_open_browser).performClick();
        dialog.findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof BrowserFragment);
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:1/first.apk", shadowOf(webView).getLastLoadedUrl());
        assertTrue(MyApplication.getInstance().getPrefManager().getAlwaysOpenWebBrowser());
    }

    @Test
    public void homeRefreshesTheStoredAppsFromTheAppUrl() throws Exception {
        addApp("Old", "http://127.0.0.1:1/old.apk");
        // The stored app named Old must be replaced by this single entry.
        String json = "{\"app_manage\":[{\"app_name\":\"Fresh\",\"version_name\":\"2.0\","
                + "\"status\":\"new\",\"apk_url\":\"http://127.0.0.1:1/fresh.apk\"}]}";
        // The JSON is Base64-encoded three times before it is served, the form the app decodes
        // from the app url.
        String base = TestSupport.serve(Collections.singletonMap("/apps",
                TestSupport.encode(json, 3).getBytes("UTF-8")));
        ConfigModel config = new ConfigModel();
        config.setApp_url(base + "/apps");
        ObjectBoxController.addConfigModel(config);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_files);
        // Waits for exactly one row named Fresh, so the old row must be gone rather than merely
        // joined by the new one.
        TestSupport.waitFor(() -> list.getChildCount() == 1
                && "Fresh".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.text_name)).getText()));
        // The store itself, not just the list, holds only the fetched app.
        assertEquals(1, ObjectBoxController.getAppManages().size());
        assertEquals("http://127.0.0.1:1/fresh.apk", ObjectBoxController.getAppManages().get(0).getApkUrl());
    }

    @Test
    public void serviceMessagesGoBackToMainWhenASubScreenCloses() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The Messenger that the main activity registered when it was created.
        Messenger mainMessenger = UtilConstants.serverToActivityMessenger;
        main.pause();
        ActivityController<SubSettingActivity> sub = Robolectric.buildActivity(SubSettingActivity.class).setup();
        // Creating the sub screen replaces it with the sub screen's own.
        assertNotSame(mainMessenger, UtilConstants.serverToActivityMessenger);
        sub.pause();
        main.resume();
        // Main is resumed before the sub screen is destroyed, and afterwards service messages must
        // reach main's Messenger again.
        sub.stop().destroy();
        assertSame(mainMessenger, UtilConstants.serverToActivityMessenger);
    }

    @Test
    public void backOnHomeWarnsOnceThenFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press on Home only shows a toast and keeps the activity open.
        activity.onBackPressed();
        assertEquals("Press back button again to exit app.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
