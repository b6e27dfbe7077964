/*
 * Adapter that keeps the picked items in selected, beside items, and marks each bound cell
 * selected when its item is in that list. Each cell's tap handler edits that list and reports the
 * result; config.multiSelect decides whether a pick adds to the selection or replaces it.
 */
package app.ui.click;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.mediapicker.model.MediaPickerConfig;

import java.util.ArrayList;

import callbacks2.OnImageSelectListener;
import media.AttachmentData;

/**
 * The media picker's grid of media: one cell per item, showing its file name. Tapping a cell picks
 * or unpicks it (with single select a new pick replaces the old one) and tells the listener.
 */
public final class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {
    public final Context context;
    public final MediaPickerConfig config;
    public final OnImageSelectListener listener;
    public final ArrayList<Object> items = new ArrayList<>();
    public final ArrayList<Object> selected = new ArrayList<>();

    public MediaAdapter(Context context, MediaPickerConfig config, OnImageSelectListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MediaHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position) {
        Object item = items.get(position);
        // An AttachmentData shows its fileName; any other item shows String.valueOf of it, so a
        // null item reads "null".
        holder.name.setText(item instanceof AttachmentData ? ((AttachmentData) item).fileName : String.valueOf(item));
        holder.itemView.setSelected(selected.contains(item));
        holder.itemView.setOnClickListener(v -> {
            // contains and remove go by equals. With single select and [A] picked, tapping B
            // clears the list and then adds B, giving [B]; tapping B again gives []. With
            // multiSelect the same taps give [A, B], then [A].
            if (selected.contains(item)) {
                selected.remove(item);
            } else {
                if (!config.multiSelect) {
                    selected.clear();
                }
                selected.add(item);
            }
            // Every cell is rebound, not just this one, because a single-select pick must also
            // unmark the cell of the item it replaced.
            notifyDataSetChanged();
            // The listener gets a copy, so later taps never change a list it already holds.
            listener.onSelectedImagesChanged(new ArrayList<>(selected));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class MediaHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public MediaHolder(TextView itemView) {
            super(itemView);
            this.name = itemView;
        }
    }
}
