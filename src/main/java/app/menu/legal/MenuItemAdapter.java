/*
 * Supplies generic menu rows, each showing an icon, a title and a subtitle from a ListItem and
 * reporting taps to OnItemClickListener. isForViewType claims MenuItemModuleData items.
 * createViewHolder inflates the row with the module taken from moduleLazy. bindViewHolder passes
 * the item and the listener to MenuItemViewHolder.bind, which stores the looked-up views in the
 * module and fills them from the ListItem.
 */
package app.menu.legal;

import app.billing.ui.AppUtils;

import app.billing.ui.AutoPayUtils;

import modules.BaseAdapterModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.List;
import java.util.Objects;

import strings.StringResolver;

import checks.Preconditions;

import common.value.Lazy;

import app.common.ViewUtilsKt;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import app.listitem.ListItem;

import app.ui.click.ClickDispatcher;

public final class MenuItemAdapter extends AdapterDelegate {

    /**
     * Produced through MenuItemModuleFactory, which creates a new MenuItemModule; createViewHolder
     * gives each holder the value read from here.
     */
    public final Lazy moduleLazy = StringResolver.lazy(MenuItemModuleFactory.INSTANCE);
    public final OnItemClickListener itemClickListener;

    public MenuItemAdapter(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        Preconditions.checkNotNullParameter(items, "items");
        // items must be a List, and a position outside it makes List.get throw.
        return ((List<?>) items).get(position) instanceof MenuItemModule.MenuItemModuleData;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // The casts to MenuItemViewHolder and MenuItemModuleData are unchecked and rely on
        // isForViewType having chosen this delegate for the same position.
        AppUtils.validateNonNull((List) items, "items", holder, "holder", payloads, "payloads");
        ((MenuItemViewHolder) holder).bind((MenuItemModule.MenuItemModuleData) ((List<?>) items).get(position), itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        MenuItemModule module = (MenuItemModule) moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.menu_list_item_cell, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…item_cell, parent, false)");
        return new MenuItemViewHolder(
                view,
                (MenuItemModule) moduleLazy.getValue()
        );
    }

    public interface OnItemClickListener {
        void onItemClick(ListItem item);
    }

    public static final class MenuItemViewHolder extends BaseViewHolder {

        public final MenuItemModule module;

        public MenuItemViewHolder(View itemView, MenuItemModule module) {
            super(itemView);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }

        /**
         * All four module fields are reassigned on each call, so they describe the row bound most
         * recently through that module.
         */
        public final void bind(MenuItemModule.MenuItemModuleData data, OnItemClickListener itemClickListener) {
            Preconditions.checkNotNullParameter(data, "data");
            Preconditions.checkNotNullParameter(itemClickListener, "itemClickListener");
            MenuItemModule module = this.module;
            View itemView = this.itemView;
            Preconditions.checkNotNullExpressionValue(itemView, "itemView");
            Objects.requireNonNull(module);
            // The row view is stored so that the click listener below covers the whole row, not
            // just one text view.
            module.itemView = itemView;
            module.iconView = (TextView) itemView.findViewById(R.id.icon);
            module.titleView = (TextView) itemView.findViewById(R.id.lblTitle);
            module.subTitleView = (TextView) itemView.findViewById(R.id.tvSubTitle);
            // The more indicator is looked up locally and never stored in the module; it is only
            // resized from an integer resource, and skipped when the layout lacks it.
            TextView moreView = (TextView) itemView.findViewById(R.id.icMore);
            if (moreView != null) {
                moreView.setTextSize(AppUtils.getIntegerResource(R.integer.int_12));
            }
            ViewUtilsKt.setForegroundStyle(itemView);
            ListItem listItem = data.data;
            // A position of -1 means no icon; the icon text is cleared so a recycled row does not
            // keep an earlier icon.
            if (listItem.position != -1) {
                TextView textView2 = module.iconView;
                if (textView2 != null) {
                    // TextView.setText(int) treats position as a string resource id, so any value
                    // other than -1 must name an existing string resource.
                    textView2.setText(listItem.position);
                }
            } else if (module.iconView != null) {
                module.iconView.setText("");
            }
            if (module.titleView != null) {
                TextView textView3 = module.titleView;
                if (textView3 != null) {
                    // Title and subtitle are set on every bind, so a recycled row shows the
                    // current item's text.
                    textView3.setText(listItem.title);
                }
            }
            if (module.subTitleView != null) {
                TextView textView4 = module.subTitleView;
                if (textView4 != null) {
                    textView4.setText(listItem.subTitle);
                }
            }
            if (module.itemView != null) {
                View view = module.itemView;
                if (view != null) {
                    // Each bind installs a new dispatcher holding the listener and this ListItem,
                    // so a tap reports the item the row now shows.
                    view.setOnClickListener(new ClickDispatcher(itemClickListener, listItem, 27));
                }
            }
        }
    }

    /**
     * View references for one menu row, filled by bind; each stays null when the layout has no
     * view with that id.
     */
    public static final class MenuItemModule extends BaseAdapterModule {
        public View itemView;
        public TextView iconView;
        public TextView titleView;
        public TextView subTitleView;

        /**
         * Wraps a ListItem that the constructor requires to be present; equality and hash both
         * come from that ListItem, so wrappers of equal items count as the same entry.
         */
        public static final class MenuItemModuleData implements DelegateModule {
            public ListItem data;

            public MenuItemModuleData(ListItem data) {
                Preconditions.checkNotNullParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof MenuItemModuleData)) return false;

                MenuItemModuleData that = (MenuItemModuleData) other;
                if (!Preconditions.areEqual(data, that.data)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                // Renders as ModuleData(data=…), with the ListItem's own toString between the
                // prefix and ')'.
                return AutoPayUtils.newBuilder("ModuleData(data=").append(data).append(')').toString();
            }
        }
    }
}
