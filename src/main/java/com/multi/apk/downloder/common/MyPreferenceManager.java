/*
 * Wraps one private SharedPreferences file holding the app's browser, install-prompt, JavaScript,
 * download-folder and app-type settings. Each setter writes through a single shared editor and
 * commits at once; each getter reads straight from the file with a fixed default.
 */
package com.multi.apk.downloder.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.multi.apk.downloder.R;

public class MyPreferenceManager {

    /**
     * Changing this name points at a new file, so values saved under the old name are no longer
     * read.
     */
    private static final String PREF_NAME = "com.venture.loader.tv_default";

    private static final String KEY_ALWAYS_OPEN_WEB_BROWSER = "always_open_web_browser";
    private static final String KEY_ASK_BEFORE_INSTALL = "ask_before_install";
    private static final String KEY_JAVA_SCRIPT_ENABLE = "java_script_enable";
    private static final String KEY_FOLDER_PATH = "external_folder_path";
    private static final String KEY_APP_TYPE = "key_app_type";


    SharedPreferences pref;
    private String TAG = MyPreferenceManager.class.getSimpleName();
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = 0;


    /**
     * The editor is created once here and reused by every setter.
     */
    public MyPreferenceManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    public void setAlwaysOpenWebBrowser(boolean isYes) {
        editor.putBoolean(KEY_ALWAYS_OPEN_WEB_BROWSER, isYes);
        // commit() writes synchronously on the calling thread, so the value is on disk when this
        // returns.
        editor.commit();
    }

    public boolean getAlwaysOpenWebBrowser() {
        // Defaults to true until the user sets it.
        return pref.getBoolean(KEY_ALWAYS_OPEN_WEB_BROWSER, true);
    }

    public void setAskBeforeInstall(boolean isYes) {
        editor.putBoolean(KEY_ASK_BEFORE_INSTALL, isYes);
        editor.commit();
    }

    public boolean getAskBeforeInstall() {
        // Defaults to false until the user sets it.
        return pref.getBoolean(KEY_ASK_BEFORE_INSTALL, false);
    }

    public void setJavaScriptEnabled(boolean isYes) {
        editor.putBoolean(KEY_JAVA_SCRIPT_ENABLE, isYes);
        editor.commit();
    }

    public boolean getJavaScriptEnabled() {
        return pref.getBoolean(KEY_JAVA_SCRIPT_ENABLE, true);
    }


    public void setFolderPath(String folderPath) {
        editor.putString(KEY_FOLDER_PATH, folderPath);
        editor.commit();
    }

    public String getFolderPath() {
        // When no path was saved, the app_name string resource is used as the default folder name.
        return pref.getString(KEY_FOLDER_PATH, _context.getString(R.string.app_name));
    }

    public void setAppType(String appType) {
        editor.putString(KEY_APP_TYPE, appType);
        editor.commit();
    }

    public String getAppType() {
        // Returns null until an app type has been stored.
        return pref.getString(KEY_APP_TYPE, null);
    }

    /**
     * Removes every key in this file, so all getters fall back to their defaults afterwards.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }
}
