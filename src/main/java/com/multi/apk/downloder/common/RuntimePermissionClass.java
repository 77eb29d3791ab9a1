/*
 * getInstance returns a new wrapper around the given context on every call, so calls share nothing
 * except the fixed request code. isPermissionsGranted requests only the permissions not yet
 * granted. The activity then passes its onRequestPermissionsResult arguments to the method of the
 * same name here, which ignores other request codes and reports a single outcome to the
 * onPermissionResult listener. A Yes in the decline dialog requests the same permissions again, so
 * the cycle repeats until they are granted or the user answers No.
 */
package com.multi.apk.downloder.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks an activity's missing runtime permissions; the activity hands the answer back through
 * onRequestPermissionsResult.
 */
public class RuntimePermissionClass {

    private static final int REQUEST_PERMISSIONS = 1002;
    private final Context mContext;

    private RuntimePermissionClass(Context context) {
        mContext = context;
    }

    public static RuntimePermissionClass getInstance(Context context) {
        return new RuntimePermissionClass(context);
    }

    /**
     * True when all are granted; otherwise the missing ones are requested and false is returned.
     */
    public boolean isPermissionsGranted(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // mContext must be an Activity here, or the cast throws ClassCastException; only the
        // missing permissions are requested, e.g. two of three when one is already granted.
        ActivityCompat.requestPermissions((Activity) mContext, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        return false;
    }

    /**
     * With showDeclineDialog a denial first asks whether to request again.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                           boolean showDeclineDialog, final onPermissionResult listener) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // A single non-granted result decides denial for the whole set; an empty grantResults
        // array skips the loop and reports granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (showDeclineDialog) {
                    final String[] asked = permissions;
                    CustomDialogs.onDeclinePermissionDialog(mContext, new CustomInterface.permissionDeclineListener() {
                        @Override
                        public void onYes(android.app.Dialog dialog) {
                            // Checks the originally asked permissions again, so the new request
                            // covers only those still not granted.
                            isPermissionsGranted(asked);
                        }

                        @Override
                        public void onNo(android.app.Dialog dialog) {
                            listener.onPermissionDenied();
                        }
                    });
                } else {
                    listener.onPermissionDenied();
                }
                return;
            }
        }
        listener.onPermissionGranted();
    }

    public interface onPermissionResult {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
