/*
 * Robolectric entry point that boots the app the way a launcher would and prints what ends up on
 * screen. It resolves the launcher activity and ends a visible splash video at once. Then, for a
 * fixed number of rounds, it runs the main looper and switches to each activity the current one
 * starts, so a splash that hands off to another screen is followed. At the end it prints the
 * activity's class name, its visible texts, any showing dialog's texts and the latest toast.
 */
package com.multi.apk.downloder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would and prints what the screen shows:
 * mvn -q test -Dtest=Launch [-Dremoteconfig.url=file:///…/remote-config.json]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws when no launcher activity is declared for this package.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // 100 rounds with a 50 ms sleep each give background work roughly five seconds to finish.
        for (int i = 0; i < 100; i++) {
            VideoView video = find(activity.getWindow().getDecorView(), VideoView.class);
            // Completion is fired only in the first round and only when a VideoView is visible;
            // screens reached later are left alone.
            if (i == 0 && video != null && video.getVisibility() == View.VISIBLE) {
                shadowOf(video).getOnCompletionListener().onCompletion(null); // the clip played to its end
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // built only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        System.out.println("Activity: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches depth-first and returns the first match in child order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, and so is any empty text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
