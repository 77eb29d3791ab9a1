/*
 * Shows a popup menu as RecyclerView rows inflated from row_popup, each with one line of text. The
 * list is typed List<?>, so the same adapter serves plain labels and FavouriteModel entries, and
 * onBindViewHolder picks the text for each item. Unlike the other adapters in this package, it
 * wires its own listeners: it handles clicks and focus changes but not long clicks, and focus
 * changes also pass the row view to the PopupClickInterface.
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
import com.multi.apk.downloder.models.FavouriteModel;

import java.util.List;

/**
 * Popup menu rows: a String item shows as is, a FavouriteModel shows its name.
 */
public class PopupAdapter extends RecyclerView.Adapter<PopupAdapter.PopupViewHolder> {

    private Context mContext;
    private List<?> mList;
    private PopupClickInterface listener;

    public PopupAdapter(Context mContext, List<?> mList, PopupClickInterface listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PopupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_popup, parent, false);
        final PopupViewHolder holder = new PopupViewHolder(view);
        // Attached once per holder; the listener reads the adapter position when the event fires,
        // and a holder that is no longer bound (NO_POSITION) sends nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    listener.onClick(holder, pos);
            }
        });
        // Gives the listener the row view itself along with the holder, both when the row gains
        // focus and when it loses it.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    listener.onFocusChange(holder, pos, v, hasFocus);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PopupViewHolder holder, int position) {
        Object item = mList.get(position);
        if (item instanceof FavouriteModel) {
            holder.text_name.setText(((FavouriteModel) item).getName());
        } else {
            // Any other item goes through String.valueOf, so a String shows as it is and a null
            // item shows as the text "null".
            holder.text_name.setText(String.valueOf(item));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface PopupClickInterface {
        void onClick(PopupViewHolder holder, int pos);

        void onFocusChange(PopupViewHolder holder, int pos, View itemView, boolean hasFocus);
    }

    public static class PopupViewHolder extends RecyclerView.ViewHolder {
        TextView text_name;

        PopupViewHolder(View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
        }
    }
}
