/*
 * Renders Item.Data rows in a delegate-based RecyclerView list. The adapter asks isForViewType for
 * each position; for a match, this delegate inflates a generic list row and then fills the row's
 * icon and title text views from the data. Other row kinds in the same list belong to other
 * delegates.
 */
package usage;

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
 * Delegate for the up/down row of the bill comparison card: the icon glyph (usage up or down)
 * beside the sentence that says by how much the bill changed.
 */
public final class UsageItemDelegate extends AdapterDelegate<List<?>> {

    @Override
    public boolean isForViewType(List<?> items, int position) {
        // Only Item.Data entries match; every other object in the mixed list is left to other
        // delegates.
        return items.get(position) instanceof Item.Data;
    }

    @Override
    public void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // This cast holds because the adapter binds only positions for which isForViewType
        // returned true.
        Item.Data data = (Item.Data) items.get(position);
        View itemView = holder.itemView;
        TextView icon = itemView.findViewById(R.id.iconText);
        // Missing views are skipped instead of failing, so a layout without an icon or title still
        // binds.
        if (icon != null) {
            icon.setText(data.icon);
        }
        TextView text = itemView.findViewById(R.id.tvTitle);
        if (text != null) {
            text.setText(data.text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_view, parent, false);
        return new BaseViewHolder(view);
    }

    public static final class Item {
        private Item() {
        }

        /**
         * Implements DelegateModule, the type shared by this list's row models.
         */
        public static final class Data implements DelegateModule {
            public final String text;
            public final String icon;

            public Data(String text, String icon) {
                this.text = text;
                this.icon = icon;
            }
        }
    }
}
