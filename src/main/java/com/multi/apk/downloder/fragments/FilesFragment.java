/*
 * Lists the files in the app-named folder on external storage. Tapping an APK installs or opens
 * it, and a long press lets the user delete any file. Creating the view starts a background task
 * that scans the folder into mList, then shows the list or an empty message. A long press records
 * the row in selectedModel and opens a delete confirmation. A successful delete rescans the folder
 * through loadData, so the list matches the disk.
 */
package com.multi.apk.downloder.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.multi.apk.downloder.R;
import com.multi.apk.downloder.adapters.FilesAdapter;
import com.multi.apk.downloder.common.CommonMethods;
import com.multi.apk.downloder.common.CustomDialogs;
import com.multi.apk.downloder.common.CustomInterface;
import com.multi.apk.downloder.models.BaseModel;
import com.multi.apk.downloder.models.FilesModel;
import com.multi.apk.downloder.utils.UtilMethods;

import java.io.File;
import java.util.ArrayList;

public class FilesFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private Context mContext;
    /**
     * Replaced on each scan and read by that scan's onPostExecute.
     */
    private ArrayList<BaseModel> mList;
    /**
     * File the delete confirmation acts on; set by a long press or a selection and cleared on
     * deselect.
     */
    private FilesModel selectedModel;
    private ProgressBar progressBar;
    private RecyclerView recycler_files;
    private TextView text_no_file_found;

    public FilesFragment() {
        // Required empty public constructor
    }

    public static FilesFragment newInstance(String param1, String param2) {
        FilesFragment fragment = new FilesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_files, container, false);
        bindViews(mView);
        // Must follow bindViews, because the task touches those views in onPreExecute.
        loadData();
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
     * Creates a new adapter on each scan. The callbacks index the mList parameter, so positions
     * match the rows this adapter shows. An empty or missing folder gives the no-file text.
     */
    private void setRecyclerList(final ArrayList<BaseModel> mList) {
        if (mList.size() > 0) {
            recycler_files.setVisibility(View.VISIBLE);
            text_no_file_found.setVisibility(View.GONE);
            FilesAdapter adapter = new FilesAdapter(mContext, mList, new FilesAdapter.FileAdapterInterface() {
                @Override
                public void onClick(FilesAdapter.FilesViewHolder holder, int position) {
                    FilesModel model = (FilesModel) mList.get(position);
                    onClickItem(model);
                }

                @Override
                public void onLongClick(FilesAdapter.FilesViewHolder holder, int position) {
                    selectedModel = (FilesModel) mList.get(position);
                    onMenuClick();
                }

                @Override
                public void onSelected(FilesAdapter.FilesViewHolder holder, int position, boolean isSelected) {
                    if (isSelected) {
                        selectedModel = (FilesModel) mList.get(position);
                    } else {
                        selectedModel = null;
                    }
                }
            });
            recycler_files.setLayoutManager(new LinearLayoutManager(mContext));
            recycler_files.setAdapter(adapter);
        } else {
            recycler_files.setVisibility(View.GONE);
            text_no_file_found.setVisibility(View.VISIBLE);
        }
    }

    private void onClickItem(FilesModel model) {
        // Both name and path must be set. The name is tested for "apk" anywhere in it, not only as
        // a suffix, and taps on any other file do nothing.
        if (model.getFileName() != null && model.getFilePath() != null && model.getFileName().contains("apk")) {
            File file = new File(model.getFilePath());
            CommonMethods.installOrOpenApk(mContext, file);
        }
    }

    /**
     * Scans off the main thread. onPreExecute shows only the progress bar, and onPostExecute hides
     * it and puts the result into the list.
     */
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
        protected Void doInBackground(Void... params) {
            loadFiles();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            setRecyclerList(mList);
        }

        private void loadFiles() {
            mList = new ArrayList<>();
            // The folder is the external storage root, a slash, then the app_name string resource.
            String root_sd = Environment.getExternalStorageDirectory().toString() + "/" + mContext.getString(R.string.app_name);
            UtilMethods.LogMethod("Files123_", "Path: " + root_sd);
            File f = new File(root_sd);
            // listFiles returns null when the path is not a readable directory, which leaves mList
            // empty. Subdirectories are listed like files, in whatever order listFiles returns
            // them.
            File[] files = f.listFiles();
            if (files != null) {
                UtilMethods.LogMethod("Files1234_", "Size: " + files.length);
                for (int i = 0; i < files.length; i++) {
                    FilesModel model = new FilesModel();
                    model.setFileName(files[i].getName());
                    model.setFilePath(files[i].getPath());

                    // The date comes from the last-modified time in milliseconds and the size from
                    // the length in bytes, both formatted by UtilMethods.
                    long lastModified = files[i].lastModified();
                    model.setFileDownloadDate(UtilMethods.getTimeFromMilli(lastModified));
                    model.setFileSize(UtilMethods.convertByteToMB(files[i].length()));

                    mList.add(model);
                }
            }
        }
    }

    /**
     * Does nothing when no file is selected. onYes reads selectedModel at the moment the user
     * confirms, not when the dialog opened.
     */
    public void onMenuClick() {
        if (selectedModel != null)
            CustomDialogs.onDeleteDialog(mContext, selectedModel.getFileName(), new CustomInterface.deleteListener() {
                @Override
                public void onYes(Dialog dialog) {
                    deleteFile(selectedModel);
                }

                @Override
                public void onNo(Dialog dialog) {

                }
            });
    }

    /**
     * A file already gone from disk gives no toast and no reload. A failed delete keeps the list
     * as it is and shows the error toast.
     */
    public void deleteFile(FilesModel model) {
        if (model != null) {
            File file = new File(model.getFilePath());
            if (file.exists()) {
                if (file.delete()) {
                    loadData();
                    Toast.makeText(mContext, getString(R.string.str_toast_delete), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, getString(R.string.str_toast_unknown_error), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
