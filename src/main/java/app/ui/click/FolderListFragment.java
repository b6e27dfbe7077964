/*
 * RecyclerView adapter whose rows are bare TextViews built in code. Each bind labels the row from
 * its folder and attaches a click that sends that folder to listener. It keeps no selection: the
 * rows mirror items and nothing else.
 */
package app.ui.click;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callbacks2.OnFolderClickListener;
import ua.MediaFolder;

/**
 * The media picker's folder list: one row per folder, showing its name and how many items it
 * holds; tapping a row hands that folder to the listener.
 */
public final class FolderListFragment extends RecyclerView.Adapter<FolderListFragment.FolderHolder> {
    public final Context context;
    public final OnFolderClickListener listener;
    /**
     * Starts empty, and nothing in the adapter fills it; the owner adds folders and must notify
     * the adapter before rows appear.
     */
    public final ArrayList<MediaFolder> items = new ArrayList<>();

    public FolderListFragment(Context context, OnFolderClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        MediaFolder folder = items.get(position);
        // A folder named Camera holding 12 items reads "Camera (12)".
        holder.name.setText(folder.name + " (" + folder.items.size() + ")");
        // The lambda captures the folder bound now, so a recycled row reports whatever folder it
        // was last bound to.
        holder.itemView.setOnClickListener(v -> listener.onFolderClick(folder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class FolderHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public FolderHolder(TextView itemView) {
            super(itemView);
            this.name = itemView;
        }
    }
}
