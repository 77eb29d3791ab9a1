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
import com.multi.apk.downloder.models.FavouriteModel;

import java.util.ArrayList;

/**
 * Favourite rows with name and url. Also holds the row wiring shared by the list adapters of this
 * package (RowInterface, setRowListeners).
 */
public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.FavouritesViewHolder> {

    private Context mContext;
    private ArrayList<BaseModel> mList;
    private FavouriteAdapterInterface listener;

    public FavouriteAdapter(Context mContext, ArrayList<BaseModel> mList, FavouriteAdapterInterface listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FavouritesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_favourite, parent, false);
        FavouritesViewHolder holder = new FavouritesViewHolder(view);
        // Set once here rather than in onBindViewHolder, so a recycled holder is not wired twice.
        setRowListeners(holder, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FavouritesViewHolder holder, int position) {
        // Every item must be a FavouriteModel; any other BaseModel in this list throws
        // ClassCastException at bind time.
        FavouriteModel model = (FavouriteModel) mList.get(position);
        holder.text_name.setText(model.getName());
        holder.text_url.setText(model.getUrl());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface FavouriteAdapterInterface extends RowInterface<FavouritesViewHolder> {
    }

    public static class FavouritesViewHolder extends RecyclerView.ViewHolder {
        TextView text_name, text_url;

        FavouritesViewHolder(View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
            text_url = itemView.findViewById(R.id.text_url);
        }
    }

    /**
     * Row callbacks of the list adapters in this package; each adapter's public interface extends
     * it with its own holder type.
     */
    interface RowInterface<H extends RecyclerView.ViewHolder> {
        void onClick(H holder, int pos);

        void onLongClick(H holder, int pos);

        void onSelected(H holder, int pos, boolean isSelected);
    }

    /**
     * Sends click, long click (always consumed) and focus changes of the row to the listener with
     * the holder's current position; events of a row that has no position any more are dropped.
     */
    static <H extends RecyclerView.ViewHolder> void setRowListeners(final H holder, final RowInterface<H> listener) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at event time, not captured at bind time, so a tap after
                // inserts or removals still maps to the item now shown.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    listener.onClick(holder, pos);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    listener.onLongClick(holder, pos);
                // Returning true consumes the long press, so the same gesture does not also fire
                // the click listener.
                return true;
            }
        });
        // Focus loss is reported too, as isSelected false, so the listener can undo what it did on
        // gaining focus.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                    listener.onSelected(holder, pos, hasFocus);
            }
        });
    }
}
