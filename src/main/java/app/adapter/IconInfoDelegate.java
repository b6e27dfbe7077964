/*
 * A RecyclerView delegate for rows of type Row.Item. The list adapter first asks isForViewType for
 * each position, then uses onCreateViewHolder to inflate a row, and onBindViewHolder copies the
 * item's three strings into it. The delegate keeps no state, so one instance can serve any number
 * of lists.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.List;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

/**
 * A list row of an icon glyph with a title and a subtitle beside it, as the charging station
 * detail shows its address and its time to reach.
 */
public final class IconInfoDelegate extends AdapterDelegate<Object> {

    /**
     * Row only groups Item, a read-only triple of strings; the icon is shown as text, so it has to
     * hold the glyph characters themselves.
     */
    public static final class Row {
        public static final class Item implements DelegateModule {
            public final String icon;
            public final String title;
            public final String subtitle;

            public Item(String icon, String title, String subtitle) {
                this.icon = icon;
                this.title = title;
                this.subtitle = subtitle;
            }
        }
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // items must be a List and position within its range, or the cast or get throws; only
        // Row.Item entries are claimed.
        return ((List<?>) items).get(position) instanceof Row.Item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_info_list_item_cell, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The cast relies on isForViewType having claimed this position; payloads are ignored, so
        // every bind sets all three texts.
        Row.Item item = (Row.Item) ((List<?>) items).get(position);
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(R.id.icon)).setText(item.icon);
        ((TextView) itemView.findViewById(R.id.lblTitle)).setText(item.title);
        ((TextView) itemView.findViewById(R.id.tvSubTitle)).setText(item.subtitle);
    }
}
