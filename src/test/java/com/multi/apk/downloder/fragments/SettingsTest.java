/*
 * Drives the settings tab under Robolectric the way a user would: each test builds MainActivity,
 * clicks the settings tab and runs the main looper, then clicks rows and checks checkboxes, stored
 * preferences, toasts and the intents the screen starts. Robolectric records started activities
 * rather than launching them, so rows that open a sub-screen go through open(), which checks that
 * the recorded intent names SubSettingActivity and builds that activity by hand from it. Two tests
 * first put an about/support config into ObjectBox through storeConfig(); the last test does not
 * store one and expects the "not available" toast instead.
 */
package com.multi.apk.downloder.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.multi.apk.downloder.MainActivity;
import com.multi.apk.downloder.MyApplication;
import com.multi.apk.downloder.R;
import com.multi.apk.downloder.activities.SubSettingActivity;
import com.multi.apk.downloder.common.MyPreferenceManager;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.AboutData;
import com.multi.apk.downloder.models.ConfigModel;
import com.multi.apk.downloder.models.SupportData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings tab toggles, and About us / Support us / Web opened from it as the user does.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void togglesFlipBoxesAndPreferencesAndAreShownOnReopening() {
        MainActivity main = settingsTab();
        // One click on each row flips its setting; the assertions below expect ask-before-install
        // to end up true, and browser auto-open and JavaScript to end up false.
        main.findViewById(R.id.frame_apk_auto_install).performClick();
        main.findViewById(R.id.frame_browser_auto_open).performClick();
        main.findViewById(R.id.frame_java_script).performClick();

        MyPreferenceManager prefs = MyApplication.getInstance().getPrefManager();
        assertTrue(prefs.getAskBeforeInstall());
        assertFalse(prefs.getAlwaysOpenWebBrowser());
        assertFalse(prefs.getJavaScriptEnabled());

        // Clicking the tab again makes the screen show the saved values, and idle() runs the work
        // it posts on the main looper before the boxes are read.
        main.findViewById(R.id.text_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The auto-install box is the inverse of ask-before-install: with that preference now true
        // the box is unchecked, and the next click checks it and sets the preference back to
        // false.
        assertFalse(((CheckBox) main.findViewById(R.id.checkbox_auto_install)).isChecked());
        assertFalse(((CheckBox) main.findViewById(R.id.checkbox_auto_browser)).isChecked());
        assertFalse(((CheckBox) main.findViewById(R.id.checkbox_java_script)).isChecked());

        main.findViewById(R.id.frame_apk_auto_install).performClick();
        assertTrue(((CheckBox) main.findViewById(R.id.checkbox_auto_install)).isChecked());
        assertFalse(prefs.getAskBeforeInstall());
    }

    @Test
    public void aboutUsShowsStoredAboutData() {
        storeConfig();
        Activity about = open(settingsTab(), R.id.frame_about_us);

        // Name and description are shown as stored, while the developer and Telegram values gain
        // the "Developed by: " and "Telegram: " prefixes.
        assertEquals("Venture", text(about, R.id.text_name));
        assertEquals("Apps for your TV", text(about, R.id.text_description));
        assertEquals("Developed by: Venture Labs", text(about, R.id.text_developed));
        assertEquals("Telegram: https://t.me/venture", text(about, R.id.text_telegram));
        about.findViewById(R.id.tv_btn_back).performClick();
        // The back button finishes the about screen rather than starting another activity.
        assertTrue(about.isFinishing());
    }

    @Test
    public void supportUsOpensMailWhatsAppAndTheStoredWebsiteAndToastsForAMissingContact() {
        storeConfig();
        Activity support = open(settingsTab(), R.id.frame_support_us);

        support.findViewById(R.id.ll_mail).performClick();
        // The mail row starts a chooser that wraps an ACTION_SENDTO intent, whose mailto: URI is
        // built from the stored email.
        Intent chooser = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@venture.test", mail.getDataString());

        support.findViewById(R.id.ll_whatsapp).performClick();
        Intent whatsapp = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        // The number "15550100" from storeConfig is appended to the WhatsApp send link as its
        // phone parameter.
        assertEquals("https://api.whatsapp.com/send?phone=15550100", whatsapp.getDataString());

        support.findViewById(R.id.ll_skype).performClick(); // the stored support has no skype
        assertEquals("Contact details not available", ShadowToast.getTextOfLatestToast());

        // The web row opens a second SubSettingActivity, and its WebView loads the stored website
        // unchanged.
        Activity web = open(support, R.id.ll_web);
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("https://support.venture.test/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void supportUsWithoutStoredConfigSaysContactDetailsAreNotAvailable() {
        Activity support = open(settingsTab(), R.id.frame_support_us);
        support.findViewById(R.id.ll_mail).performClick();
        assertEquals("Contact details not available", ShadowToast.getTextOfLatestToast());
        support.findViewById(R.id.ll_whatsapp).performClick();
        // With no stored config, mail and WhatsApp each show the toast once, so exactly two toasts
        // are counted.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * setup() takes the activity through create, start and resume; after the tab click, idle()
     * runs the posted work so the settings views can be found.
     */
    private static MainActivity settingsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.text_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks the row, then starts the SubSettingActivity it asked for. */
    private static Activity open(Activity from, int row) {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A row that starts anything other than SubSettingActivity fails here instead of at a
        // later lookup.
        assertEquals(SubSettingActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built with the recorded intent, so it receives the extras that tell it
        // which screen to show.
        Activity next = Robolectric.buildActivity(SubSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Support and about data are attached through the config's to-one relations before the single
     * addConfigModel call; no Skype contact is set, which the Skype click in the support test
     * depends on.
     */
    private static void storeConfig() {
        ConfigModel config = new ConfigModel();
        SupportData support = new SupportData();
        support.setEmail("help@venture.test");
        support.setWhatsapp("15550100");
        support.setWebSite("https://support.venture.test/");
        config.getSupportData().setTarget(support);
        AboutData about = new AboutData();
        about.setName("Venture");
        about.setDescription("Apps for your TV");
        about.setDeveloped("Venture Labs");
        about.setTelegram("https://t.me/venture");
        config.getAboutData().setTarget(about);
        ObjectBoxController.addConfigModel(config);
    }
}
