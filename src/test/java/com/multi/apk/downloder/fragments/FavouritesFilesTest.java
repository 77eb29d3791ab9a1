/*
 * Drives MainActivity's favourites and files tabs, which share one RecyclerView and one no-data
 * text, along with the long-press popup menus and confirmation dialogs they open. Favourites are
 * seeded through ObjectBoxController before the activity is built. Files are real files made in a
 * folder named after the app under external storage. Static helpers idle the main looper, open a
 * tab and wait for a row count, read a row's text, pick a popup row by adapter position and press
 * yes.
 */
package com.multi.apk.downloder.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.multi.apk.downloder.MainActivity;
import com.multi.apk.downloder.MyApplication;
import com.multi.apk.downloder.R;
import com.multi.apk.downloder.TestSupport;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.FavouriteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesFilesTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the tab and waits until its list shows the given number of rows (0: the no-data text). */
    private static RecyclerView openTab(MainActivity activity, int tab, int rows) throws Exception {
        // Clicking the tab label and idling commits the tab switch before the rows are awaited.
        activity.findViewById(tab).performClick();
        idle();
        return waitRows(activity, rows);
    }

    private static RecyclerView waitRows(MainActivity activity, int rows) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_files);
        View noData = activity.findViewById(R.id.text_no_file_found);
        // Zero waits for the no-data text; any other count needs the list visible with exactly
        // that many child views.
        TestSupport.waitFor(() -> rows == 0 ? noData.getVisibility() == View.VISIBLE
                : list.getVisibility() == View.VISIBLE && list.getChildCount() == rows);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Long-presses the row, then clicks the popup menu row at the given position. */
    private static void popupItem(View row, int position) {
        row.performLongClick();
        idle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView menu = content.findViewById(R.id.recycler_popup);
        // An unspecified height lets the menu lay out every row, so the view holder at the
        // position exists.
        menu.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        menu.layout(0, 0, 800, menu.getMeasuredHeight());
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Returns the dialog so a caller can still inspect it after pressing yes.
     */
    private static Dialog yes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        idle();
        return dialog;
    }

    private static void addFavourite(String name, String url) {
        FavouriteModel model = new FavouriteModel();
        model.setName(name);
        model.setUrl(url);
        ObjectBoxController.addFavourites(model);
    }

    @Test
    public void favouritesOpenRemoveAddAndRemoveAll() throws Exception {
        // The URLs only need to match exactly, since the test compares them as strings.
        addFavourite("One", "http://127.0.0.1:1/one");
        addFavourite("Two", "http://127.0.0.1:1/two");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openTab(activity, R.id.text_favourites, 2);
        // Rows follow the order in which the favourites were added.
        assertEquals("Two", text(list.getChildAt(1), R.id.text_name));
        assertEquals("http://127.0.0.1:1/two", text(list.getChildAt(1), R.id.text_url));

        // Tapping a favourite switches to the browser and loads its URL.
        list.getChildAt(1).performClick();
        idle();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:1/two", shadowOf(webView).getLastLoadedUrl());

        // The tap left the favourites tab, so it is opened again.
        list = openTab(activity, R.id.text_favourites, 2);
        popupItem(list.getChildAt(0), 1); // Remove from favourites
        yes();
        list = waitRows(activity, 1);
        assertEquals("Two", text(list.getChildAt(0), R.id.text_name));

        popupItem(list.getChildAt(0), 2); // Add new favourite
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_name);
        EditText url = dialog.findViewById(R.id.et_url);
        // An empty name is refused first, with an error on the name field.
        dialog.findViewById(R.id.btn_save).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(name.getError());
        name.setText("Three");
        url.setText("127.0.0.1/three");
        // A URL without a scheme is refused next, with an error on the url field.
        dialog.findViewById(R.id.btn_save).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(url.getError());
        url.setText("http://127.0.0.1:1/three");
        dialog.findViewById(R.id.btn_save).performClick();
        assertFalse(dialog.isShowing());
        list = waitRows(activity, 2);
        // The new favourite is appended after Two.
        assertEquals("Three", text(list.getChildAt(1), R.id.text_name));

        popupItem(list.getChildAt(0), 3); // Remove all favourites
        yes();
        // With every favourite removed, the tab falls back to the no-data text.
        waitRows(activity, 0);
        assertTrue(ObjectBoxController.getAllFavourite().isEmpty());
    }

    @Test
    public void filesListAndDeleteOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTab(activity, R.id.text_files, 0); // no folder yet

        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // mkdirs returns true only when it created the folder, which proves the folder was absent.
        assertTrue(folder.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "a.apk"))) {
            // 2 * 1024 * 1024 = 2097152 bytes, shown as 2.00 MB: the size is divided by 1024 twice
            // and printed with two decimals.
            out.write(new byte[2 * 1024 * 1024]);
        }
        assertTrue(new File(folder, "b.txt").createNewFile());
        // Leaving for home and coming back makes the tab list the folder again, now with both
        // files.
        activity.findViewById(R.id.text_home).performClick();
        RecyclerView list = openTab(activity, R.id.text_files, 2);
        // The test does not fix the file order, so it finds the apk row first.
        int apk = "a.apk".equals(text(list.getChildAt(0), R.id.text_name)) ? 0 : 1;
        assertEquals("2.00 MB", text(list.getChildAt(apk), R.id.text_size));
        assertFalse(text(list.getChildAt(apk), R.id.text_date).isEmpty());

        // A long press on a file row goes straight to a delete confirmation, with no popup menu in
        // between.
        list.getChildAt(1 - apk).performLongClick();
        idle();
        yes();
        assertEquals(activity.getString(R.string.str_toast_delete), ShadowToast.getTextOfLatestToast());
        list = waitRows(activity, 1);
        assertEquals("a.apk", text(list.getChildAt(0), R.id.text_name));
        // The file is gone from disk, not just from the list.
        assertFalse(new File(folder, "b.txt").exists());
    }

    @Test
    public void apkTapGoesToInstall() throws Exception {
        // Cleared because the install intent below builds a content URI through the FileProvider.
        TestSupport.clearFileProviderCache();
        // The folder is made before the activity exists, using the application's app_name string.
        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "a.apk").createNewFile());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The preference is set after the activity is built and the tap still honours it, so it is
        // read at tap time.
        MyApplication.getInstance().getPrefManager().setAskBeforeInstall(true);
        RecyclerView list = openTab(activity, R.id.text_files, 1);
        list.getChildAt(0).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Asking first shows a dialog naming the file instead of starting an install.
        assertEquals("Do you want to install a.apk ?", text(dialog.getWindow().getDecorView(), R.id.text_msg));

        MyApplication.getInstance().getPrefManager().setAskBeforeInstall(false);
        list.getChildAt(0).performClick();
        // With asking off, the tap starts the view intent for the file through the app's provider
        // at once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(activity.getPackageName() + ".provider", intent.getData().getAuthority());
    }
}
