/*
 * Downloads a file from an http(s) URL into a folder named after the app on external storage,
 * shows a percentage dialog while it copies, and then hands the file to
 * CommonMethods.installOrOpenApk. The constructor starts the whole flow at once. startUpdate
 * validates the URL. checkPermission then either calls onPermissionGranted directly or requests
 * the storage permission, and the hosting activity must forward that answer to
 * onRequestPermissionsResult. The DownloadFileFromUrl task runs only after the progress dialog
 * reports it is shown. Start, success, failure and cancel are reported to the dialog widgets, to
 * onCancelUpdateListener, and as numbered messages sent to
 * UtilConstants.activityToServiceMessenger.
 */
package com.multi.apk.downloder.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.multi.apk.downloder.R;
import com.multi.apk.downloder.utils.UtilConstants;
import com.multi.apk.downloder.utils.UtilMethods;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileFromServer {
    /**
     * Holds the most recent task, so onPermissionGranted can refuse to start a second download
     * while this one is RUNNING.
     */
    public DownloadFileFromUrl mDownloadFileFromUrlTask;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored.
     */
    private final static int REQUEST_PERMISSIONS = 1001;
    /**
     * Static, so it is shared by every instance; onPermissionGranted reads it only to choose the
     * dialog title.
     */
    public static boolean downloadFromMobile = false;
    String downloadUrl;
    private String userAgent;
    private String contentDisposition;
    private String mimeType;
    Activity mActivity;
    CustomInterface.onCancelUpdateListener onCancelUpdateListener;
    public static String[] PERMISSION_LIST =
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Dialog progressDialog;

    /**
     * Stores the arguments and immediately calls startUpdate, so constructing an instance can show
     * a permission prompt or a progress dialog; the activity must be able to show them.
     */
    public DownloadFileFromServer(Activity activity, String downloadUrl, String userAgent, String mimeType, String contentDisposition, CustomInterface.onCancelUpdateListener onCancelListener) {
        mActivity = activity;
        this.downloadUrl = downloadUrl;
        this.onCancelUpdateListener = onCancelListener;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        startUpdate();
    }

    private void startUpdate() {
        if ((mActivity != null)) {
            if ((downloadUrl != null) && (!downloadUrl.equalsIgnoreCase(""))
                    && ((downloadUrl.contains("http://")) || (downloadUrl.contains("https://")))) {
                checkPermission();
            }
        }
    }


    private boolean isPermissionRequired() {
        // Below API 23 the loop is skipped and the method returns false, so the download starts
        // without a runtime request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            for (String permission : PERMISSION_LIST) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        return false;
    }

    private void checkPermission() {
        if (isPermissionRequired()) {
            requestMultiplePermissions();
        } else {
            UtilMethods.LogMethod("Else", "Else");
            onPermissionGranted();
        }
    }


    /**
     * Asks only for permissions not yet granted; the answer arrives later in the activity's
     * callback, which must pass it to this class's onRequestPermissionsResult.
     */
    private void requestMultiplePermissions() {
        List<String> remainingPermissions = new ArrayList<>();
        for (String permission : PERMISSION_LIST) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // add the permission to the request list if permission is denied
                remainingPermissions.add(permission);
            }
        }
        // request permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.requestPermissions(remainingPermissions.toArray(new String[remainingPermissions.size()]), REQUEST_PERMISSIONS);
        }
    }


    private void onPermissionGranted() {
        boolean canStartDownload = true;
        // A PENDING or FINISHED task does not block a new download; only a RUNNING one does, which
        // shows the toast instead.
        if (mDownloadFileFromUrlTask != null) {
            if (mDownloadFileFromUrlTask.getStatus() == AsyncTask.Status.RUNNING) {
                canStartDownload = false;
            }
        }


        if (canStartDownload) {
            String progressTitle = "Downloading...";
            // For example, with downloadFromMobile true and a sender model whose device name is
            // "Tab", the title becomes "Receiving File From Tab".
            if (downloadFromMobile) {
                progressTitle = "Receiving File From";
                if (UtilConstants.mSenderDeviceInfoModel != null) {
                    progressTitle += " " + UtilConstants.mSenderDeviceInfoModel.getDevice_name();
                }
            }
            progressDialog = CustomDialogs.percentageProgressDialog(mActivity, progressTitle, new CustomInterface.percentageProgressBarListener() {
                @Override
                public void onDialogShown(Dialog dialog, ProgressBar progressBar, TextView textView) {
                    // The task is built inside the shown callback so that it drives this dialog's
                    // own progress bar and text view.
                    mDownloadFileFromUrlTask = new DownloadFileFromUrl(mActivity, dialog, progressBar, textView);
                    mDownloadFileFromUrlTask.execute(downloadUrl);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    // cancel(true) interrupts the worker thread, and the copy loop also checks
                    // isCancelled before each read; afterwards onCancelled runs instead of
                    // onPostExecute.
                    if (mDownloadFileFromUrlTask != null)
                        if (mDownloadFileFromUrlTask.getStatus() == AsyncTask.Status.RUNNING)
                            mDownloadFileFromUrlTask.cancel(true);

                    // download cancelled
                    sendMsgToService(16, null);
                }
            });
        } else {
            Toast.makeText(mActivity, "Please wait, Downloading is running...", Toast.LENGTH_LONG).show();
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class DownloadFileFromUrl extends AsyncTask<String, String, String> {
        TextView progressText;
        Context mContext;
        Dialog progressDialog;
        // Progress variable;
        ProgressBar progressBar;
        String folder_name;
        String file_name;
        File apkFile;
        /**
         * Number of bytes returned by the most recent read.
         */
        int count;
        int response_result = 0;

        public DownloadFileFromUrl(Context context, Dialog dialog, ProgressBar progressBar1, TextView textView) {
            progressBar = progressBar1;
            progressText = textView;
            mContext = context;
            progressDialog = dialog;
            // Starts with a slash so it can be appended directly to the external storage path when
            // building the target folder.
            folder_name = "/" + mContext.getString(R.string.app_name);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            if (progressText != null) {
                progressText.setText(" 0%");
            }
            // download started
            sendMsgToService(12, null);
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected String doInBackground(String... f_url) {
            // A task cancelled before it starts does no work and leaves response_result at 0.
            if (!isCancelled()) {
                try {
                    UtilMethods.LogMethod("url12312_", String.valueOf(f_url[0]));
                    URL url = new URL(f_url[0]);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();


                    // Forwards the WebView's cookies for this URL, so downloads that depend on a
                    // browser session carry it.
                    String cookies = CookieManager.getInstance().getCookie(f_url[0]);
                    UtilMethods.LogMethod("url12312_", String.valueOf(cookies));
                    if (userAgent != null) {
                        connection.setRequestProperty("User-Agent", userAgent);
                    }
                    if (mimeType != null) {
                        connection.setRequestProperty("Content-Type", mimeType);
                    }
                    if (cookies != null) {
                        connection.setRequestProperty("cookie", cookies);
                    }
                    connection.connect();
                    int status = connection.getResponseCode();
                    UtilMethods.LogMethod("app1234_status", String.valueOf(status));
                    // Only status 200 is treated as a download; any other code, including 206,
                    // leaves response_result at 0.
                    if (status == 200) {
                        // this will be useful so that you can show a typical 0-100% progress bar
                        int lengthOfFile = connection.getContentLength();
                        // download the file
                        connection.getHeaderField("Content-Disposition");
                        InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);


                        File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + folder_name);
                        UtilMethods.LogMethod("app1234_getPath", direct.getAbsolutePath());
                        UtilMethods.LogMethod("app1234_dirFile.exists()", String.valueOf(direct.exists()));

                        // mkdir creates only the last directory level; its result is logged but
                        // not checked, so a failure shows up as an exception from
                        // FileOutputStream, which the catch block handles.
                        if (!direct.exists()) {
                            boolean dirExist = direct.mkdir();
                            UtilMethods.LogMethod("app1234_createFile", String.valueOf(dirExist));
                        }


                        // When both headers are present, URLUtil.guessFileName derives the name
                        // from the disposition, the URL and the MIME type.
                        if ((contentDisposition != null) && (mimeType != null)) {
                            file_name = URLUtil.guessFileName(f_url[0], contentDisposition, mimeType);
                        } else {
                            //without extension, need to guess
                            String path;
                            // A URL with an encoded slash is decoded first, so the last path
                            // segment follows the real final slash; the decoding reads
                            // downloadUrl, which is the same string that execute received.
                            if ((f_url[0] != null) && (f_url[0].contains("%2F"))) {
                                path = URLDecoder.decode(downloadUrl, "UTF-8");
                            } else {
                                path = f_url[0];
                            }
                            Uri uri = Uri.parse(path);
                            file_name = uri.getLastPathSegment();
                        }


                        if (file_name == null) {
                            file_name = "Unknown";
                            if ((mimeType != null) && (mimeType.equals("application/vnd.android.package-archive"))) {
                                file_name = file_name + ".apk";
                            }
                        }

                        UtilMethods.LogMethod("app1234_file_name", String.valueOf(file_name));

                        apkFile = new File(direct + "/" + file_name);
                        // Canonical paths resolve "..", so a name such as "../x" that lands
                        // outside the folder aborts the download with an IOException, which the
                        // catch block handles.
                        if (!apkFile.getCanonicalPath().startsWith(direct.getCanonicalPath() + File.separator)) {
                            input.close();
                            throw new IOException("File name outside download folder: " + file_name);
                        }
                        OutputStream output = new FileOutputStream(apkFile.getAbsolutePath());
                        byte data[] = new byte[1024];

                        long total = 0;

                        // A cancelled download stops at its next read
                        while (!isCancelled() && (count = input.read(data)) != -1) {
                            total += count;
                            // publishing the progress....
                            // After this onProgressUpdate will be called
                            if (lengthOfFile != -1) {
                                // For example, 512 of 2048 bytes gives 51200 / 2048 = 25, so "25"
                                // is published; the long total keeps total * 100 from overflowing
                                // on large files.
                                publishProgress("" + (int) ((total * 100) / lengthOfFile));
                            } else {
                                // An empty string tells onProgressUpdate that the length is
                                // unknown.
                                publishProgress("");
                            }
                            // writing data to file
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();
                        // closing streams
                        output.close();
                        input.close();
                        // Also set when the loop stops because of cancellation, but a cancelled
                        // task runs onCancelled instead of onPostExecute, so the value is not
                        // read.
                        response_result = 1;
                    } else {
                        response_result = 0;
                    }

                } catch (Exception e) {
                    // Any exception, from the URL, the connection, the folder or the copy, marks
                    // the download as failed.
                    response_result = 0;
                    UtilMethods.LogMethod("app1234_Error:", String.valueOf(e));
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            if (!progress[0].equalsIgnoreCase("")) {
                // Non-empty values are whole percentages from 0 to 100, as built in
                // doInBackground.
                if (progressBar != null) {
                    progressBar.setProgress(Integer.parseInt(progress[0]));
                }
                if (progressText != null) {
                    try {
                        progressText.setText(Integer.parseInt(progress[0]) + "%");
                    } catch (Exception e) {
                    }
                }
            } else {
                // With an unknown length, the bar becomes indeterminate and the percentage text is
                // hidden for the rest of the download.
                progressBar.setIndeterminate(true);
                progressText.setVisibility(View.GONE);
            }

        }


        /**
         * Runs on the UI thread in place of onPostExecute after cancel; it only notifies the
         * listener and does not touch the dialog.
         */
        @Override
        protected void onCancelled(String s) {
            if (onCancelUpdateListener != null) {
                onCancelUpdateListener.onCancel();
            }
        }

        /**
         * Dismisses the dialog first; on success it hands the written file to installOrOpenApk,
         * and on failure it shows a toast and notifies the listener so the caller can continue.
         */
        @Override
        protected void onPostExecute(String file_url) {
            UtilMethods.LogMethod("app1234_response_result:", String.valueOf(response_result));
            // dismiss the dialog after the file was downloaded
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (response_result == 1) {
                // download completed
                sendMsgToService(14, null);
                CommonMethods.installOrOpenApk(mContext, apkFile);
            } else {
                // download failed
                sendMsgToService(15, null);
                UtilMethods.LogMethod("app1234_elseee:", "elseee");
                UtilMethods.LogMethod("app1234_onCancelUpdateListener", String.valueOf(onCancelUpdateListener));
                Toast.makeText(mContext, "Something went wrong...", Toast.LENGTH_LONG).show();
                if (onCancelUpdateListener != null)
                    onCancelUpdateListener.onCancel();
            }
        }
    }


    /**
     * The hosting activity must forward its result here. The first denied entry shows the decline
     * dialog and returns: "Yes" runs checkPermission again and "No" notifies the listener. Each
     * granted entry calls onPermissionGranted; with the single entry in PERMISSION_LIST, a grant
     * starts exactly one download.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    CustomDialogs.onDeclinePermissionDialog(mActivity, new CustomInterface.permissionDeclineListener() {
                        @Override
                        public void onYes(Dialog dialog) {
                            checkPermission();
                        }

                        @Override
                        public void onNo(Dialog dialog) {
                            if (onCancelUpdateListener != null) {
                                onCancelUpdateListener.onCancel();
                            }
                        }
                    });
                    return;
                }
                onPermissionGranted();
            }
        }
    }


    /**
     * The action code becomes Message.what. Non-null data is put in a Bundle under "extra", and
     * the cast to Serializable happens outside the try. Every call in this class passes null.
     * Failures to send, including a null messenger, are only logged.
     */
    private void sendMsgToService(int actionType, Object object_data) {
        //Creating new message using message.obtain()
        Message message = Message.obtain(null, actionType);

        if (object_data != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra", (Serializable) object_data);
            message.setData(bundle);
        }
        try {
            UtilMethods.LogMethod("test1234123_try", "try");
            UtilConstants.activityToServiceMessenger.send(message);
        } catch (Exception e) {
            UtilMethods.LogMethod("test1234123_eeeee", String.valueOf(e));
            e.printStackTrace();
        }
    }


}
