/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null
 * until then, initializes ObjectBoxController at start-up, and creates one MyPreferenceManager on
 * the first getPrefManager call and reuses it after that.
 */
package com.multi.apk.downloder;

import android.app.Application;

import com.multi.apk.downloder.common.MyPreferenceManager;
import com.multi.apk.downloder.database.ObjectBoxController;

public class MyApplication extends Application {

    private static MyApplication mInstance;
    private MyPreferenceManager pref;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        ObjectBoxController.init(this);
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public MyPreferenceManager getPrefManager() {
        if (pref == null) {
            pref = new MyPreferenceManager(this);
        }
        return pref;
    }
}
