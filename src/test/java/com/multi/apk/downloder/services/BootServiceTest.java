package com.multi.apk.downloder.services;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.os.Environment;
import android.widget.TextView;


import com.multi.apk.downloder.MainActivity;
import com.multi.apk.downloder.R;
import com.multi.apk.downloder.TestSupport;
import com.multi.apk.downloder.common.DownloadFileFromServer;
import com.multi.apk.downloder.utils.UtilConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone-to-TV link: BootService's server on port 3666, files sent from the phone, events sent back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class BootServiceTest {

    /**
     * Set to null once the service is stopped, so closePort() does not stop it a second time.
     */
    private ServiceController<BootService> service;
    /**
     * The listener that plays the phone and receives events; it stays null in tests that never
     * listen.
     */
    private ServerSocket sender;

    @Before
    public void reset() throws Exception {
        // These statics can keep values from an earlier test, so the sender info and download flag
        // are reset before each one.
        UtilConstants.mSenderDeviceInfoModel = null;
        DownloadFileFromServer.downloadFromMobile = false;
        TestSupport.clearFileProviderCache();
    }

    @After
    public void closePort() throws Exception {
        // The service is stopped first, so that a test which fails early still frees port 3666 for
        // the next test.
        if (service != null) {
            stopService();
        }
        if (sender != null) {
            // Closing the listener makes its blocked accept() throw, which ends the listener
            // thread.
            sender.close();
        }
    }

    @Test
    public void answersDeviceInfoAndKeepsServingAfterMalformedRequest() throws Exception {
        service = Robolectric.buildService(BootService.class).create().startCommand(0, 1);

        // Malformed JSON gets the fail answer, and the device-info request that follows is still
        // answered, so the server loop survives a bad message.
        assertEquals("{\"error\":\"true\",\"message\":\"fail\"}", request("{not json"));
        JSONObject info = new JSONObject(request("{\"request_type\":\"device_info\"}"));
        assertEquals("false", info.getString("error"));
        assertFalse(info.getString("device_name").isEmpty());
        assertEquals(Build.MODEL, info.getString("device_model"));
        assertEquals(Build.MANUFACTURER, info.getString("device_manufacture"));

        // a sender may not send the events to another host
        request("{\"request_type\":\"sender_device_info\",\"error\":\"false\",\"device_name\":\"Phone\","
                + "\"device_model\":\"Pixel\",\"device_manufacture\":\"Google\",\"ip_address\":\"192.0.2.7\"}");
        assertNull(UtilConstants.mSenderDeviceInfoModel);
    }

    @Test
    public void serverThreadEndsWhenThePortIsTaken() throws Exception {
        // The test holds the port before the service starts, so the server thread cannot bind and
        // must end within the five-second join.
        try (ServerSocket taken = new ServerSocket(3666)) {
            service = Robolectric.buildService(BootService.class).create().startCommand(0, 1);
            Thread thread = (Thread) field("socketServerThread").get(service.get());
            thread.join(5000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void sentFileIsDownloadedAndStartAndEndGoBackToTheSender() throws Exception {
        // The download writes to external storage, so this permission is granted before the
        // service is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // serve() returns a base URL, and the served path is appended to it.
        String url = TestSupport.serve(Collections.singletonMap("/clip.mp4", "clip bytes".getBytes())) + "/clip.mp4";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        service = Robolectric.buildService(BootService.class).create().startCommand(0, 1);

        // The announced address matches the connecting host, so the events of this transfer go to
        // 127.0.0.1.
        request("{\"request_type\":\"sender_device_info\",\"error\":\"false\",\"device_name\":\"Living Room Phone\","
                + "\"device_model\":\"Pixel\",\"device_manufacture\":\"Google\",\"ip_address\":\"127.0.0.1\"}");
        request("{\"request_type\":\"send_file\",\"media_url\":\"" + url + "\"}");
        // The phone's own listener on 3666 takes the port over to receive the events.
        stopService();
        List<String> events = listenAsSender();

        // Waits until both events have reached the fake phone listener.
        TestSupport.waitFor(() -> events.size() == 2);
        // The clip is saved under external storage, in a folder named after the app, under its own
        // file name.
        File file = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name) + "/clip.mp4");
        assertEquals("clip bytes", new String(Files.readAllBytes(file.toPath())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title is built from the announced device_name.
        assertEquals("Receiving File From Living Room Phone", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        List<Integer> actions = new ArrayList<>();
        for (String event : events) {
            JSONObject json = new JSONObject(event);
            assertEquals("different_actions", json.getString("request_type"));
            actions.add(json.getInt("action"));
        }
        // The actions are sorted, so the check holds whichever event arrives first.
        Collections.sort(actions);
        assertEquals(Arrays.asList(12, 14), actions);
    }

    /** One message per connection, as the service answers; then it closes the connection. */
    private static String request(String json) throws IOException {
        try (Socket socket = new Socket("127.0.0.1", 3666)) {
            // A five-second read timeout makes a server that never answers fail the test instead
            // of hanging it.
            socket.setSoTimeout(5000);
            new DataOutputStream(socket.getOutputStream()).writeUTF(json);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String answer = in.readUTF();
            // Reading -1 proves that the service closed the connection after its one answer.
            assertEquals(-1, in.read());
            return answer;
        }
    }

    private List<String> listenAsSender() throws IOException {
        // The listener binds only to loopback, the address announced in the file test.
        sender = new ServerSocket(3666, 50, InetAddress.getByName("127.0.0.1"));
        // A synchronized list is used because the listener thread adds events while the test
        // thread polls their count.
        List<String> received = Collections.synchronizedList(new ArrayList<>());
        new Thread(() -> {
            try {
                while (true) {
                    try (Socket socket = sender.accept()) {
                        received.add(new DataInputStream(socket.getInputStream()).readUTF());
                    }
                }
            } catch (IOException closed) {
                // the test is over
            }
        }).start();
        return received;
    }

    /** Destroyed, the service ends its server thread and frees the port (called directly: the controller would run the main looper). */
    private void stopService() throws Exception {
        // The thread is taken before onDestroy, so it can still be joined after the field is no
        // longer read.
        Thread thread = (Thread) field("socketServerThread").get(service.get());
        service.get().onDestroy();
        service = null;
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = BootService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
