/*
 * Runs three helpers under Robolectric: the billing class when the store app is missing,
 * InAppPurchaseAmazonClass asking for product data outside its store, and NanoHttpdServer
 * answering a real request over loopback. The billing test sets the shared static
 * UtilConstants.is_subscribed flag first, then checks it stayed false, and the server test stops
 * its server in finally.
 */
package com.multi.apk.downloder.common;

import android.app.Activity;
import android.os.Looper;

import com.multi.apk.downloder.TestSupport;
import com.multi.apk.downloder.utils.UtilConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

import fi.iki.elonen.NanoHTTPD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers no screen calls, run on the served billing and web server packages.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void purchaseWithoutPlayStoreAsksForItAndStaysUnpaid() {
        // The flag is static and outlives a test, so it starts from false here and the final check
        // reflects only this purchase.
        UtilConstants.is_subscribed = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InAppPurchaseClass.initInAppPurchase(activity, "key");
        InAppPurchaseClass.purchase(activity, "item");
        // Runs the tasks queued on the main looper before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please make sure you have updated version of Google Play Store.", ShadowToast.getTextOfLatestToast());
        assertFalse(UtilConstants.is_subscribed);
        InAppPurchaseClass.releaseInApp();
    }

    @Test
    public void amazonProductDataWithoutTheAppstoreFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InAppPurchaseAmazonClass.initInAppPurchase(activity);
        InAppPurchaseAmazonClass.getProductData(Collections.singleton("item"));

        // The product-data result shows only in the log, so the test waits for the exact FAILED
        // line under the class's tag.
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("InAppPurchaseAmazonClass").stream()
                .anyMatch(log -> log.msg.equals("onProductDataResponse: RequestStatus (FAILED)")));
    }

    @Test
    public void nanoHttpdServerAnswersWithItsCallbacksResponse() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        NanoHttpdServer server = new NanoHttpdServer(port,
                session -> NanoHttpdServer.createResponse(NanoHTTPD.Response.Status.OK, "text/plain", "hi"));
        server.start();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/media").openConnection();
            assertEquals(200, connection.getResponseCode());
            // The callback sets no Accept-Ranges header, so this value comes from createResponse
            // or the server.
            assertEquals("bytes", connection.getHeaderField("Accept-Ranges"));
            // The \A delimiter makes Scanner return the whole body as one token.
            assertEquals("hi", new Scanner(connection.getInputStream()).useDelimiter("\\A").next());
        } finally {
            server.stop();
        }
    }
}
