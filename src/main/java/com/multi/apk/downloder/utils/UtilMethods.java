/*
 * Static helpers for logging, inspecting and installing apks, converting units, formatting times,
 * hiding the keyboard and reading the stored splash image; the class keeps no state of its own.
 */
package com.multi.apk.downloder.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import com.multi.apk.downloder.database.ObjectBoxController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilMethods {

    public static void LogMethod(String tag, String message) {
        // String.valueOf turns a null message into the text "null", so the log call always gets a
        // non-null string.
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Returns the package name of the apk at the path when that package is installed, else null.
     */
    public static String appInstalledOrNotFromFilepath(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        // Parses the apk file itself; null means the file is not a readable package, so there is
        // no name to look up.
        PackageInfo info = pm.getPackageArchiveInfo(filePath, 0);
        if (info == null) {
            return null;
        }
        try {
            // Only whether the package exists matters here: a missing package throws
            // NameNotFoundException, which becomes null.
            pm.getPackageInfo(info.packageName, 0);
            return info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String convertByteToMB(long bytes) {
        // Locale.US keeps a decimal point in every locale; 1572864 bytes gives 1.5 and prints as
        // "1.50 MB".
        return String.format(Locale.US, "%.2f MB", bytes / (1024f * 1024f));
    }

    public static int convertDpToPixel(float dp, Context context) {
        // The cast truncates: 10 dp at density 1.5 is 15 px, and 10.5 dp gives 15.75, which is
        // returned as 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The splash image stored by the splash screen, or null when none is stored.
     */
    public static Bitmap getBitmapFromDataBase(Context context, String name) {
        byte[] bytes = ObjectBoxController.getSplashBitmap();
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String getTimeFromMilli(long millis) {
        // Uses the device's default time zone and a 12-hour clock with an AM/PM marker.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new Date(millis));
    }

    public static void hideKeyboardFromFragment(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void installApk(Context context, File file) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri; NEW_TASK is needed whenever the
        // context is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
