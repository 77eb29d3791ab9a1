/*
 * Shows a list of BaseModel items as rows inflated from row_files, each with file name, download
 * date and size. Holders look up their three TextViews once and get their listeners through
 * FavouriteAdapter.setRowListeners, and onBindViewHolder only copies the model's strings into the
 * views. The list is the caller's own object, not a copy.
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
import com.multi.apk.downloder.models.BaseModel;
import com.multi.apk.downloder.models.FilesModel;

import java.util.ArrayList;

/**
 * Downloaded-file rows with name, date and size.
 */
public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.FilesViewHolder> {

    private Context mContext;
    private ArrayList<BaseModel> mList;
    private FileAdapterInterface listener;

    public FilesAdapter(Context mContext, ArrayList<BaseModel> mList, FileAdapterInterface listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_files, parent, false);
        FilesViewHolder holder = new FilesViewHolder(view);
        // Listeners are set once per created holder and read the position when the event fires, so
        // a recycled holder reports the right row.
        FavouriteAdapter.setRowListeners(holder, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FilesViewHolder holder, int position) {
        // The list is typed BaseModel, but every item bound here must be a FilesModel; any other
        // subclass throws ClassCastException when its row binds.
        FilesModel model = (FilesModel) mList.get(position);
        holder.text_name.setText(model.getFileName());
        holder.text_date.setText(model.getFileDownloadDate());
        holder.text_size.setText(model.getFileSize());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface FileAdapterInterface extends FavouriteAdapter.RowInterface<FilesViewHolder> {
    }

    public static class FilesViewHolder extends RecyclerView.ViewHolder {
        TextView text_name, text_date, text_size;

        FilesViewHolder(View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
            text_date = itemView.findViewById(R.id.text_date);
            text_size = itemView.findViewById(R.id.text_size);
        }
    }
}
