/*
 * Shows a list of AppManage entities as rows inflated from row_home, each with app name, version
 * name and status. Each holder looks up its views once and gets its click, long-click and focus
 * listeners from FavouriteAdapter.setRowListeners, and onBindViewHolder only copies text.
 * HomeFragment indexes the same list it passes here when a row is clicked, so both must stay the
 * same list object.
 */
package com.multi.apk.downloder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.multi.apk.downloder.R;
import com.multi.apk.downloder.models.AppManage;

import java.util.ArrayList;

/**
 * Home rows for the stored apps with name, version name and status.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {

    private Context mContext;
    private ArrayList<AppManage> mList;
    private HomeAdapterInterface listener;

    public HomeAdapter(Context mContext, ArrayList<AppManage> mList, HomeAdapterInterface listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_home, parent, false);
        HomeViewHolder holder = new HomeViewHolder(view);
        // Set per holder rather than per bind; the position is read when the event fires, so it
        // matches the row the holder shows now.
        FavouriteAdapter.setRowListeners(holder, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder holder, int position) {
        AppManage model = mList.get(position);
        // Fields whose keys were absent from the server response are null in the entity and show
        // as empty text.
        holder.text_name.setText(model.getAppName());
        holder.text_version.setText(model.getVersionName());
        holder.text_status.setText(model.getStatus());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface HomeAdapterInterface extends FavouriteAdapter.RowInterface<HomeViewHolder> {
    }

    public static class HomeViewHolder extends RecyclerView.ViewHolder {
        TextView text_name, text_version, text_status;

        HomeViewHolder(View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
            text_version = itemView.findViewById(R.id.text_version);
            text_status = itemView.findViewById(R.id.text_status);
        }
    }
}
