/*
 * Adapter delegate that draws ListPopupItem rows in the popup's RecyclerView. Items arrive wrapped
 * in MenuItemViews.ModuleData, and isForViewType claims those positions. onCreateViewHolder
 * inflates the menu_item layout into a ModuleViewHolder. onBindViewHolder fills the icon and label
 * text views and attaches a click dispatcher that carries the row's data and the select listener.
 * MenuItemViews holds the two TextView references, which are looked up again on every bind. The
 * listener comes from PopupMenuState when it builds the delegate.
 */
package popupmenu;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.List;
import java.util.Objects;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import modules.BaseAdapterModule;
import app.ui.click.ClickDispatcher;
import checks.Preconditions;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

public final class MenuItemHolder extends AdapterDelegate {
    /**
     * Read at each bind, so assigning a new listener affects rows bound afterwards but not rows
     * already bound.
     */
    public PopupMenu.ItemSelectListener itemListener;
    /**
     * Lazy source of MenuItemViews instances built by MenuModuleFactory, read when view holders
     * are created.
     */
    public final common.value.Lazy moduleProvider;

    public static final class MenuItemViews extends BaseAdapterModule {
        public TextView iconView;
        public TextView labelView;

        /**
         * Wrapper placed in the adapter list. Its type lets isForViewType choose this delegate,
         * and its equality compares only the wrapped item.
         */
        public static final class ModuleData implements DelegateModule {
            public final ListPopupItem menuItem;

            public ModuleData(ListPopupItem listPopupItem) {
                this.menuItem = listPopupItem;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData moduleData = (ModuleData) obj;
                if (!Preconditions.areEqual(this.menuItem, moduleData.menuItem)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Consistent with equals, which compares only menuItem; menuItem must be non-null
                // here.
                return this.menuItem.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = AutoPayUtils.newBuilder("ModuleData(menuItem=");
                builder.append(this.menuItem);
                builder.append(')');
                return builder.toString();
            }
        }
    }

    public static final class ModuleViewHolder extends BaseViewHolder {
        public final MenuItemViews module;

        public ModuleViewHolder(View view, MenuItemViews module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public MenuItemHolder(PopupMenu.ItemSelectListener itemListener) {
        this.itemListener = itemListener;
        this.moduleProvider = strings.StringResolver.H(MenuModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object list, int n) {
        List items = (List) list;
        Preconditions.checkNotNullParameter(items, "items");
        // n must be a valid index into items. An element that is not a ModuleData, such as a plain
        // ListPopupItem, is not claimed by this delegate.
        return items.get(n) instanceof MenuItemViews.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object list, int n, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) list;
        AppUtils.validateNonNull(items, "items", holder, "holder", payloads, "payloads");
        ModuleViewHolder moduleViewHolder = (ModuleViewHolder)holder;
        MenuItemViews.ModuleData moduleData = (MenuItemViews.ModuleData)items.get(n);
        PopupMenu.ItemSelectListener itemSelectListener = this.itemListener;
        Preconditions.checkNotNullParameter(moduleData, "data");
        MenuItemViews menuItemViews = moduleViewHolder.module;
        View view = moduleViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(menuItemViews);
        // Views are looked up in this row's itemView on every bind and written into the module, so
        // the references always belong to the row being bound. A missing id leaves a reference
        // null, and the null checks below allow for that.
        menuItemViews.iconView = (TextView) view.findViewById(R.id.tvMenuIcon);
        menuItemViews.labelView = (TextView) view.findViewById(R.id.tvLabel);
        TextView textView = menuItemViews.iconView;
        // When hasValue rejects the icon text, the icon view is hidden; otherwise the text is set
        // and the view shown. Rebinding a row that had an icon with an item that has none hides
        // the icon again.
        if (!ViewUtilsKt.hasValue(moduleData.menuItem.iconText)) {
            if (textView != null) {
                ViewUtilsKt.hideView(textView);
            }
        } else {
            if (textView != null) {
                textView.setText(moduleData.menuItem.iconText);
            }
            if (textView != null) {
                ViewUtilsKt.showView(textView);
            }
            // The tint is applied only when changeIconColor is set. parseColor throws
            // IllegalArgumentException if the theme colour string is not a valid colour.
            if (moduleData.menuItem.changeIconColor) {
                if (textView != null) {
                    textView.setTextColor(Color.parseColor(ThemeColors.INSTANCE.getButtonColor()));
                }
            }
        }
        if (menuItemViews.labelView != null) {
            menuItemViews.labelView.setText((CharSequence)moduleData.menuItem.label);
        }
        ViewUtilsKt.setForegroundStyle(view);
        // A new dispatcher is created on each bind, with the listener read just above and this
        // row's ModuleData, so a click reports the item the row currently shows.
        view.setOnClickListener(new ClickDispatcher(itemSelectListener, moduleData, 2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        MenuItemViews menuItemViews = (MenuItemViews)this.moduleProvider.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue((Object)layoutInflater, "from(parent.context)");
        Objects.requireNonNull(menuItemViews);
        // attachToRoot is false so that RecyclerView can attach the row itself; the parent is
        // still passed so its layout params apply.
        View view = layoutInflater.inflate(R.layout.menu_item, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…menu_item, parent, false)");
        MenuItemViews module = (MenuItemViews)this.moduleProvider.getValue();
        return new ModuleViewHolder(view, module);
    }
}
