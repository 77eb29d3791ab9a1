/*
 * Builds the app's modal dialogs, each from its own layout under the ThemeDialog style, and hands
 * the user's choice back through a CustomInterface listener. Most of them are non-cancelable and
 * stretched to fill the window, so the only way out is one of their buttons; showUpdateByDialog is
 * the exception on both counts. A button calls the listener, when one is given, and then
 * dismisses, except in the favourite and update-by dialogs, which dismiss first. Some choices also
 * write settings through MyApplication's PrefManager before the listener runs: the install dialog
 * can turn off asking before install, and the browser dialog can turn on always opening the
 * browser.
 */
package com.multi.apk.downloder.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.multi.apk.downloder.MyApplication;
import com.multi.apk.downloder.R;
import com.multi.apk.downloder.activities.SplashActivity_purple;
import com.multi.apk.downloder.activities.SplashActivity_venture;

public class CustomDialogs {

    /**
     * Returns the shown dialog so the caller can dismiss it when its work ends. The listener's
     * onDialogShown runs before show() and receives the progress bar and the percentage text, so
     * the caller can update them as the work proceeds. The cancel button calls onCancel and then
     * dismisses.
     */
    public static Dialog percentageProgressDialog(Context context, String title, final CustomInterface.percentageProgressBarListener percentageProgressBarListener) {

        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        // Non-cancelable: back presses and outside taps leave it open, so a running operation can
        // be stopped only through the cancel button.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_percentage_progress);

        ProgressBar percentage_progress = dialog.findViewById(R.id.percentage_progressBar);
        TextView text_progress_percentage = dialog.findViewById(R.id.text_progress_percentage);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);

        TextView mTxtDialogTitle = dialog.findViewById(R.id.dialog_title);
        mTxtDialogTitle.setText(title);


