/*
 * Shows the saved favourite sites in a list and lets the user open, add or remove them. Creating
 * the view starts a background task that reads every favourite from ObjectBoxController into
 * mList, then fills the RecyclerView or shows the empty message. A tap hands the site's URL to the
 * static listener to open BrowserFragment. A long press stores the row in selectedModel and opens
 * a popup menu whose actions go through confirmation or entry dialogs. Each add or remove writes
 * to the store and then calls loadData, so the list is rebuilt from the store rather than edited
 * in place.
 */
package com.multi.apk.downloder.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.multi.apk.downloder.R;
import com.multi.apk.downloder.adapters.FavouriteAdapter;
import com.multi.apk.downloder.adapters.PopupAdapter;
import com.multi.apk.downloder.base.BaseFragment;
import com.multi.apk.downloder.common.CustomDialogs;
import com.multi.apk.downloder.common.CustomInterface;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.BaseModel;
import com.multi.apk.downloder.models.FavouriteModel;
import com.multi.apk.downloder.utils.UtilMethods;

import java.util.ArrayList;

public class FavouriteFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so newInstance sets it for every instance of this class and the latest call wins;
     * when it is null, taps and "Load this site" do nothing.
     */
    private static CustomInterface.loadFragmentListener fragmentListener;
    private String mParam1;
    private String mParam2;
    private FragmentActivity mContext;
    /**
     * Replaced by a fresh list on each background load and read only in that load's onPostExecute.
     */
    private ArrayList<BaseModel> mList;
    private PopupWindow popupWindow;
    /**
     * Favourite the popup acts on; set by a long press or a selection and cleared when a row is
     * deselected.
     */
    private FavouriteModel selectedModel;
    private ProgressBar progressBar;
    private RecyclerView recycler_files;
    private TextView text_no_file_found;
    private ImageView img_btn_menu;

    /**
     * Only param1 goes into the arguments Bundle; the listener is kept in the static field
     * instead.
     */
    public static FavouriteFragment newInstance(String param1, CustomInterface.loadFragmentListener fragmentListener) {
        FavouriteFragment fragment = new FavouriteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        FavouriteFragment.fragmentListener = fragmentListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the adapter, the popup and the dialogs all need the host activity
        // later.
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
        View mView = inflater.inflate(R.layout.fragment_favourite, container, false);
        bindViews(mView);
        // Must run after bindViews, because the task's onPreExecute touches the progress bar, list
        // and empty-text views straight away.
        loadData();
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void bindViews(View mView) {
        progressBar = mView.findViewById(R.id.progressBar);
        recycler_files = mView.findViewById(R.id.recycler_files);
        text_no_file_found = mView.findViewById(R.id.text_no_file_found);
        img_btn_menu = mView.findViewById(R.id.img_btn_menu);
    }

    private void loadData() {
        new getFavouritesTask().execute();
    }

    /**
     * Builds a new adapter on every load. An empty list, for example after "Remove all
     * favourites", hides the list and shows the no-file text instead.
     */
    private void setRecyclerList(final ArrayList<BaseModel> mList) {
        if (mList.size() > 0) {
            recycler_files.setVisibility(View.VISIBLE);
            text_no_file_found.setVisibility(View.GONE);
            FavouriteAdapter adapter = new FavouriteAdapter(mContext, mList, new FavouriteAdapter.FavouriteAdapterInterface() {
                @Override
                public void onClick(FavouriteAdapter.FavouritesViewHolder holder, int position) {
                    // Indexes the mList parameter, not the field, so the looked-up model and the
                    // adapter's rows come from the same list even after a later reload replaces
                    // the field.
                    FavouriteModel model = (FavouriteModel) mList.get(position);
                    if (fragmentListener != null) {
                        fragmentListener.onLoad(BrowserFragment.class.getName(), model.getUrl());
                    }
                }

                @Override
                public void onLongClick(FavouriteAdapter.FavouritesViewHolder holder, int position) {
                    selectedModel = (FavouriteModel) mList.get(position);
                    // The popup reads selectedModel, so it has to be set before this call.
                    openLongPressedPopupWindow();
                }

                @Override
                public void onSelected(FavouriteAdapter.FavouritesViewHolder holder, int position, boolean isSelected) {
                    if (isSelected) {
                        selectedModel = (FavouriteModel) mList.get(position);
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

    /**
     * Loads favourites off the main thread. onPreExecute shows only the progress bar, and
     * doInBackground fills mList from the store. onPostExecute then hides the progress bar and
     * passes mList to setRecyclerList on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class getFavouritesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            text_no_file_found.setVisibility(View.GONE);
            recycler_files.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadFavourites();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            setRecyclerList(mList);
        }

        private void loadFavourites() {
            // A new list on each run, so favourites from an earlier load are not repeated.
            mList = new ArrayList<>();
            ArrayList<FavouriteModel> allFavourite = ObjectBoxController.getAllFavourite();
            mList.addAll(allFavourite);
        }
    }

    /**
     * Does nothing unless a favourite is selected. Any popup already open is dismissed first, so
     * only one is on screen. The new one is focusable and closes on an outside touch.
     */
    public void openLongPressedPopupWindow() {
        if (selectedModel != null) {
            if (popupWindow != null)
                popupWindow.dismiss();
            LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_popup, null);
            RecyclerView recycler_popup = layout.findViewById(R.id.recycler_popup);

            recycler_popup.setLayoutManager(new LinearLayoutManager(mContext));
            // Width is 400dp converted to pixels for this device and height fits the menu rows.
            // The final true makes the popup focusable so its rows receive key events.
            popupWindow = new PopupWindow(layout, UtilMethods.convertDpToPixel(400F, mContext), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            // The click handler matches these exact labels. A label with no matching branch only
            // closes the popup, as "Close" does.
            ArrayList<String> menuList = new ArrayList<>();
            menuList.add("Load this site");
            menuList.add("Remove from favourites");
            menuList.add("Add new favourite");
            menuList.add("Remove all favourites");
            menuList.add("Close");

            recycler_popup.setAdapter(new PopupAdapter(mContext, menuList, new PopupAdapter.PopupClickInterface() {
                @Override
                public void onClick(PopupAdapter.PopupViewHolder holder, int position) {
                    String menu = menuList.get(position);
                    // Dismissed before acting, so the popup is gone before a dialog opens or the
                    // browser loads.
                    popupWindow.dismiss();
                    if (menu.equalsIgnoreCase("Load this site")) {
                        if (fragmentListener != null) {
                            fragmentListener.onLoad(BrowserFragment.class.getName(), selectedModel.getUrl());
                        }
                    } else if (menu.equalsIgnoreCase("Remove from favourites")) {
                        removeFavourite(mContext,selectedModel.getName(), selectedModel.getUrl());
                    } else if (menu.equalsIgnoreCase("Add new favourite")) {
                        // Passes no name or URL, so the entry dialog is not given an existing
                        // favourite.
                        addFavourite(mContext, null, null);
                    } else if (menu.equalsIgnoreCase("Remove all favourites")) {
                        // A null URL is what removeFavourite treats as deleting everything; the
                        // name only labels the confirmation dialog.
                        removeFavourite(mContext,"all favourites", null);
                    }
                }

                @Override
                public void onFocusChange(PopupAdapter.PopupViewHolder holder, int position, View v, boolean hasFocus) {
                    // Each row that gains focus gets a key listener. Back pressed while moving
                    // through the menu by keys then closes the popup and consumes the event, while
                    // other keys pass through.
                    if (hasFocus) {
                        v.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    popupWindow.dismiss();
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                }
            }));
            // img_btn_menu only supplies the window token; Gravity.CENTER with zero offsets
            // centres the popup in the window.
            if (popupWindow != null)
                popupWindow.showAtLocation(img_btn_menu, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The store is written only when the dialog reports a save, and the list is then reloaded;
     * cancel leaves everything unchanged.
     */
    private void addFavourite(Context mContext, String name, String url) {
        CustomDialogs.onAddFavouriteDialog(mContext, name, url, new CustomInterface.onAddFavouriteListener() {
            @Override
            public void onSave(Dialog dialog, String name, String url) {
                FavouriteModel model = new FavouriteModel();
                model.setName(name);
                model.setUrl(url);
                ObjectBoxController.addFavourites(model);
                Toast.makeText(mContext, "Marked as a Favourite", Toast.LENGTH_LONG).show();
                loadData();
            }

            @Override
            public void onCancel(Dialog dialog) {
            }
        });
    }

    /**
     * Nothing is deleted until the user confirms. A non-null URL removes the favourite matching
     * the name and URL, and a null URL removes all of them.
     */
    private void removeFavourite(Context mContext,String name, String url) {
        CustomDialogs.onDeleteDialog(mContext, name, new CustomInterface.deleteListener() {
            @Override
            public void onYes(Dialog dialog) {
                // No url means every favourite is removed
                if (url != null) {
                    ObjectBoxController.removeFavourites(name, url);
                } else {
                    ObjectBoxController.deleteAllFavourites();
                }
                Toast.makeText(mContext, "Removed Successfully", Toast.LENGTH_LONG).show();
                loadData();
            }

            @Override
            public void onNo(Dialog dialog) {

            }
        });
    }

    /**
     * Returns false when this press only closed the open popup, so the caller should not also
     * close the fragment; returns true when no popup was showing.
     */
    public boolean onBackPressed() {
        boolean isClose = true;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            isClose = false;
        }
        return isClose;
    }
}
