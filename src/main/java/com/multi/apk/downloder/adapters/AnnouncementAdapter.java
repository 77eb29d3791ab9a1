/*
 * Shows a list of Announcement entities in RecyclerView rows inflated from row_announcement, each
 * with its title and message. Each holder looks up its two TextViews once when it is created, and
 * onBindViewHolder only copies text into them. The adapter keeps the caller's list object itself
 * rather than a copy, so the caller changes that list and notifies the adapter.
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
import com.multi.apk.downloder.models.Announcement;

import java.util.ArrayList;

/**
 * Announcement rows with title and message.
 */
public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnouncementViewHolder> {

    private Context mContext;
    private ArrayList<Announcement> mList;
    private AnnouncementAdapterInterface listener;

    public AnnouncementAdapter(Context mContext, ArrayList<Announcement> mList, AnnouncementAdapterInterface listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AnnouncementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_announcement, parent, false);
        AnnouncementViewHolder holder = new AnnouncementViewHolder(view);
        // Wired once per holder rather than on each bind: the listeners read the adapter position
        // when an event fires, so a recycled holder still reports the row it shows now.
        FavouriteAdapter.setRowListeners(holder, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AnnouncementViewHolder holder, int position) {
        Announcement model = mList.get(position);
        // A null title or message shows as empty text, since TextView.setText treats null as
        // empty.
        holder.text_title.setText(model.getTitle());
        holder.text_msg.setText(model.getMsg());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface AnnouncementAdapterInterface extends FavouriteAdapter.RowInterface<AnnouncementViewHolder> {
    }

    public static class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        TextView text_title, text_msg;

        AnnouncementViewHolder(View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
            text_msg = itemView.findViewById(R.id.text_msg);
        }
    }
}
