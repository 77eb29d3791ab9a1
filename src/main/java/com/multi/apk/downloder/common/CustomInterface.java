/*
 * Callback interfaces for the app's dialogs and screens, grouped as nested types of one class.
 * Most of them receive the Dialog the call came from; CustomDialogs dismisses that dialog itself,
 * before or after each call, so implementers need not.
 */
package com.multi.apk.downloder.common;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomInterface {

    public interface percentageProgressBarListener {
        void onDialogShown(Dialog dialog, ProgressBar progressBar, TextView percentage);

        void onCancel(Dialog dialog);
    }

    public interface permissionDeclineListener {
        void onYes(Dialog dialog);

        void onNo(Dialog dialog);
    }

    public interface deleteListener {
        void onYes(Dialog dialog);

        void onNo(Dialog dialog);
    }

    public interface installListener {
        void onInstall(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public interface openBrowserListener {
        void onBrowserOpen(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public interface onAddFavouriteListener {
        void onSave(Dialog dialog, String name, String url);

        void onCancel(Dialog dialog);
    }

    /**
     * Not tied to a dialog; it passes only a title and a url.
     */
    public interface loadFragmentListener {
        void onLoad(String title, String url);
    }

    public interface onCancelUpdateListener {
        void onCancel();
    }

    public interface versionUpdateInterface {
        void onRemindMe(Dialog dialog);

        void onUpdate(Dialog dialog);
    }

    public interface updateByListener {
        /**
         * type is 1 for the Play Store and 2 for an APK, as set by
         * CustomDialogs.showUpdateByDialog.
         */
        void UpdateBy(Dialog dialog, int type);

        void onCancelClick(Dialog dialog);
    }

}
