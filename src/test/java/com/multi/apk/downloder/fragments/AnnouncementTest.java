/*
 * Opens MainActivity's announcements tab and reads the titles and messages its RecyclerView draws.
 * One test seeds a stored announcement and a config whose announcement_url points at a local
 * server. It expects the stored row first, then, once the main looper's clock moves on, the two
 * served rows. It also checks that these rows replaced what was stored. The other test stores
 * nothing and expects the no-data text in place of the list.
 */
package com.multi.apk.downloder.fragments;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.multi.apk.downloder.MainActivity;
import com.multi.apk.downloder.R;
import com.multi.apk.downloder.TestSupport;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.Announcement;
import com.multi.apk.downloder.models.ConfigModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Announcements tab: the stored list, its refresh from the config's announcement_url, no data.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @Test
    public void showsStoredAnnouncementsThenTheServedOnesWhichAreStored() throws Exception {
        Announcement old = new Announcement();
        old.setTitle("Welcome");
        old.setMsg("Stored by the splash");
        ObjectBoxController.addAnnouncement(old);
        // The served body is this JSON after TestSupport.encode, not the raw text.
        String payload = TestSupport.encode("{\"announcement\":[{\"title\":\"Update\",\"msg\":\"Version 2 is out\"},"
                + "{\"title\":\"Sale\",\"msg\":\"Half price\"}]}", 3);
        ConfigModel config = new ConfigModel();
        // serve returns a base address, and /news is appended to form the URL the tab fetches.
        config.setAnnouncement_url(TestSupport.serve(Collections.singletonMap("/news", payload.getBytes())) + "/news");
        ObjectBoxController.addConfigModel(config);

        MainActivity main = announcementTab();
        // Before the refresh, only the stored announcement shows, as one title and message pair.
        TestSupport.waitFor(() -> rows(main).equals(Arrays.asList("Welcome", "Stored by the splash")));

        // Moves the main looper's clock five seconds ahead, so work posted with a delay inside
        // that span runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<String> served = Arrays.asList("Update", "Version 2 is out", "Sale", "Half price");
        TestSupport.waitFor(() -> rows(main).equals(served));
        List<String> stored = new ArrayList<>();
        for (Announcement a : ObjectBoxController.getAnnouncements()) {
            stored.add(a.getTitle());
            stored.add(a.getMsg());
        }
        // The store now holds only the served pair, in order, so Welcome was replaced rather than
        // kept.
        assertEquals(served, stored);
    }

    @Test
    public void withoutAnnouncementsShowsNoData() throws Exception {
        MainActivity main = announcementTab();
        TestSupport.waitFor(() -> main.findViewById(R.id.text_no_file_found).getVisibility() == View.VISIBLE);
        // With no data, the list is hidden rather than just left empty.
        assertEquals(View.GONE, main.findViewById(R.id.recycler_files).getVisibility());
    }

    private static MainActivity announcementTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the tab label and then idling lets the fragment transaction complete.
        main.findViewById(R.id.text_announcement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The texts of the list's rows, after a layout pass. */
    private static List<String> rows(MainActivity main) {
        RecyclerView recycler = main.findViewById(R.id.recycler_files);
        // An exact 800 by 800 size and a layout pass make the RecyclerView create child views for
        // the rows that fit.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 800, 800);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) recycler.getChildAt(i);
            texts.add(((TextView) row.findViewById(R.id.text_title)).getText().toString());
            texts.add(((TextView) row.findViewById(R.id.text_msg)).getText().toString());
        }
        return texts;
    }
}
