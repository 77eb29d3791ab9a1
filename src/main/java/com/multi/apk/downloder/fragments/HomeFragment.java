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
    private static final String ARG_PARAM1 = "param1";
    /**
     * Static like FavouriteFragment's: the most recent newInstance call sets it for every
     * instance.
     */
    private static CustomInterface.loadFragmentListener fragmentListener;
    private String mParam1;
    private FragmentActivity mContext;
    private ArrayList<AppManage> mList;
    private ProgressBar progressBar;
    private RecyclerView recycler_files;
    private TextView text_no_file_found;

    public HomeFragment() {
    }

    public static HomeFragment newInstance(String param1, CustomInterface.loadFragmentListener fragmentListener) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        HomeFragment.fragmentListener = fragmentListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_home, container, false);
        bindViews(mView);
        loadData();
        refreshApps();
        return mView;
    }

    private void bindViews(View mView) {
        progressBar = mView.findViewById(R.id.progressBar);
        recycler_files = mView.findViewById(R.id.recycler_files);
        text_no_file_found = mView.findViewById(R.id.text_no_file_found);
    }

    private void loadData() {
        new getFilesTask().execute();
    }

    /**
     * Runs once per view; without a stored config or app url the stored list stays as it is.
     */
    private void refreshApps() {
        ConfigModel configModel = ObjectBoxController.getConfigModel();
        if (configModel != null && configModel.getApp_url() != null) {
            UtilMethods.LogMethod("home123_app_url", String.valueOf(configModel.getApp_url()));
            new MyAsyncClass(mContext, MyAsyncClass.GET, configModel.getApp_url(), null, dataInterface).execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class getFilesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            text_no_file_found.setVisibility(View.GONE);
            recycler_files.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            mList = ObjectBoxController.getAppManages();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            setRecyclerList(mList);
        }
    }

    private void setRecyclerList(final ArrayList<AppManage> mList) {
        if (mList.size() > 0) {
            recycler_files.setVisibility(View.VISIBLE);
            text_no_file_found.setVisibility(View.GONE);
            HomeAdapter adapter = new HomeAdapter(mContext, mList, new HomeAdapter.HomeAdapterInterface() {
                @Override
                public void onClick(HomeAdapter.HomeViewHolder holder, int position) {
                    onClickApp(mList.get(position));
                }

                @Override
                public void onLongClick(HomeAdapter.HomeViewHolder holder, int position) {
                }

                @Override
                public void onSelected(HomeAdapter.HomeViewHolder holder, int position, boolean isSelected) {
                }
            });
            recycler_files.setLayoutManager(new LinearLayoutManager(mContext));
            recycler_files.setAdapter(adapter);
        } else {
            recycler_files.setVisibility(View.GONE);
            text_no_file_found.setVisibility(View.VISIBLE);
        }
    }

    private void onClickApp(final AppManage app) {
        if (MyApplication.getInstance().getPrefManager().getAlwaysOpenWebBrowser()) {
            openInBrowser(app.getApkUrl());
        } else {
            CustomDialogs.onBrowserDialog(mContext, new CustomInterface.openBrowserListener() {
                @Override
                public void onBrowserOpen(Dialog dialog) {
                    openInBrowser(app.getApkUrl());
                }

                @Override
                public void onCancel(Dialog dialog) {
                }
            });
        }
    }

    private void openInBrowser(String url) {
        if (fragmentListener != null) {
            fragmentListener.onLoad(BrowserFragment.class.getName(), url);
        }
    }

    MyAsyncClass.AsyncInterface dataInterface = new MyAsyncClass.AsyncInterface() {
        ArrayList<AppManage> mAppList;

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onSuccess() {
            // A response without "app_manage" leaves the stored list and the screen unchanged.
            if (mAppList != null) {
                mList = mAppList;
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
         * Runs on the background thread; the stored apps are replaced only when the response has
         * an "app_manage" array.
         */
        @Override
        public void parseJson(String jsonObject) {
            if (jsonObject != null) {
                try {
                    String decodedString = jsonObject;
                    // The response is Base64-encoded three times
                    for (int i = 0; i < 3; i++) {
                        byte[] data = Base64.decode(decodedString, Base64.DEFAULT);
                        decodedString = new String(data, "UTF-8");
                    }
                    JSONObject jsonObject1 = new JSONObject(decodedString);

                    if (jsonObject1.has("app_manage")) {
                        ArrayList<AppManage> appList = new ArrayList<>();
                        JSONArray mData = jsonObject1.getJSONArray("app_manage");
                        for (int i = 0; i < mData.length(); i++) {
                            JSONObject object = mData.getJSONObject(i);
                            AppManage appManage = new AppManage();
                            if (object.has("version_code")) {
                                appManage.setVersionCode(object.getString("version_code"));
                            }
                            if (object.has("version_name")) {
                                appManage.setVersionName(object.getString("version_name"));
                            }
                            if (object.has("app_name")) {
                                appManage.setAppName(object.getString("app_name"));
                            }
                            if (object.has("apk_url")) {
                                appManage.setApkUrl(object.getString("apk_url"));
                            }
                            if (object.has("status")) {
                                appManage.setStatus(object.getString("status"));
                            }
                            if (object.has("icon")) {
                                appManage.setIcon(object.getString("icon"));
                            }
                            appList.add(appManage);
                        }
                        ObjectBoxController.deleteAppMAnages();
                        for (AppManage appManage : appList) {
                            ObjectBoxController.addAppManages(appManage);
                        }
                        mAppList = appList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
