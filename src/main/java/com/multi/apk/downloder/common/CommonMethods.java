/*
 * Static helpers that link the app's dialogs to actions: opening or installing a downloaded APK,
 * and adding or removing favourites stored through ObjectBoxController. Each helper shows a
 * CustomDialogs dialog and performs the action in the confirm callback, showing a toast on
 * success; cancelling does nothing.
 */
package com.multi.apk.downloder.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.multi.apk.downloder.MyApplication;
import com.multi.apk.downloder.activities.SplashActivity_venture;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.FavouriteModel;
import com.multi.apk.downloder.utils.UtilMethods;

import java.io.File;

public class CommonMethods {

    /**
     * The context must be an Activity, because it is cast for startActivityForResult. A null file
     * does nothing.
     */
    public static void installOrOpenApk(Context mContext, File fileLocation) {

        if (fileLocation != null) {

            String packageName = UtilMethods.appInstalledOrNotFromFilepath(mContext, fileLocation.getAbsolutePath());

            // A non-null package name sends the user to that app's launch intent, with UPDATE_CODE
            // as the request code so the result reaches the caller's onActivityResult. If the
            // package has no launch intent, nothing happens.
            if (packageName != null) {
                Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    ((Activity) mContext).startActivityForResult(launchIntent, SplashActivity_venture.UPDATE_CODE);
                }
            } else {
                // With the ask-before-install setting on, installation waits for the dialog's
                // confirmation. That dialog can turn the setting off, after which this branch
                // installs straight away.
                if (MyApplication.getInstance().getPrefManager().getAskBeforeInstall()){

                    CustomDialogs.onInstallDialog(mContext, fileLocation.getName(), new CustomInterface.installListener() {
                        @Override
                        public void onInstall(Dialog dialog) {
                            UtilMethods.installApk(mContext, fileLocation);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    });
                }else {
                    UtilMethods.installApk(mContext, fileLocation);
                }
            }

        }
    }


    public static void addFavourite(Context mContext, String name, String url) {

        CustomDialogs.onAddFavouriteDialog(mContext, name, url, new CustomInterface.onAddFavouriteListener() {
            @Override
            public void onSave(Dialog dialog, String name, String url) {

                FavouriteModel model = new FavouriteModel();
                model.setName(name);
                model.setUrl(url);

                ObjectBoxController.addFavourites(model);
                Toast.makeText(mContext, "Marked as a Favourite", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Dialog dialog) {

            }
        });
    }

    public static void removeFavourite(Context mContext, String name, String url, String from) {

        // The confirm text joins name and from with no space between them, e.g. name "Home" and
        // from " page" reads "delete Home page ?". Removal matches on both name and url.
        CustomDialogs.onDeleteDialog(mContext, name + from, new CustomInterface.deleteListener() {
            @Override
            public void onYes(Dialog dialog) {

                ObjectBoxController.removeFavourites(name, url);
                Toast.makeText(mContext, "Removed Successfully", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNo(Dialog dialog) {

            }
        });
    }
}
