/*
 * Runs the launch screen: it shows a splash (a saved video file on external storage, else a splash
 * bitmap read from the database, else a bundled raw video), then loads Firebase Remote Config and
 * downloads a JSON configuration from the URL that config supplies. The parsed sections are stored
 * through ObjectBoxController, and remote config values and parsed values are kept in instance
 * fields. The splash download, package check and version check read those fields later. Each step
 * starts the next only from a listener or callback: video completion, Remote Config fetch
 * completion, the MyAsyncClass callbacks, permission results, the AsyncTask's onPostExecute and
 * dialog buttons. The launch ends by opening MainActivity and finishing, after an optional Play
 * Store or APK update offer.
 */
package com.multi.apk.downloder.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.multi.apk.downloder.common.DownloadFileFromServer;
import com.multi.apk.downloder.common.MyAsyncClass;
import com.multi.apk.downloder.common.RuntimePermissionClass;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.AboutData;
import com.multi.apk.downloder.models.Announcement;
import com.multi.apk.downloder.models.AppDesignModel;
import com.multi.apk.downloder.models.AppManage;
import com.multi.apk.downloder.models.ConfigModel;
import com.multi.apk.downloder.models.SupportData;
import com.multi.apk.downloder.models.VersionData;
import com.multi.apk.downloder.utils.Config;
import com.multi.apk.downloder.utils.UtilMethods;
import com.multi.apk.downloder.views.FullScreenVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity_venture extends AppCompatActivity implements View.OnClickListener {
    /**
     * Type tags passed to fetchAppDesignTask; the task compares them with equals to choose between
     * writing the download to a video file and buffering it in memory as image bytes.
     */
    private final String SPLASH_TYPE_VIDEO = "video";
    private final String SPLASH_TYPE_IMAGE = "image";
    /**
     * Request code passed to startActivityForResult when the store page is opened for an update;
     * onActivityResult only logs it and does not branch on it.
     */
    public static final int UPDATE_CODE = 1103;
    private ImageView app_logo, app_splash;
    private FullScreenVideoView videoView;
    private ProgressBar progressBar;
    private TextView text_retry, text_error, text_change_wifi;
    private LinearLayout linear_no_internet;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Set from the "tv_force_update" remote config key after a successful fetch. It is static and
     * public, so other classes can read the last value after this activity has finished.
     */
    public static boolean config_force_update;
    /**
     * Version values start from remote config and are overwritten by "version_tv" in the
     * downloaded JSON when that section has them. checkVersionUpdate compares both with
     * BuildConfig.
     */
    private long config_version_code;
    private String config_version_name = "",
            config_play_store, config_amazon_store,
            splash_image_url, splash_video_url;

    /**
     * Number of Base64 layers to strip from the config response, read from "venture_enc_level".
     * With 0 the response is parsed as JSON unchanged.
     */
    private long enc_level;
    private String venture_app_list, venture_announcement_list;

    private SplashActivity_venture mContext;
    /**
     * Set when the user picks APK update, so that a later permission grant in
     * onPermissionGrantedTask downloads the APK instead of the splash video.
     */
    private boolean apkUpdate = false;
    private String version_apk_url = "";
    private String version_playstore_url = "";
    /**
     * Held as text and compared with equals("true"), so only that exact lowercase value makes
     * cancelling the update loop back to the version dialog.
     */
    private String version_force_update = "false";
    private String version_update_msg = "Update";
    private DownloadFileFromServer downloadFileFromServer;
    /**
     * Package identifier read from remote config; checkPackageName compares it with a fixed string
     * before any version check or navigation.
     */
    private String package_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_FULLSCREEN is added before setContentView. bindViews must run before bindData
        // because bindData changes the visibility of the views it looks up.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        mContext = this;
        bindViews();
        bindData();
    }

    @Override
    public void onClick(View view) {
        // Retry reruns the whole Remote Config step, which also hides the no-internet panel again.
        // The second button only opens the system Wi-Fi settings and does not retry by itself.
        switch (view.getId()) {
            case R.id.text_retry:
                initFirebaseConfig();
                break;
            case R.id.text_change_wifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UtilMethods.LogMethod("config123_onActivityResult", "onActivityResult");
        UtilMethods.LogMethod("config123_resultCode", String.valueOf(resultCode));
        UtilMethods.LogMethod("config123_requestCode", String.valueOf(requestCode));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Delegates to the shared permission helper. A grant continues with either the APK
        // download or the splash video download, depending on apkUpdate. A denial skips that
        // download and goes straight to the package and version checks.
        RuntimePermissionClass.getInstance(mContext).onRequestPermissionsResult(requestCode, permissions, grantResults, false, new RuntimePermissionClass.onPermissionResult() {
            @Override
            public void onPermissionGranted() {
                onPermissionGrantedTask();
            }

            @Override
            public void onPermissionDenied() {
                checkPackageName(package_name);
            }
        });
    }

    private void bindViews() {
        linear_no_internet = findViewById(R.id.linear_no_internet);
        text_retry = findViewById(R.id.text_retry);
        text_error = findViewById(R.id.text_error);
        text_change_wifi = findViewById(R.id.text_change_wifi);
        app_logo = findViewById(R.id.app_logo);
        app_splash = findViewById(R.id.app_splash);
        videoView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.progressBar);
        // Only the two buttons inside the no-internet panel get this activity as click listener;
        // onClick dispatches on their view ids.
        text_retry.setOnClickListener(this);
        text_change_wifi.setOnClickListener(this);
    }

    private void bindData() {
        // Records the app type in shared preferences before anything else, so later screens see it
        // even if the launch stops at the package check.
        MyApplication.getInstance().getPrefManager().setAppType("Venture Loader");
        Bitmap bitmap = UtilMethods.getBitmapFromDataBase(mContext, "");
        // Same path that fetchAppDesignTask writes the downloaded splash video to. If a video
        // exists there, it wins over a stored bitmap.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mContext.getString(R.string.app_name) + "/video.mp4";
        File file = new File(filePath);

        // Priority order: a downloaded video file, then a stored splash bitmap, then the bundled
        // raw video. In both video branches the config load waits for playback to end; in the
        // bitmap branch it starts at once.
        if (file.exists()) {
            app_logo.setVisibility(View.GONE);
            app_splash.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(file.getAbsolutePath()));
            videoView.start();

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    UtilMethods.LogMethod("videoUrl123_", "onCompletion");
                    initFirebaseConfig();
                }
            });
        } else if (bitmap != null) {
            app_logo.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            app_splash.setVisibility(View.VISIBLE);
            app_splash.setImageBitmap(bitmap);
            initFirebaseConfig();
        } else {
            UtilMethods.LogMethod("videoUrl123_", "else");
            app_logo.setVisibility(View.GONE);
            app_splash.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            // An android.resource URI built from the package name and raw resource id lets the
            // VideoView play the video packaged in the app.
            String videoUrl = "android.resource://" + getPackageName() + "/" + R.raw.app_splash_video;
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();

            // Remote config is loaded only after the bundled video finishes, so the splash always
            // plays in full before any network work starts.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    UtilMethods.LogMethod("videoUrl123_", "onCompletion");
                    initFirebaseConfig();
                }
            });
        }
    }

    private void initFirebaseConfig() {
        // Hiding the error panel here matters when this runs again from the retry button after a
        // failed fetch.
        linear_no_internet.setVisibility(View.GONE);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode is off, so Remote Config throttles fetches as usual. Keys missing from
        // the server fall back to the XML defaults set next.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        fetchDataFromFirebase();
    }

    /**
     * Callbacks for the config download started in fetchDataFromFirebase. parseJson fills fields
     * and stores data, and onSuccess uses the splash URLs it found to choose the next step.
     * onError skips straight to the package check.
     */
    MyAsyncClass.AsyncInterface dataInterface = new MyAsyncClass.AsyncInterface() {
        @Override
        public void onPreExecute() {
            UtilMethods.LogMethod("config123_onPreExecute", "onPreExecute");
            // Resets the error text and hides the panel before the request, clearing any message
            // left by an earlier failed Remote Config fetch.
            text_error.setText("Something went wrong...");
            linear_no_internet.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            UtilMethods.LogMethod("config123_onSuccess", "onSuccess");
            // A splash video URL takes precedence over an image URL. The video path needs storage
            // permissions, so it downloads only when they are already granted. The image path
            // buffers bytes in memory and needs no permission check here.
            if (splash_video_url != null) {
                if (RuntimePermissionClass.getInstance(mContext).isPermissionsGranted(Config.PERMISSION_LIST)) {
                    onPermissionGrantedTask();
                }
            } else if (splash_image_url != null) {
                new fetchAppDesignTask(SPLASH_TYPE_IMAGE).execute(splash_image_url);
            } else {
                // With no splash media in the config, the launch continues straight to the package
                // and version checks.
                checkPackageName(package_name);
            }
        }

        @Override
        public void onError(String error_msg) {
            UtilMethods.LogMethod("config123_onError", "onError");
            // A failed config download does not stop the launch; it proceeds to the package check
            // with the package name already read from remote config.
            checkPackageName(package_name);
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }

        @Override
        public void parseJson(String response) {
            if (response != null) {
                try {
                    // The payload is Base64-encoded enc_level times
                    String output = response;
                    // Each pass decodes one layer and rebuilds a UTF-8 string; for example,
                    // enc_level 2 runs two decodes before the text reaches JSONObject.
                    for (int i = 0; i < enc_level; i++) {
                        byte[] decode = Base64.decode(output, Base64.DEFAULT);
                        output = new String(decode, "UTF-8");
                    }
                    UtilMethods.LogMethod("config123_ssss", String.valueOf(output));

                    JSONObject object = new JSONObject(output);
                    ConfigModel model = new ConfigModel();
                    // Each section is optional, and each field inside it is applied only if
                    // present. Parsing fails only on malformed JSON or a wrong value type, and
                    // that failure is caught below, so nothing after it is stored.
                    if (object.has("version_tv")) {
                        JSONObject object1 = object.getJSONObject("version_tv");
                        VersionData data = new VersionData();
                        if (object1.has("version_name")) {
                            data.setVersionName(object1.getString("version_name"));
                            config_version_name = object1.getString("version_name");
                        }
                        if (object1.has("version_code")) {
                            data.setVersionCode(object1.getString("version_code"));
                            // Read as int into a long field. A non-numeric "version_code" throws
                            // JSONException, which aborts the rest of the parse.
                            config_version_code = object1.getInt("version_code");
                        }
                        if (object1.has("version_status")) {
                            data.setVersionStatus(object1.getString("version_status"));
                        }
                        if (object1.has("version_force_update")) {
                            data.setVersionForceUpdate(object1.getString("version_force_update"));
                            version_force_update = object1.getString("version_force_update");
                        }
                        if (object1.has("version_update_msg")) {
                            data.setVersionUpdateMsg(object1.getString("version_update_msg"));
                            version_update_msg = object1.getString("version_update_msg");
                        }
                        if (object1.has("version_download_url")) {
                            data.setVersionDownloadUrl(object1.getString("version_download_url"));
                            version_playstore_url = object1.getString("version_download_url");
                        }
                        if (object1.has("version_download_url_apk")) {
                            data.setVersionDownloadUrlApk(object1.getString("version_download_url_apk"));
                            version_apk_url = object1.getString("version_download_url_apk");
                        }
                        // Sections are attached to the ConfigModel as relation targets, and the
                        // model is saved once at the end of parseJson.
                        model.getVersionData().setTarget(data);

                    }
                    if (object.has("support")) {
                        JSONObject object1 = object.getJSONObject("support");
                        SupportData data = new SupportData();
                        if (object1.has("email")) {
                            data.setEmail(object1.getString("email"));
                        }
                        if (object1.has("skype")) {
                            data.setSkype(object1.getString("skype"));
                        }
                        if (object1.has("website")) {
                            data.setWebSite(object1.getString("website"));
                        }
                        if (object1.has("whatsapp")) {
                            data.setWhatsapp(object1.getString("whatsapp"));
                        }
                        if (object1.has("telegram")) {
                            data.setTelegram(object1.getString("telegram"));
                        }
                        model.getSupportData().setTarget(data);
                    }

                    if (object.has("about")) {
                        JSONObject object1 = object.getJSONObject("about");
                        AboutData data = new AboutData();

                        if (object1.has("name")) {
                            data.setName(object1.getString("name"));
                        }
                        if (object1.has("description")) {
                            data.setDescription(object1.getString("description"));
                        }
                        if (object1.has("developed")) {
                            data.setDeveloped(object1.getString("developed"));
                        }
                        if (object1.has("skype")) {
                            data.setSkype(object1.getString("skype"));
                        }
                        if (object1.has("whatsapp")) {
                            data.setWhatsapp(object1.getString("whatsapp"));
                        }
                        if (object1.has("telegram")) {
                            data.setTelegram(object1.getString("telegram"));
                        }
                        model.getAboutData().setTarget(data);
                    }
                    // The instanceof check skips announcements given in another form. Stored rows
                    // are deleted only when a new array arrives, so a missing key leaves the
                    // previous announcements in place, and an empty array clears them.
                    if (object.has("announcement") && object.get("announcement") instanceof JSONArray) {
                        JSONArray object1 = object.getJSONArray("announcement");
                        ObjectBoxController.deleteAnnouncement();
                        for (int i = 0; i < object1.length(); i++) {
                            JSONObject object2 = object1.getJSONObject(i);
                            Announcement announcement = new Announcement();
                            if (object2.has("title")) {
                                announcement.setTitle(object2.getString("title"));
                            }
                            if (object2.has("msg")) {
                                announcement.setMsg(object2.getString("msg"));
                            }
                            ObjectBoxController.addAnnouncement(announcement);
                        }
                    }
                    // Same replace-all rule as announcements: old app rows are removed only when
                    // an "app_manage" array is present, then each entry is added with whichever
                    // fields it has.
                    if (object.has("app_manage") && object.get("app_manage") instanceof JSONArray) {
                        JSONArray object1 = object.getJSONArray("app_manage");
                        ObjectBoxController.deleteAppManages();
                        for (int i = 0; i < object1.length(); i++) {
                            JSONObject object2 = object1.getJSONObject(i);
                            AppManage appManage = new AppManage();
                            if (object2.has("version_code")) {
                                appManage.setVersionCode(object2.getString("version_code"));
                            }
                            if (object2.has("version_name")) {
                                appManage.setVersionName(object2.getString("version_name"));
                            }
                            if (object2.has("app_name")) {
                                appManage.setAppName(object2.getString("app_name"));
                            }
                            if (object2.has("apk_url")) {
                                appManage.setApkUrl(object2.getString("apk_url"));
                            }
                            if (object2.has("status")) {
                                appManage.setStatus(object2.getString("status"));
                            }
                            if (object2.has("icon")) {
                                appManage.setIcon(object2.getString("icon"));
                            }
                            ObjectBoxController.addAppManages(appManage);
                        }
                    }

                    // The splash URLs set here are what dataInterface.onSuccess checks to decide
                    // whether a new splash video or image is downloaded.
                    if (object.has("splash_image")) {
                        model.setSplashScreen(object.getString("splash_image"));
                        splash_image_url = object.getString("splash_image");
                    }
                    if (object.has("splash_video")) {
                        splash_video_url = object.getString("splash_video");
                    }
                    // The two list URLs come from remote config, not from the JSON. They are
                    // stored with the model so other screens can find them.
                    model.setAnnouncement_url(venture_announcement_list);
                    model.setApp_url(venture_app_list);
                    ObjectBoxController.addConfigModel(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public RequestBody setParams() {
            return null;
        }
    };

    private void fetchDataFromFirebase() {
        progressBar.setVisibility(View.VISIBLE);
        // The first two fetch calls only attach logging listeners. The flow continues only from
        // the third call below, with its 30-second cache expiration.
        mFirebaseRemoteConfig.fetch().addOnFailureListener(mContext, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                UtilMethods.LogMethod("config123_failure", "onFailure");
                UtilMethods.LogMethod("config123_eeee", String.valueOf(e));
            }
        });
        mFirebaseRemoteConfig.fetch().addOnSuccessListener(mContext, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                UtilMethods.LogMethod("config123_onSuccess", "onSuccess");
            }
        });

        mFirebaseRemoteConfig.fetch(30000L).
                addOnCompleteListener(this, (new OnCompleteListener<Void>() {
                    // Local flag that carries the task outcome from the first if/else to the
                    // second one in the same callback.
                    private boolean fetchDataSuccessfully;

                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            UtilMethods.LogMethod("config123_isSuccessful", "Successful");
                            fetchDataSuccessfully = true;
                            // activateFetched makes the fetched values visible to the
                            // getString/getLong calls below. Without it, the reads would return
                            // earlier or default values.
                            mFirebaseRemoteConfig.activateFetched();
                        } else {
                            fetchDataSuccessfully = false;
                            UtilMethods.LogMethod("config123_isSuccessful", "fail");
                            // On a failed fetch the no-internet panel is shown and nothing further
                            // runs until the user presses retry.
                            text_error.setText("Something went wrong...");
                            linear_no_internet.setVisibility(View.VISIBLE);
                        }
                        if (fetchDataSuccessfully) {
                            package_name = mFirebaseRemoteConfig.getString("pname_venture_tv");
                            String support_about = mFirebaseRemoteConfig.getString("support_about");
                            config_force_update = mFirebaseRemoteConfig.getBoolean("tv_force_update");
                            config_version_name = mFirebaseRemoteConfig.getString("tv_version_name");
                            config_version_code = mFirebaseRemoteConfig.getLong("tv_version_code");
                            config_play_store = mFirebaseRemoteConfig.getString("tv_playstore");
                            config_amazon_store = mFirebaseRemoteConfig.getString("tv_amazon");
                            // Reads every key the later steps depend on before starting the
                            // request. parseJson uses enc_level, and the package check uses
                            // package_name.
                            enc_level = mFirebaseRemoteConfig.getLong("venture_enc_level");
                            venture_app_list = mFirebaseRemoteConfig.getString("venture_app_list");
                            venture_announcement_list = mFirebaseRemoteConfig.getString("venture_anoucement_list");
                            String config_url = mFirebaseRemoteConfig.getString("venture_config_url");
                            UtilMethods.LogMethod("config123_package_name", String.valueOf(package_name));
                            UtilMethods.LogMethod("config123_support_aboutus", String.valueOf(support_about));
                            UtilMethods.LogMethod("config123_support_config_venture_config_url", String.valueOf(config_url));
                            UtilMethods.LogMethod("config123_venture_enc_level", String.valueOf(enc_level));

                            // Only a non-empty URL starts the download. With an empty one, no
                            // callback fires and the splash stays on screen without moving on.
                            if (config_url != null && !config_url.equalsIgnoreCase("")) {
                                new MyAsyncClass(mContext, MyAsyncClass.GET, config_url, null, dataInterface).execute();
                            }
                        }

                    }

                }));

    }

    private void checkPackageName(String pname) {
        // Only an exact match with the fixed identifier continues to the version check. Any other
        // value, including null, shows a toast and leaves the user on the splash screen.
        if ("com.venture.loader.tv".equals(pname)) {
            checkVersionUpdate();
        } else {
            Toast.makeText(mContext, "This is not your property.", Toast.LENGTH_LONG).show();
        }
    }

    private void checkVersionUpdate() {
        // Both code and name must match the build to skip the dialog. For example, build code 5
        // against config code 6 shows the update dialog even if the names are equal.
        if (config_version_code == BuildConfig.VERSION_CODE && config_version_name.equalsIgnoreCase(BuildConfig.VERSION_NAME)) {
            gotoNext();
        } else {
            CustomDialogs.showVersionUpdateDialog(mContext, version_update_msg, new CustomInterface.versionUpdateInterface() {
                @Override
                public void onRemindMe(Dialog dialog) {
                    // Remind-me always lets the user continue, whatever the force-update setting.
                    gotoNext();
                }

                @Override
                public void onUpdate(Dialog dialog) {
                    showUpdateByDialog();
                }
            });
        }
    }

    private void showUpdateByDialog() {
        CustomDialogs.showUpdateByDialog(mContext, new CustomInterface.updateByListener() {
            @Override
            public void UpdateBy(Dialog dialog, int type) {
                // Type 1 is store update and type 2 is APK update. Any other type does nothing.
                if (type == 1) {
                    try {
                        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)), UPDATE_CODE);
                    } catch (ActivityNotFoundException anfe) {
                        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(version_playstore_url)), UPDATE_CODE);
                    }
                } else if (type == 2) {
                    // The flag is set before the permission check. If permissions are missing, the
                    // later grant callback reads apkUpdate and downloads the APK rather than the
                    // splash video.
                    apkUpdate = true;
                    if (RuntimePermissionClass.getInstance(mContext).isPermissionsGranted(Config.PERMISSION_LIST)) {
                        updateAppByApk(version_apk_url);
                    }
                }
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                // When force update is "true", cancelling reopens the version dialog instead of
                // continuing, so the user cannot reach MainActivity without an update unless they
                // press remind-me.
                if (version_force_update.equals("true")) {
                    checkVersionUpdate();
                } else {
                    gotoNext();
                }
            }
        });
    }

    private void updateAppByApk(final String apkUrl) {
        // Creates the download helper with the APK URL and keeps it in a field. Its cancel
        // callback uses the same force-update rule as the cancel button in showUpdateByDialog.
        downloadFileFromServer = new DownloadFileFromServer(mContext, apkUrl, null, null, null,
                new CustomInterface.onCancelUpdateListener() {
                    @Override
                    public void onCancel() {
                        if (version_force_update.equals("true")) {
                            checkVersionUpdate();
                        } else {
                            gotoNext();
                        }
                    }
                });
    }

    private void gotoNext() {
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @SuppressLint("StaticFieldLeak")
    private class fetchAppDesignTask extends AsyncTask<String, String, Void> {
        /**
         * Set to 1 on a full download and 0 otherwise. onPostExecute continues the same way in
         * both cases.
         */
        private int result;
        String error_msg = "";
        OutputStream outputStream;
        String type;

        public fetchAppDesignTask(String type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... strings) {

            if (!isCancelled()) {
                // A null value, or a string that contains neither scheme, counts as a failure
                // without any network call.
                if (strings[0] == null || (!strings[0].contains("http://") && !strings[0].contains("https://"))) {
                    result = 0;
                } else {
                    Request.Builder builder = new Request.Builder();
                    builder.url(strings[0]);
                    builder.get();
                    Request request = builder.build();
                    // Three-minute timeouts for connect, read and write allow a large splash video
                    // to download on a slow link.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(3, TimeUnit.MINUTES)
                            .readTimeout(3, TimeUnit.MINUTES)
                            .writeTimeout(3, TimeUnit.MINUTES)
                            .build();
                    try {
                        Response response = client.newCall(request).execute();
                        // OkHttp gives a null networkResponse when the response did not come from
                        // the network, and that case is treated as a failure here.
                        if (response.networkResponse() == null) {
                            result = 0;
                        } else {
                            int status = response.networkResponse().code();
                            UtilMethods.LogMethod("fetch1231_status", String.valueOf(status));
                            if (status != HttpURLConnection.HTTP_OK) {
                                result = 0;
                            } else {
                                if (response.body() == null) {
                                    result = 0;
                                } else {
                                    InputStream inputStream = response.body().byteStream();
                                    if (type.equals(SPLASH_TYPE_VIDEO)) {
                                        File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mContext.getString(R.string.app_name));
                                        if (!direct.exists()) {
                                            // Only the single app folder is created with mkdir, so
                                            // this relies on the external storage root already
                                            // existing.
                                            boolean ch = direct.mkdir();
                                            UtilMethods.LogMethod("app1234_createFile", String.valueOf(ch));
                                        }
                                        File file = new File(direct + "/video.mp4");
                                        outputStream = new FileOutputStream(file.getAbsolutePath());
                                    } else if (type.equals(SPLASH_TYPE_IMAGE)) {
                                        // A new splash image deletes the saved video, because
                                        // bindData prefers the video file. Without this, the new
                                        // image would never be shown.
                                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mContext.getString(R.string.app_name) + "/video.mp4");
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        outputStream = new ByteArrayOutputStream();
                                    }
                                    response.body().contentLength();
                                    byte data[] = new byte[1024];
                                    int count;

                                    // Copies in 1 KB chunks until the stream reports end of data.
                                    while ((count = inputStream.read(data)) != -1) {
                                        if (outputStream != null) {
                                            outputStream.write(data, 0, count);
                                        }
                                    }

                                    // Only image downloads are buffered in a
                                    // ByteArrayOutputStream. Their bytes are saved to the database
                                    // before the stream is closed; video bytes are already in the
                                    // file.
                                    if (outputStream instanceof ByteArrayOutputStream) {
                                        insertIntoDatabase(((ByteArrayOutputStream) outputStream).toByteArray());
                                    }
                                    outputStream.flush();
                                    outputStream.close();
                                    inputStream.close();
                                    result = 1;
                                }
                            }

                        }
                    } catch (Exception e) {
                        result = 0;
                        e.printStackTrace();
                        UtilMethods.LogMethod("fetch1231_eeeee", String.valueOf(e));
                    }
                }
            }
            return null;
        }


        @Override
        @SuppressLint("SetTextI18n")
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The launch always continues to the package check after the download, whether it
            // succeeded or not. A new splash only appears on a later launch.
            checkPackageName(package_name);
        }

        public void insertIntoDatabase(byte[] splash) {
            // A null array is ignored. Any other array, even an empty one, is stored as a new
            // AppDesignModel.
            if (splash != null) {
                AppDesignModel splashModel = new AppDesignModel();
                splashModel.setSplashByteArray(splash);
                ObjectBoxController.addAppDesign(splashModel);
            }
        }

        @Override
        protected void onCancelled(Void aVoid) {
        }
    }

    private void onPermissionGrantedTask() {
        // Runs after storage permission is granted. apkUpdate, set only when the user chose APK
        // update, decides whether the APK or the splash video is downloaded.
        if (apkUpdate) {
            updateAppByApk(version_apk_url);
        } else {
            new fetchAppDesignTask(SPLASH_TYPE_VIDEO).execute(splash_video_url);
        }
    }

}
