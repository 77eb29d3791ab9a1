/*
 * Drives BrowserFragment inside MainActivity: the address bar, the popup menu's favourite add and
 * remove, and downloads started through the WebView's download listener. The Before method opens
 * the browser tab fresh for every test. It also resets the static downloadFromMobile flag and the
 * FileProvider cache, so earlier tests leave nothing behind. Downloads run against local HTTP
 * servers. One saves a small file and expects an install intent, one holds the body back to test
 * cancel, and one checks the storage permission request and its decline dialog.
 */
package com.multi.apk.downloder.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.multi.apk.downloder.MainActivity;
import com.multi.apk.downloder.MyApplication;
import com.multi.apk.downloder.R;
import com.multi.apk.downloder.TestSupport;
import com.multi.apk.downloder.common.DownloadFileFromServer;
import com.multi.apk.downloder.database.ObjectBoxController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /**
     * The one permission a download needs, used both to grant it and to match the request.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MainActivity activity;
    private BrowserFragment fragment;
    private WebView webView;

    @Before
    public void openBrowserTab() throws Exception {
        // This static flag survives between tests, so every test starts with it false.
        DownloadFileFromServer.downloadFromMobile = false;
        // Cleared so nothing the FileProvider cached in an earlier test is reused for this test's
        // content URIs.
        TestSupport.clearFileProviderCache();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.text_browser).performClick();
        // Idling lets the tab switch complete, so the fragment and its WebView can be found below.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (BrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        webView = activity.findViewById(R.id.webView);
    }

    @Test
    public void addressBarLoadsUrlsSearchesWordsAndRefusesEmptyInput() {
        go("example.org");
        assertEquals("http://example.org", shadowOf(webView).getLastLoadedUrl());
        go("cat videos");
        // Text with a space becomes a search query, with the space sent as %20.
        assertEquals("https://www.google.com/search?q=cat%20videos", shadowOf(webView).getLastLoadedUrl());
        go("");
        assertEquals("Please enter valid url.", ShadowToast.getTextOfLatestToast());

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("example.com");
        // The keyboard's search action is handled like the go button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("http://example.com", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void menuAddsThisPageToFavouritesThenRemovesIt() {
        go("example.org");
        fragment.onMenuClick();
        // While the page is not a favourite, the second entry offers to add it; once added, it
        // reads Remove this page from favourites, as used below.
        assertEquals(Arrays.asList("Show all favourites", "Add this page to favourites", "Full Screen Mode", "Zoom in",
                "Zoom out", "Disable JavaScript and Reload Page", "Close"), labels(menuRows()));
        click("Add this page to favourites");

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_name);
        // The dialog is filled from the WebView's title and the loaded URL.
        assertEquals(webView.getTitle(), name.getText().toString());
        assertEquals("http://example.org", ((EditText) dialog.findViewById(R.id.et_url)).getText().toString());
        name.setText("");
        dialog.findViewById(R.id.btn_save).performClick();
        // Saving with an empty name keeps the dialog open and marks the name field with an error.
        assertTrue(dialog.isShowing());
        assertNotNull(name.getError());
        name.setText(webView.getTitle());
        dialog.findViewById(R.id.btn_save).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ObjectBoxController.isFavourite(webView.getTitle(), "http://example.org"));

        fragment.onMenuClick();
        click("Remove this page from favourites");
        // Removal needs the yes button of a confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(ObjectBoxController.getAllFavourite().isEmpty());
    }

    @Test
    public void downloadSavesTheFileAndStartsItsInstall() throws Exception {
        // With storage already granted, the download starts without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With ask-before-install off, a finished download goes straight to the install intent
        // rather than a question dialog.
        MyApplication.getInstance().getPrefManager().setAskBeforeInstall(false);
        byte[] apk = {1, 2, 3};
        String url = TestSupport.serve(Collections.singletonMap("/app.apk", apk)) + "/app.apk";

        shadowOf(webView).getDownloadListener().onDownloadStart(url, "agent", null, "application/vnd.android.package-archive", apk.length);
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress.findViewById(R.id.percentage_progressBar));
        assertTrue(progress.isShowing());
        // The progress dialog closes when the download ends.
        TestSupport.waitFor(() -> !progress.isShowing());

        // The file lands in a folder named after the app under external storage, keeping the name
        // from the URL path.
        File file = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/app.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals(activity.getPackageName() + ".provider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries a content URI from the app's provider with read access
        // granted, so the receiving app can open the file.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void cancelledDownloadStopsWriting() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Holds the server mid-body until the cancel button has been clicked.
        CountDownLatch cancelled = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/big.apk", exchange -> {
            // Announces 1 << 20 = 1048576 bytes but sends only the first 1024 and flushes them, so
            // the app has bytes to write while the rest is held back.
            exchange.sendResponseHeaders(200, 1 << 20);
            exchange.getResponseBody().write(new byte[1024]);
            exchange.getResponseBody().flush();
            try {
                cancelled.await(20, TimeUnit.SECONDS);
                // Once released, or after 20 seconds, the remaining 1047552 bytes follow. If the
                // app has closed the connection, the write throws and is ignored.
                exchange.getResponseBody().write(new byte[(1 << 20) - 1024]);
            } catch (Exception closedByTheApp) {
                // the app stopped reading
            }
            exchange.close();
        });
        server.start();
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:" + server.getAddress().getPort() + "/big.apk", "agent", null, null, 0);
        File file = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/big.apk");
        // Waits until some bytes reach disk, so the cancel lands mid-download.
        TestSupport.waitFor(() -> file.length() > 0);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Cancel is clicked before the latch is released, so the rest of the body is offered only
        // after cancelling.
        cancelled.countDown();
        Field field = BrowserFragment.class.getDeclaredField("downloadFileFromServer");
        field.setAccessible(true);
        // The task sits behind a private field, so it is read by reflection in order to wait on
        // its status.
        AsyncTask<?, ?, ?> task = ((DownloadFileFromServer) field.get(fragment)).mDownloadFileFromUrlTask;
        TestSupport.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // A finished task with a file shorter than the announced size shows that writing stopped
        // early.
        assertTrue(file.length() < 1 << 20);
        server.stop(0);
    }

    @Test
    public void downloadWithoutPermissionAsksAndADenialShowsTheDeclineDialog() {
        // No permission is granted in this test, so the listener asks for storage access.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1/app.apk", "agent", null, null, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // Feeds a denial back to the activity, as the system would.
        activity.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog decline = ShadowDialog.getLatestDialog();
        assertTrue(decline.isShowing());
        assertTrue(((TextView) decline.findViewById(R.id.text_msg)).getText().toString().contains("permission"));
        decline.findViewById(R.id.btn_yes).performClick();
        // Pressing yes on the decline dialog makes a new permission request.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    private void go(String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        activity.findViewById(R.id.text_btn_go).performClick();
    }

    private List<View> menuRows() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.recycler_popup);
        // The 2000 height limit lets all seven menu rows be laid out, so every label can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> labels(List<View> rows) {
        List<String> labels = new ArrayList<>();
        for (View row : rows) {
            labels.add(((TextView) row.findViewById(R.id.text_name)).getText().toString());
        }
        return labels;
    }

    private void click(String label) {
        List<View> rows = menuRows();
        // indexOf gives -1 for a missing label, which makes get throw; idle then runs what the
        // click posted.
        rows.get(labels(rows).indexOf(label)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
