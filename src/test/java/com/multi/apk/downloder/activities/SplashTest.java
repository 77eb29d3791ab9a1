/*
 * Robolectric tests for the two splash flows and two update dialogs. Each splash test writes a
 * remote config JSON to a temporary file and points the remoteconfig.url system property at it.
 * The venture config in turn names a local server url whose payload is Base64-encoded twice, and
 * the splash video or image comes from the same server. A test then waits for the "not your
 * property" toast, which marks the end of the flow, and checks what landed in ObjectBox or on
 * external storage.
 */
package com.multi.apk.downloder.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.multi.apk.downloder.R;
import com.multi.apk.downloder.TestSupport;
import com.multi.apk.downloder.common.CustomDialogs;
import com.multi.apk.downloder.common.CustomInterface;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.ConfigModel;
import com.multi.apk.downloder.models.RemoteModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ConcurrentHashMap;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * System property the app reads for its remote config url; it is cleared after each test.
     */
    private static final String PROPERTY = "remoteconfig.url";
    /**
     * Toast text that every splash test waits for as the sign its flow has finished.
     */
    private static final String NOT_YOURS = "This is not your property.";
    /**
     * Left without its closing brace, so each test appends its own splash key, or just "}", to
     * finish the JSON.
     */
    private static final String PAYLOAD = "{\"version_tv\":{\"version_code\":\"1\",\"version_name\":\"1.0\"},"
            + "\"support\":{\"email\":\"help@example.com\",\"website\":\"http://example.com\"},"
            + "\"about\":{\"name\":\"Venture\"},"
            + "\"announcement\":[{\"title\":\"Hello\",\"msg\":\"World\"}],"
            + "\"app_manage\":[{\"app_name\":\"App\",\"apk_url\":\"http://example.com/a.apk\"}]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearProperty() {
        // Without this a later test would inherit a config url; the retry test depends on starting
        // with none.
        System.clearProperty(PROPERTY);
    }

    /** Points remoteconfig.url at a JSON file holding the given keys and values. */
    private String remoteConfig(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Returned as a file: URI string, the form the property takes.
        return file.toURI().toString();
    }

    /** A venture remote config whose config url serves the payload (BASE: the server) twice encoded. */
    private String ventureConfig(String payload, byte[] media) throws Exception {
        // A concurrent map because the server thread reads it while bodies are still being added;
        // the base url is only known after serve has started.
        Map<String, byte[]> bodies = new ConcurrentHashMap<>();
        String base = TestSupport.serve(bodies);
        // Every BASE becomes the server url before the text is encoded twice, matching
        // venture_enc_level "2" below.
        bodies.put("/config.txt", TestSupport.encode(payload.replace("BASE", base), 2).getBytes(StandardCharsets.UTF_8));
        bodies.put("/video.mp4", media);
        // Both media paths serve the same bytes; the payload chooses which one is referenced.
        bodies.put("/image.png", media);
        return remoteConfig("{\"venture_config_url\":\"" + base + "/config.txt\",\"venture_enc_level\":\"2\"}");
    }

    private static SplashActivity_venture startVentureAndPlayVideo() {
        SplashActivity_venture activity = Robolectric.buildActivity(SplashActivity_venture.class).setup().get();
        VideoView video = activity.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        // Ends the clip so the splash continues past the video.
        shadowOf(video).getOnCompletionListener().onCompletion(null); // the clip played to its end
        return activity;
    }

    @Test
    public void ventureStoresTheConfigAndTheVideoThenChecksThePackage() throws Exception {
        byte[] video = {1, 2, 3, 4};
        System.setProperty(PROPERTY, ventureConfig(PAYLOAD + ",\"splash_video\":\"BASE/video.mp4\"}", video));
        // Writing the video to external storage needs this permission, the one Config lists.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        startVentureAndPlayVideo();
        TestSupport.waitFor(() -> NOT_YOURS.equals(ShadowToast.getTextOfLatestToast()));

        ConfigModel config = ObjectBoxController.getConfigModel();
        // Support, about and version data hang off the stored ConfigModel through relations read
        // with getTarget.
        assertEquals("help@example.com", config.getSupportData().getTarget().getEmail());
        assertEquals("Venture", config.getAboutData().getTarget().getName());
        assertEquals("1.0", config.getVersionData().getTarget().getVersionName());
        assertEquals("Hello", ObjectBoxController.getAnnouncements().get(0).getTitle());
        assertEquals("App", ObjectBoxController.getAppManages().get(0).getAppName());
        // The video is saved in a folder named after the app under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/video.mp4");
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void ventureStoresTheSplashImageAndTheNextStartShowsIt() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 2x2 PNG built with ImageIO, so that the later decode into a Bitmap can succeed.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        System.setProperty(PROPERTY, ventureConfig(PAYLOAD + ",\"splash_image\":\"BASE/image.png\"}", png.toByteArray()));

        startVentureAndPlayVideo();
        TestSupport.waitFor(() -> NOT_YOURS.equals(ShadowToast.getTextOfLatestToast()));
        // The bytes are stored unchanged, not re-encoded.
        assertArrayEquals(png.toByteArray(), ObjectBoxController.getSplashBitmap());

        // A second start finds the stored image and shows it in place of the video.
        SplashActivity_venture next = Robolectric.buildActivity(SplashActivity_venture.class).setup().get();
        ImageView splash = next.findViewById(R.id.app_splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.videoView).getVisibility());
        assertNotNull(((BitmapDrawable) splash.getDrawable()).getBitmap());
        // Two toasts are expected: the first start's and this start's own fetch, which must end
        // before the test does.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2); // its own fetch ends too
    }

    @Test
    public void ventureForcedUpdateLeavesNoRemindMeLater() {
        // A plain Activity is enough to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag is static, so it is reset in finally to leave other tests unaffected.
        SplashActivity_venture.config_force_update = true;
        try {
            CustomDialogs.showVersionUpdateDialog(activity, "Update", null);
            assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_remind_me).getVisibility());
        } finally {
            SplashActivity_venture.config_force_update = false;
        }
    }

    @Test
    public void ventureWithoutRemoteConfigShowsTheRetryPanelAndRetryFetchesAgain() throws Exception {
        // With no property set, the fetch fails and the no-internet panel appears.
        SplashActivity_venture activity = startVentureAndPlayVideo();
        View panel = activity.findViewById(R.id.linear_no_internet);
        TestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);

        // Setting the property only now makes the retry click the first fetch that can succeed;
        // empty media is enough because no splash key is added.
        System.setProperty(PROPERTY, ventureConfig(PAYLOAD + "}", new byte[0]));
        activity.findViewById(R.id.text_retry).performClick();
        TestSupport.waitFor(() -> NOT_YOURS.equals(ShadowToast.getTextOfLatestToast()));
        // A successful retry hides the panel again.
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("Venture", ObjectBoxController.getConfigModel().getAboutData().getTarget().getName());
    }

    @Test
    public void purpleStoresSupportAboutThenChecksThePackage() throws Exception {
        Map<String, byte[]> bodies = new HashMap<>();
        // The support_about url serves a one-element array; its "web" key ends up in support_web.
        bodies.put("/support.json", ("[{\"support\":{\"email\":\"help@example.com\",\"web\":\"http://example.com\"},"
                + "\"about\":{\"name\":\"Purple\"}}]").getBytes(StandardCharsets.UTF_8));
        System.setProperty(PROPERTY, remoteConfig("{\"support_about\":\"" + TestSupport.serve(bodies) + "/support.json\"}"));

        Robolectric.buildActivity(SplashActivity_purple.class).setup();
        TestSupport.waitFor(() -> NOT_YOURS.equals(ShadowToast.getTextOfLatestToast()));
        RemoteModel model = ObjectBoxController.getRemoteModel();
        assertEquals("http://example.com", model.getSupport_web());
        assertEquals("Purple", model.getAbout_name());
    }

    @Test
    public void updateByDialogStaysOpenUntilAMethodIsChosen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] chosen = {0};
        CustomDialogs.showUpdateByDialog(activity, new CustomInterface.updateByListener() {
            @Override
            public void UpdateBy(Dialog dialog, int type) {
                chosen[0] = type;
            }

            @Override
            public void onCancelClick(Dialog dialog) {
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing update with no method chosen keeps the dialog open, shows a toast and does not
        // call the listener.
        dialog.findViewById(R.id.btn_update).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.str_select_any_method), ShadowToast.getTextOfLatestToast());
        assertEquals(0, chosen[0]);

        // Choosing the apk option and pressing update again closes the dialog and reports type 2.
        dialog.findViewById(R.id.ll_by_apk).performClick();
        dialog.findViewById(R.id.btn_update).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, chosen[0]);
    }
}
