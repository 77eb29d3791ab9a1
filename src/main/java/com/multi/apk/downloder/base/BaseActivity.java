/*
 * Shared base for the app's activities. It shows each screen fullscreen with the screen kept on,
 * and wraps it in a common CustomBaseView frame. Subclasses inflate their layout through
 * setContentView(int), which places it inside the frame's sub_layout. Each instance also receives
 * download commands from a service: it publishes its own Messenger in the static
 * UtilConstants.serverToActivityMessenger on create and resume, and clears that slot on destroy
 * only if it still holds its own messenger. Message 11 starts a download of a URL string, and
 * message 16 cancels that download while its task is still running.
 */
package com.multi.apk.downloder.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.multi.apk.downloder.R;
import com.multi.apk.downloder.common.CustomInterface;
import com.multi.apk.downloder.common.DownloadFileFromServer;
import com.multi.apk.downloder.utils.UtilConstants;
import com.multi.apk.downloder.utils.UtilMethods;
import com.multi.apk.downloder.views.CustomBaseView;

import java.io.Serializable;

public abstract class BaseActivity extends AppCompatActivity {

    private CustomBaseView view;
    /**
     * Holds the most recent download so that message 16 can cancel it; each new message 11
     * replaces the reference.
     */
    private DownloadFileFromServer downloadFileFromServer;

    private BaseActivity mContext;
    private FrameLayout mSubLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // The frame view becomes the real content; the call here resolves to the inherited
        // setContentView(View) overload, not the int override below.
        view = new CustomBaseView(mContext);
        setContentView(view.getView());

        // Publishes this activity's messenger in a static slot, so the most recently created or
        // resumed BaseActivity receives service messages.
        UtilConstants.serverToActivityMessenger = mServerToActivityMessenger;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtilConstants.serverToActivityMessenger = mServerToActivityMessenger;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed activity no longer receives service messages.
        if (UtilConstants.serverToActivityMessenger == mServerToActivityMessenger) {
            UtilConstants.serverToActivityMessenger = null;
        }
    }

    /**
     * Requires the frame from onCreate to be set already, because sub_layout is looked up inside
     * it, so subclasses call this after super.onCreate. Any previous child of sub_layout is
     * removed first, so a second call swaps the screen rather than stacking a new one on top.
     */
    @Override
    public void setContentView(int layoutResID) {

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        mSubLayout = findViewById(R.id.sub_layout);
        View rootView = inflater.inflate(layoutResID, null);

        mSubLayout.removeAllViews();
        mSubLayout.addView(rootView);
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * activity, so handleMessage runs on that thread.
     */
    final Messenger mServerToActivityMessenger = new Messenger(new mServiceToActivityHandler());

    @SuppressLint("HandlerLeak")
    public class mServiceToActivityHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // download request sent by the browser client
                case 11:

                    Bundle data = msg.getData();
                    Serializable downloadFileUrlData = data.getSerializable("extra");
                    // Only a String stored under "extra" starts a download; a missing value or a
                    // value of another type is ignored.
                    if (downloadFileUrlData instanceof String) {

                        String downloadFileUrl = downloadFileUrlData.toString();

                        DownloadFileFromServer.downloadFromMobile = true;

                        UtilMethods.LogMethod("device1234_decode", downloadFileUrl);

                        String useragent = WebSettings.getDefaultUserAgent(mContext);

                        // Passes the system's default WebView user agent; the cancel callback does
                        // nothing.
                        downloadFileFromServer = new DownloadFileFromServer(mContext,
                                downloadFileUrl, useragent,
                                null, null, new CustomInterface.onCancelUpdateListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    break;

                // cancel the running download task
                case 16:

                    // Cancels only while the task reports RUNNING, and cancel(true) also allows
                    // the worker thread to be interrupted. Any other message code matches neither
                    // case and is ignored.
                    if (downloadFileFromServer != null &&
                            downloadFileFromServer.mDownloadFileFromUrlTask != null &&
                            downloadFileFromServer.mDownloadFileFromUrlTask.getStatus() ==
                                    AsyncTask.Status.RUNNING) {

                        downloadFileFromServer.mDownloadFileFromUrlTask.cancel(true);
                    }
                    break;
            }
        }
    }
}