        if (percentageProgressBarListener != null) {
            percentageProgressBarListener.onDialogShown(dialog, percentage_progress, text_progress_percentage);
        }


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (percentageProgressBarListener != null) {
                    percentageProgressBarListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });

        // Makes the dialog fill the screen in both directions instead of taking the theme's
        // default size.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();

        return dialog;
    }


    /**
     * Two-button dialog whose message text comes from its layout; yes and no each report to the
     * listener and then close the dialog.
     */
    public static void onDeclinePermissionDialog(Context context, final CustomInterface.permissionDeclineListener permissionDeclineListener) {

        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_decline_permission);

        TextView text_msg = dialog.findViewById(R.id.text_msg);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (permissionDeclineListener != null) {
                    permissionDeclineListener.onNo(dialog);
                }
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (permissionDeclineListener != null) {
                    permissionDeclineListener.onYes(dialog);
                }
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }


    /**
     * The message shows the given name, e.g. "Are you sure want to delete report.apk ?" for
     * "report.apk". The dialog deletes nothing itself and leaves that to onYes.
     */
    public static void onDeleteDialog(Context context, String fileName, final CustomInterface.deleteListener deleteListener) {

        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_delete);

        TextView text_msg = dialog.findViewById(R.id.text_msg);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);

        text_msg.setText("Are you sure want to delete " + fileName + " ?");

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (deleteListener != null) {
                    deleteListener.onNo(dialog);
                }
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (deleteListener != null) {
                    deleteListener.onYes(dialog);
                }
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }

    /**
     * Install confirmation; the dialog installs nothing itself, and onInstall does the work.
     */
    public static void onInstallDialog(Context context, String fileName, final CustomInterface.installListener installListener) {

        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_install);

        TextView text_msg = dialog.findViewById(R.id.text_msg);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        final CheckBox checkbox_never_ask = dialog.findViewById(R.id.checkbox_never_ask);

        text_msg.setText("Do you want to install " + fileName + " ?");

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (installListener != null) {
                    installListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The never-ask box takes effect only on confirm: once it is stored as false,
                // CommonMethods.installOrOpenApk installs without showing this dialog. Cancelling
                // ignores the box.
                if (checkbox_never_ask.isChecked()){
                    MyApplication.getInstance().getPrefManager().setAskBeforeInstall(false);
                }

                if (installListener != null) {
                    installListener.onInstall(dialog);
                }
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }


    /**
     * Asks whether to open a web browser; the message text is the layout's own.
     */
    public static void onBrowserDialog(Context context, final CustomInterface.openBrowserListener openBrowserListener) {

        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_open_browser);

        TextView text_msg = dialog.findViewById(R.id.text_msg);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        final CheckBox checkbox_open_browser = dialog.findViewById(R.id.checkbox_open_browser);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (openBrowserListener != null) {
                    openBrowserListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A checked box on confirm stores always-open-browser as true before the listener
                // runs; cancelling leaves the setting unchanged.
                if (checkbox_open_browser.isChecked()) {
                    MyApplication.getInstance().getPrefManager().setAlwaysOpenWebBrowser(true);
                }

                if (openBrowserListener != null) {
                    openBrowserListener.onBrowserOpen(dialog);
                }
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }


    /**
     * Edits a favourite's name and url; save closes the dialog only after validation passes.
     */
    public static void onAddFavouriteDialog(Context context, String name, String url, final CustomInterface.onAddFavouriteListener listener) {

        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_favourite);

        EditText et_name = dialog.findViewById(R.id.et_name);
        EditText et_url = dialog.findViewById(R.id.et_url);
        TextView btn_save = dialog.findViewById(R.id.btn_save);
        TextView btn_close = dialog.findViewById(R.id.btn_close);

        et_name.setText("");
        et_url.setText("http://");

        if (name != null)
            et_name.setText(name);

        if (url != null)
            et_url.setText(url);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean error = false;
                String name = et_name.getText().toString();
                String url = et_url.getText().toString();

                // Both checks run on every save, so an empty name and a bad url are flagged at the
                // same time.
                if (TextUtils.isEmpty(name)) {
                    error = true;
                    et_name.setError("Please enter a name.");
                }

                if (TextUtils.isEmpty(url) || (!url.contains("http") && !url.contains("https"))) {
                    error = true;
                    et_url.setError("Please enter a valid url.");
                }

                if (!error) {
                    // The listener gets the edited text rather than the arguments, after the
                    // dialog is dismissed. On error the dialog stays open for correction.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSave(dialog, name, url);
                    }
                }
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }


    /**
     * Shows the given message with update and remind-later choices.
     */
    public static void showVersionUpdateDialog(Context context, String message, final CustomInterface.versionUpdateInterface versionUpdatelistener) {

        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_version);

        TextView text_msg = dialog.findViewById(R.id.text_msg);
        TextView btn_remind_later = dialog.findViewById(R.id.btn_remind_me);
        TextView btn_update = dialog.findViewById(R.id.btn_update);

        text_msg.setText(message);

        // When either splash screen's static force-update flag is set, remind-later is hidden.
        // Because the dialog is non-cancelable, update is then the only way to close it.
        if (SplashActivity_purple.config_force_update || SplashActivity_venture.config_force_update){
            btn_remind_later.setVisibility(View.GONE);
        }else {
            btn_remind_later.setVisibility(View.VISIBLE);
        }

        btn_remind_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (versionUpdatelistener != null) {
                    versionUpdatelistener.onRemindMe(dialog);
                }
                dialog.dismiss();
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (versionUpdatelistener != null) {
                    versionUpdatelistener.onUpdate(dialog);
                }
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }


    /**
     * Lets the user pick the Play Store or an APK as the update route and reports the pick. Unlike
     * the other dialogs, it keeps Dialog's default cancelable setting, so a back press can close
     * it without any listener call, and its height wraps its content.
     */
    public static void showUpdateByDialog(final Context mContext, final CustomInterface.updateByListener updateByListener) {

        Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_update_by);

        final LinearLayout ll_by_playstore = dialog.findViewById(R.id.ll_by_playstore);
        final LinearLayout ll_by_apk = dialog.findViewById(R.id.ll_by_apk);

        final TextView btn_update = dialog.findViewById(R.id.btn_update);
        final TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);

        // -1: nothing chosen, 1: update via Play Store, 2: update via APK
        final int[] selected_update_type = {-1};

        // The one-element array lets the click listeners change the choice, since anonymous
        // classes can only capture effectively final locals. Selecting one row deselects the
        // other, so at most one row shows as chosen.
        ll_by_playstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_by_playstore.setSelected(true);
                ll_by_apk.setSelected(false);
                selected_update_type[0] = 1;
            }
        });

        ll_by_apk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_by_playstore.setSelected(false);
                ll_by_apk.setSelected(true);
                selected_update_type[0] = 2;
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (updateByListener != null) {
                    updateByListener.onCancelClick(dialog);
                }
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pressing update with no row chosen shows a toast and keeps the dialog open;
                // otherwise the listener receives 1 or 2 as the type.
                if (selected_update_type[0] == -1) {

                    Toast.makeText(mContext, mContext.getString(R.string.str_select_any_method), Toast.LENGTH_LONG).show();

                } else {

                    dialog.dismiss();
                    if (updateByListener != null) {
                        updateByListener.UpdateBy(dialog, selected_update_type[0]);
                    }
                }
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }

}
