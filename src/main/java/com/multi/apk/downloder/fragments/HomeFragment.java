/*
 * Each onCreateView starts two loads. getAppsTask reads the stored AppManage rows off the main
 * thread and shows them, and, when a config with an app url is stored, MyAsyncClass fetches that
 * url with dataInterface as its callback. dataInterface.parseJson decodes the response, rewrites
 * the stored rows and keeps the parsed list for onSuccess, which shows it through the same
 * setRecyclerList. setRecyclerList switches between the list and the empty text and routes taps to
 * onClickApp, which reaches openInBrowser either directly or through a dialog; the host opens the
 * browser through the static fragmentListener.
 */
package com.multi.apk.downloder.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.multi.apk.downloder.MyApplication;
import com.multi.apk.downloder.R;
import com.multi.apk.downloder.adapters.HomeAdapter;
import com.multi.apk.downloder.base.BaseFragment;
import com.multi.apk.downloder.common.CustomDialogs;
import com.multi.apk.downloder.common.CustomInterface;
import com.multi.apk.downloder.common.MyAsyncClass;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.AppManage;
import com.multi.apk.downloder.models.ConfigModel;
import com.multi.apk.downloder.utils.UtilMethods;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Lists the stored apps and refreshes them once from the config's app url; a tap opens the app's
 * apk url in the browser tab, asking first unless "always open in browser" is set.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Static like FavouriteFragment's: the most recent newInstance call sets it for every
     * instance.
     */
    private static CustomInterface.loadFragmentListener fragmentListener;
    /**
     * The hosting activity, taken in onCreateView and used for the adapter, the layout manager,
     * the dialog and the request.
     */
    private FragmentActivity mContext;
    private ProgressBar progressBar;
    private RecyclerView recycler_files;
    private TextView text_no_file_found;

    public static HomeFragment newInstance(String param1, CustomInterface.loadFragmentListener fragmentListener) {
        HomeFragment.fragmentListener = fragmentListener;
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        View mView = inflater.inflate(R.layout.fragment_home, container, false);
        progressBar = mView.findViewById(R.id.progressBar);
        recycler_files = mView.findViewById(R.id.recycler_files);
        text_no_file_found = mView.findViewById(R.id.text_no_file_found);
        // The stored list is shown first; the request below may replace it once its response is
        // parsed.
        new getAppsTask().execute();
        // Runs once per view; without a stored config or app url the stored list stays as it is.
        ConfigModel configModel = ObjectBoxController.getConfigModel();
        if (configModel != null && configModel.getApp_url() != null) {
            // A GET request with no headers and no body, because dataInterface returns null for
            // both.
            new MyAsyncClass(mContext, MyAsyncClass.GET, configModel.getApp_url(), null, dataInterface).execute();
        }
        return mView;
    }

    @SuppressLint("StaticFieldLeak")
    private class getAppsTask extends AsyncTask<Void, Void, ArrayList<AppManage>> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            text_no_file_found.setVisibility(View.GONE);
            recycler_files.setVisibility(View.GONE);
        }

        @Override
        protected ArrayList<AppManage> doInBackground(Void... voids) {
            return ObjectBoxController.getAppManages();
        }

        @Override
        protected void onPostExecute(ArrayList<AppManage> mList) {
            progressBar.setVisibility(View.GONE);
            // The progress bar is hidden before the list is set, so it ends hidden whether rows or
            // the empty text follow.
            setRecyclerList(mList);
        }
    }

    /**
     * mList must not be null. Each call with rows sets a new layout manager and a new adapter
     * around the given list, so a refresh replaces the rows instead of updating them; an empty
     * list shows only the empty text.
     */
    private void setRecyclerList(final ArrayList<AppManage> mList) {
        if (mList.size() > 0) {
            recycler_files.setVisibility(View.VISIBLE);
            text_no_file_found.setVisibility(View.GONE);
            recycler_files.setLayoutManager(new LinearLayoutManager(mContext));
            recycler_files.setAdapter(new HomeAdapter(mContext, mList, new HomeAdapter.HomeAdapterInterface() {
                @Override
                public void onClick(HomeAdapter.HomeViewHolder holder, int position) {
                    // position comes from setRowListeners and indexes the same list this adapter
                    // was built from.
                    onClickApp(mList.get(position).getApkUrl());
                }

                @Override
                public void onLongClick(HomeAdapter.HomeViewHolder holder, int position) {
                }

                @Override
                public void onSelected(HomeAdapter.HomeViewHolder holder, int position, boolean isSelected) {
                }
            }));
        } else {
            recycler_files.setVisibility(View.GONE);
            text_no_file_found.setVisibility(View.VISIBLE);
        }
    }

    private void onClickApp(final String apkUrl) {
        // The preference is read on each tap, so a changed setting applies without rebuilding the
        // list.
        if (MyApplication.getInstance().getPrefManager().getAlwaysOpenWebBrowser()) {
            openInBrowser(apkUrl);
        } else {
            CustomDialogs.onBrowserDialog(mContext, new CustomInterface.openBrowserListener() {
                @Override
                public void onBrowserOpen(Dialog dialog) {
                    openInBrowser(apkUrl);
                }

                @Override
                public void onCancel(Dialog dialog) {
                }
            });
        }
    }

    private void openInBrowser(String url) {
        if (fragmentListener != null) {
            // Passes BrowserFragment's class name and the url to the host; with no listener set,
            // the tap does nothing.
            fragmentListener.onLoad(BrowserFragment.class.getName(), url);
        }
    }

    MyAsyncClass.AsyncInterface dataInterface = new MyAsyncClass.AsyncInterface() {
        // Null until parseJson reads an app_manage array; it carries the parsed list from
        // parseJson to onSuccess.
        ArrayList<AppManage> mAppList;

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onSuccess() {
            // A response without "app_manage" leaves the stored list and the screen unchanged.
            if (mAppList != null) {
                setRecyclerList(mAppList);
            }
        }

        @Override
        public void onError(String error) {
            UtilMethods.LogMethod("home123_error", String.valueOf(error));
        }

        @Override
        public HashMap<String, String> setHeaders() {
            return null;
        }

        @Override
        public RequestBody setParams() {
            return null;
        }

        /**
         * Runs on the background thread; the stored apps are replaced only when the whole
         * "app_manage" array was read.
         */
        @Override
        public void parseJson(String res) {
            try {
                // The response is Base64-encoded three times
                for (int i = 0; i < 3; i++) {
                    // Each pass turns the decoded bytes back into UTF-8 text for the next pass;
                    // only the text from the third pass is parsed as JSON.
                    res = new String(Base64.decode(res, Base64.DEFAULT), "UTF-8");
                }
                JSONObject json = new JSONObject(res);
                if (json.has("app_manage")) {
                    ArrayList<AppManage> appList = new ArrayList<>();
                    JSONArray mData = json.getJSONArray("app_manage");
                    for (int i = 0; i < mData.length(); i++) {
                        // If, say, element 2 of 5 is not an object, getJSONObject throws, the
                        // catch below runs, and neither the store nor mAppList changes.
                        JSONObject object = mData.getJSONObject(i);
                        // The keys the splash reads; a missing key stays null.
                        AppManage appManage = new AppManage();
                        appManage.setVersionCode(object.optString("version_code", null));
                        appManage.setVersionName(object.optString("version_name", null));
                        appManage.setAppName(object.optString("app_name", null));
                        appManage.setApkUrl(object.optString("apk_url", null));
                        appManage.setStatus(object.optString("status", null));
                        appManage.setIcon(object.optString("icon", null));
                        appList.add(appManage);
                    }
                    // deleteAppManages runs before any add, so the parsed rows go in after the old
                    // ones are removed. With an empty array nothing is added back, and onSuccess
                    // gets an empty list, which shows the empty text.
                    ObjectBoxController.deleteAppManages();
                    for (AppManage appManage : appList) {
                        ObjectBoxController.addAppManages(appManage);
                    }
                    // Set only after the store is rewritten, so onSuccess shows the same list the
                    // store now holds.
                    mAppList = appList;
                }
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    };
}
