/*
 * Runs the splash screen: it loads Firebase Remote Config, may download support and about data,
 * checks a configured package name, then compares the remote version with the build to either open
 * MainActivity or show an update dialog. Control runs from onCreate through bindViews and bindData
 * into initFirebaseConfig and fetchDataFromFirebase, whose completion callback fills the config_
 * fields. It then calls checkPackageName either directly or, after a GET request, from the
 * dataInterface callbacks. checkPackageName leads to checkVersionUpdate, which calls gotoNext or
 * shows the dialog. The retry button restarts the chain at initFirebaseConfig.
 */
package com.multi.apk.downloder.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.multi.apk.downloder.BuildConfig;
import com.multi.apk.downloder.MainActivity;
import com.multi.apk.downloder.MyApplication;
import com.multi.apk.downloder.R;
import com.multi.apk.downloder.common.CustomDialogs;
import com.multi.apk.downloder.common.CustomInterface;
import com.multi.apk.downloder.common.MyAsyncClass;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.RemoteModel;
import com.multi.apk.downloder.utils.UtilMethods;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity_purple extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity; used as the listener scope for the Firebase tasks and as the context
     * for toasts, dialogs and the async request.
     */
    private SplashActivity_purple mContext;

    private ImageView app_logo;
    private TextView text_retry, text_error, text_change_wifi;
    private LinearLayout linear_no_internet;
    private ProgressBar progressBar;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private String package_name;
    /**
     * Public static so it can be read without an instance; overwritten from "tv_force_update" on
     * each successful fetch.
     */
    public static boolean config_force_update;
    /**
     * The config_ fields are filled in onComplete after a successful fetch and read later by
     * checkVersionUpdate and the update dialog, so they hold fetched values only once that
     * callback has run.
     */
    private String config_version_name = "";
    private long config_version_code;
    private String config_play_store;
    private String config_amazon_store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is added before setContentView so the splash layout is drawn
        // without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        mContext = SplashActivity_purple.this;
        // bindViews must run before bindData, because initFirebaseConfig and fetchDataFromFirebase
        // use linear_no_internet and progressBar right away.
        bindViews();
        bindData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_retry:
                initFirebaseConfig();
                break;
            case R.id.text_change_wifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
        }
    }

    private void bindViews() {
        linear_no_internet = findViewById(R.id.linear_no_internet);
        text_retry = findViewById(R.id.text_retry);
        text_error = findViewById(R.id.text_error);
        text_change_wifi = findViewById(R.id.text_change_wifi);
        app_logo = findViewById(R.id.app_logo);
        progressBar = findViewById(R.id.progressBar);

        text_retry.setOnClickListener(this);
        text_change_wifi.setOnClickListener(this);
    }

    private void bindData() {
        // The app type is stored in preferences before any network work, so it is set even if the
        // fetch later fails.
        MyApplication.getInstance().getPrefManager().setAppType("Purple Downloader");
        initFirebaseConfig();
    }

    private void initFirebaseConfig() {
        // The error panel is hidden on each attempt and shown again only from the failure branch
        // of the fetch callback.
        linear_no_internet.setVisibility(View.GONE);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // The XML defaults supply what getString, getBoolean and getLong return for keys the
        // server does not send.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        fetchDataFromFirebase();
    }

    private void fetchDataFromFirebase() {
        progressBar.setVisibility(View.VISIBLE);
        // These two fetch calls only attach logging listeners; the result that drives the flow
        // comes from the third fetch below.
        mFirebaseRemoteConfig.fetch()
                .addOnFailureListener(mContext, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        UtilMethods.LogMethod("config123_failure", "onFailure");
                        UtilMethods.LogMethod("config123_eeee", String.valueOf(e));
                    }
                });

        mFirebaseRemoteConfig.fetch()
                .addOnSuccessListener(mContext, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        UtilMethods.LogMethod("config123_onSuccess", "onSuccess");
                    }
                });

        // 30000 seconds is about 8.3 hours; a fetch within that window can be answered from the
        // cached result instead of the server.
        long cacheExpiration = 30000; // in seconds
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    // Mirrors task.isSuccessful() for this one callback, so the reads below run
                    // only after a successful fetch and activation.
                    private boolean fetchDataSuccessfully;

                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            UtilMethods.LogMethod("config123_isSuccessful", "Successful");
                            fetchDataSuccessfully = true;
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                        } else {
                            // On failure the retry panel appears with a message and the flow stops
                            // until the user presses retry.
                            fetchDataSuccessfully = false;
                            UtilMethods.LogMethod("config123_isSuccessful", "fail");
                            text_error.setText("Something went wrong...");
                            linear_no_internet.setVisibility(View.VISIBLE);
                        }

                        if (fetchDataSuccessfully) {
                            // These reads come after activateFetched, so they return the newly
                            // fetched values, falling back to the XML defaults for missing keys.
                            package_name = mFirebaseRemoteConfig.getString("pname_tv");
                            String support_aboutus = mFirebaseRemoteConfig.getString("support_about");

                            config_force_update = mFirebaseRemoteConfig.getBoolean("tv_force_update");
                            config_version_name = mFirebaseRemoteConfig.getString("tv_version_name");
                            config_version_code = mFirebaseRemoteConfig.getLong("tv_version_code");
                            config_play_store = mFirebaseRemoteConfig.getString("tv_playstore");
                            config_amazon_store = mFirebaseRemoteConfig.getString("tv_amazon");

                            UtilMethods.LogMethod("config123_package_name", String.valueOf(package_name));
                            UtilMethods.LogMethod("config123_support_aboutus", String.valueOf(support_aboutus));

                            // An empty or null support_about URL skips the network call; otherwise
                            // a GET to that URL runs, and the flow continues from the
                            // dataInterface callbacks.
                            if (support_aboutus == null || support_aboutus.equalsIgnoreCase("")) {
                                checkPackageName(package_name);
                            } else
                                new MyAsyncClass(mContext, MyAsyncClass.GET, support_aboutus, null,
                                        dataInterface).execute();
                        }
                    }
                });
    }

    /**
     * Callbacks for the support/about GET, sent with no headers and no body; onSuccess and onError
     * both go on to checkPackageName, so a failed download does not block startup.
     */
    MyAsyncClass.AsyncInterface dataInterface = new MyAsyncClass.AsyncInterface() {
        @Override
        public void onPreExecute() {
            UtilMethods.LogMethod("config123_onPreExecute", "onPreExecute");
            text_error.setText("Something went wrong...");
            linear_no_internet.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            UtilMethods.LogMethod("config123_onSuccess", "onSuccess");
            checkPackageName(package_name);
        }

        @Override
        public void onError(String error) {
            UtilMethods.LogMethod("config123_onError", "onError");
            checkPackageName(package_name);
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }

        @Override
        public RequestBody setParams() {
            return null;
        }

        @Override
        public void parseJson(String response) {
            // The response must be a JSON array and only its first element is read; for example
            // [{"support":{"email":"a"}}] yields a model with just the support email set.
            // Malformed JSON is caught and printed, and nothing is stored.
            if (response != null) {
                try {
                    JSONArray startingArray = new JSONArray(response);
                    if (startingArray.length() > 0) {
                        UtilMethods.LogMethod("config123_startingArray", "startingArray");
                        JSONObject startingObject = startingArray.getJSONObject(0);
                        RemoteModel model = new RemoteModel();
                        //support us
                        if (startingObject.has("support")) {
                            JSONObject supportObject = startingObject.getJSONObject("support");
                            if (supportObject.has("email"))
                                model.setSupport_email(supportObject.getString("email"));
                            if (supportObject.has("skype"))
                                model.setSupport_skype(supportObject.getString("skype"));
                            if (supportObject.has("web"))
                                model.setSupport_web(supportObject.getString("web"));
                            if (supportObject.has("whatsapp"))
                                model.setSupport_whatsapp(supportObject.getString("whatsapp"));
                            if (supportObject.has("telegram"))
                                model.setSupport_telegram(supportObject.getString("telegram"));
                        }

                        //about us
                        if (startingObject.has("about")) {
                            JSONObject aboutObject = startingObject.getJSONObject("about");
                            if (aboutObject.has("name"))
                                model.setAbout_name(aboutObject.getString("name"));
                            if (aboutObject.has("description"))
                                model.setAbout_description(aboutObject.getString("description"));
                            if (aboutObject.has("developed"))
                                model.setAbout_developed(aboutObject.getString("developed"));
                            if (aboutObject.has("skype"))
                                model.setAbout_skype(aboutObject.getString("skype"));
                            if (aboutObject.has("whatsapp"))
                                model.setAbout_whatsapp(aboutObject.getString("whatsapp"));
                            if (aboutObject.has("telegram"))
                                model.setAbout_telegram(aboutObject.getString("telegram"));
                        }

                        // The model is stored even when neither "support" nor "about" is present,
                        // in which case none of its fields are set.
                        ObjectBoxController.addRemoteModel(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void checkPackageName(String pName) {
        // The literal is compared with equals, so a null pName gives false; any mismatch shows the
        // toast and the screen stays on the splash.
        if ("com.venture.loader.tv".equals(pName)) {
            checkVersionUpdate();
        } else {
            Toast.makeText(mContext, "This is not your property.", Toast.LENGTH_LONG).show();
        }
    }

    // The installed build is version code 1, version name "1.0"
    private void checkVersionUpdate() {
        // Both the code and the name must match, with the name compared ignoring case; for example
        // remote code 2 against build code 1 shows the dialog, and so does a remote code lower
        // than the build's.
        if (config_version_code == BuildConfig.VERSION_CODE && config_version_name.equalsIgnoreCase(BuildConfig.VERSION_NAME)) {
            gotoNext();
        } else {
            // "Remind me" continues to MainActivity; "Update" opens a store link and leaves the
            // splash open.
            CustomDialogs.showVersionUpdateDialog(mContext, "", new CustomInterface.versionUpdateInterface() {
                @Override
                public void onRemindMe(Dialog dialog) {
                    gotoNext();
                }

                @Override
                public void onUpdate(Dialog dialog) {
                    //for amazon

                    PackageManager packageManager = mContext.getPackageManager();
                    // The device's hardware feature decides which configured store URL is opened;
                    // devices without it get config_play_store.
                    if (packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config_amazon_store)));

                        //for google play
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config_play_store)));
                    }
                }
            });

        }
    }

    private void gotoNext() {
        // finish() removes the splash so Back from MainActivity does not return to it.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }
}
