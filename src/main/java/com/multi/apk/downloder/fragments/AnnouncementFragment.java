/*
 * Shows announcements in a RecyclerView, first from the local ObjectBox store and then from a
 * remote source polled while the fragment is resumed. When the view is created, an AsyncTask shows
 * the progress bar and reads stored announcements into mList off the main thread. It then binds
 * them or shows the empty-state text. After onResume, a Handler runs a runnable every five
 * seconds; if the stored config has an announcement URL, it issues a GET through MyAsyncClass. The
 * callbacks decode the response, replace the stored announcements and rebind the list, or rebind
 * from storage on error.
 */
package com.multi.apk.downloder.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.multi.apk.downloder.R;
import com.multi.apk.downloder.adapters.AnnouncementAdapter;
import com.multi.apk.downloder.base.BaseFragment;
import com.multi.apk.downloder.common.MyAsyncClass;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.Announcement;
import com.multi.apk.downloder.models.ConfigModel;
import com.multi.apk.downloder.models.FavouriteModel;
import com.multi.apk.downloder.utils.UtilMethods;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ProgressBar progressBar;
    private RecyclerView recycler_files;
    private PopupWindow popupWindow;
    private ImageView img_btn_menu;
    private TextView text_no_file_found;

    private FavouriteModel selectedModel;
    private String mParam1;
    private String mParam2;
    /**
     * Filled by loadAnnouncements and read by onPostExecute and onError. Each load replaces it
     * with a new list.
     */
    private ArrayList<Announcement> mList;
    private FragmentActivity mContext;
    /**
     * Schedules announcement_Runnable; posts run on the looper of the thread that built the
     * fragment.
     */
    private Handler mHandler = new Handler();

    public AnnouncementFragment() {
    }

    /**
     * Only param1 goes into the arguments, so mParam2 read in onCreate stays null for fragments
     * made here.
     */
    public static AnnouncementFragment newInstance(String param1) {
        AnnouncementFragment fragment = new AnnouncementFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once and reused as the context for the adapter, the layout manager and each
        // network task.
        mContext = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcement, container, false);
        // Views must be bound before loadData, because the task's onPreExecute uses them at once.
        bindViews(view);
        loadData();
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first poll runs five seconds after resuming; the runnable then schedules itself
        // again.
        mHandler.postDelayed(announcement_Runnable, 5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing pending callbacks ends the polling chain until the next onResume.
        mHandler.removeCallbacks(announcement_Runnable);
    }

    private void bindViews(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        recycler_files = view.findViewById(R.id.recycler_files);
        text_no_file_found = view.findViewById(R.id.text_no_file_found);
        img_btn_menu = view.findViewById(R.id.img_btn_menu);

    }

    private void loadData() {
        new getAnnouncementsTask().execute();

    }

    private void loadAnnouncements() {
        // A fresh list stops repeated loads from duplicating rows. getAnnouncements returns an
        // empty list rather than null when nothing is stored.
        mList = new ArrayList<>();
        List<Announcement> mData = ObjectBoxController.getAnnouncements();
        UtilMethods.LogMethod("datalist123_", String.valueOf(mData.size()));
        mList.addAll(mData);

    }

    @SuppressLint("StaticFieldLeak")
    private class getAnnouncementsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            text_no_file_found.setVisibility(View.GONE);
            recycler_files.setVisibility(View.GONE);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Reads ObjectBox off the main thread and fills mList, which onPostExecute reads once
            // the background work is done.
            loadAnnouncements();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            setRecyclerList(mList);
        }
    }


    private void setRecyclerList(ArrayList<Announcement> mList) {
        UtilMethods.LogMethod("config123_mList", String.valueOf(mList.size()));
        // An empty list shows the no-file text instead of the recycler.
        if (mList.size() > 0) {
            recycler_files.setVisibility(View.VISIBLE);
            text_no_file_found.setVisibility(View.GONE);
            // Each call builds a new adapter and layout manager. The row callbacks are empty, so
            // taps, long presses and selection do nothing here.
            AnnouncementAdapter adapter = new AnnouncementAdapter(mContext, mList, new AnnouncementAdapter.AnnouncementAdapterInterface() {

                @Override
                public void onClick(AnnouncementAdapter.AnnouncementViewHolder holder, int position) {
                }

                @Override
                public void onLongClick(AnnouncementAdapter.AnnouncementViewHolder holder, int pos) {

                }

                @Override
                public void onSelected(AnnouncementAdapter.AnnouncementViewHolder holder, int pos, boolean isSelected) {

                }
            });

            recycler_files.setLayoutManager(new LinearLayoutManager(mContext));
            recycler_files.setAdapter(adapter);
        } else {
            recycler_files.setVisibility(View.GONE);
            text_no_file_found.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Handles the GET started by announcement_Runnable. mAnnouncementList holds the rows parsed
     * from the latest response, and onSuccess binds it.
     */
    MyAsyncClass.AsyncInterface dataInterface = new MyAsyncClass.AsyncInterface() {
        ArrayList<Announcement> mAnnouncementList;

        @Override
        public void onPreExecute() {
            UtilMethods.LogMethod("config123_onPreExecute", "onPreExecute");

        }

        @Override
        public void onSuccess() {
            UtilMethods.LogMethod("config123_onSuccess", "onSuccess");
            setRecyclerList(mAnnouncementList);
        }

        @Override
        public void onError(String error) {
            UtilMethods.LogMethod("config123_error", String.valueOf(error));
            // On failure it falls back to what is stored locally, rebuilding mList on the calling
            // thread before binding it.
            loadAnnouncements();
            setRecyclerList(mList);
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }

        @Override
        public RequestBody setParams() {
            return null;
        }

        @Override
        public void parseJson(String response) {
            if (response != null) {
                try {
                    String decodedString = response;
                    // The response is Base64-encoded three times
                    for (int i = 0; i < 3; i++) {
                        byte[] data = Base64.decode(decodedString, Base64.DEFAULT);
                        decodedString = new String(data, "UTF-8");
                    }
                    UtilMethods.LogMethod("config123_ssss", String.valueOf(decodedString));
                    // After the three decoding rounds the text must form a JSON object; if it does
                    // not, the JSONException is caught below and nothing is stored.
                    JSONObject jsonObject = new JSONObject(decodedString);

                    // Stored announcements are cleared and replaced only when this key is present.
                    // A response without it leaves storage and mAnnouncementList as they were.
                    if (jsonObject.has("announcement")) {
                        mAnnouncementList = new ArrayList<>();
                        JSONArray mData = jsonObject.getJSONArray("announcement");
                        // addAnnouncement appends, so clearing first leaves only this response's
                        // items. For example, two stored plus a response of three leaves three
                        // stored.
                        ObjectBoxController.deleteAnnouncement();
                        for (int i = 0; i < mData.length(); i++) {

                            JSONObject object = mData.getJSONObject(i);
                            Announcement announcement = new Announcement();
                            // A missing title or msg leaves that field at the Announcement's
                            // default.
                            if (object.has("title")) {
                                announcement.setTitle(object.getString("title"));
                            }
                            if (object.has("msg")) {
                                announcement.setMsg(object.getString("msg"));
                            }
                            ObjectBoxController.addAnnouncement(announcement);
                            mAnnouncementList.add(announcement);
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }


        }


    };

    Runnable announcement_Runnable = new Runnable() {
        @Override
        public void run() {
            // The config is read from storage on every tick, so an announcement URL saved
            // elsewhere takes effect on the next poll.
            ConfigModel configModel = ObjectBoxController.getConfigModel();
            if (configModel != null) {
                // With no config or no URL the runnable does not reschedule, so polling stops
                // until the next onResume.
                if (configModel.getAnnouncement_url()!= null) {

                    UtilMethods.LogMethod("appTask123_configModel", String.valueOf(configModel.getAnnouncement_url()));
                    new MyAsyncClass(mContext, MyAsyncClass.GET, configModel.getAnnouncement_url(), null, dataInterface).execute();
                    UtilMethods.LogMethod("appTask123_", "announcement_Runnable");
                    // The next poll is queued five seconds after this request is started.
                    mHandler.postDelayed(announcement_Runnable, 5000L);
                }
            }


        }
    };


}
