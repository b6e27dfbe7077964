/*
 * Shows ModuleData rows that carry an icon text, a title and a subtitle. isForViewType claims
 * positions holding ModuleData. onCreateViewHolder inflates list_item_view and pairs it with a
 * ModuleViews from the lazy module field. onBindViewHolder looks the three TextViews up in the
 * holder's own view and copies the data's strings into them.
 */
package ui.adapter.delegate;

import modules.BaseAdapterModule;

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
import checks.Preconditions;
import app.profile2.FragmentTransactionHelper;
import strings.StringResolver;
import common.value.Lazy;

public final class ModuleItemDelegate extends AdapterDelegate<List<? extends Object>> {

    /**
     * Each holder receives the value this yields when it is created; binding refills that value's
     * view fields, so the texts always land in the row being bound.
     */
    public final Lazy<ModuleViews> module = StringResolver.lazy(ModuleFactory.INSTANCE);

    public static final class ModuleViews extends BaseAdapterModule {
        //UI ELEMENTS
        public TextView iconText;
        public TextView title;
        public TextView subTitle;

        /**
         * Row model; iconText may be null, while title and subTitle are checked non-null.
         */
        public static final class ModuleData implements DelegateModule {
            public final String iconText;
            public final String title;
            public final String subTitle;

            public ModuleData(String iconText, String title, String subTitle) {
                Preconditions.checkNotNullParameter(title, "title");
                Preconditions.checkNotNullParameter(subTitle, "subTitle");
                this.iconText = iconText;
                this.title = title;
                this.subTitle = subTitle;
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof ModuleData) {
                        ModuleData data = (ModuleData)other;
                        if (Preconditions.areEqual(this.iconText, data.iconText) && Preconditions.areEqual(this.title, data.title) && Preconditions.areEqual(this.subTitle, data.subTitle)) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                // A null iconText contributes 0, so with no icon the result starts at 0 before
                // title is mixed in; subTitle is added without a guard, relying on the
                // constructor's non-null check.
                int result = (this.iconText == null ? 0 : this.iconText.hashCode()) * 31;
                int combined = FragmentTransactionHelper.hashWithSeed(this.title, result, 31);
                return this.subTitle.hashCode() + combined;
            }

            @Override
            public String toString() {
                return AppUtils.appendChar(AutoPayUtils.newBuilder("ModuleData(iconText=").append(this.iconText).append(", title=").append(this.title).append(", subTitle="), this.subTitle, ')');
            }
        }
    }

    public static final class ModuleViewHolder extends BaseViewHolder {
        public final ModuleViews module;

        public ModuleViewHolder(View itemView, ModuleViews module) {
            super(itemView);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    @Override
    public boolean isForViewType(List<?> items, int position) {
        Preconditions.checkNotNullParameter(items, "items");
        // get throws for a position outside the list; any other item type is left to the other
        // delegates.
        return items.get(position) instanceof ModuleViews.ModuleData;
    }

    @Override
    public void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {

        AppUtils.validateNonNull(items, "items", holder, "holder", payloads, "payloads");
        // The cast assumes the holder came from this delegate's onCreateViewHolder, which the
        // adapter ensures by looking delegates up by the holder's view type.
        ModuleItemDelegate.ModuleViewHolder moduleHolder = (ModuleItemDelegate.ModuleViewHolder)holder;
        ModuleItemDelegate.ModuleViews.ModuleData data = (ModuleViews.ModuleData)items.get(position);
        Preconditions.checkNotNullParameter(data, "data");
        ModuleItemDelegate.ModuleViews moduleViews = moduleHolder.module;
        View itemView = moduleHolder.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(moduleViews);
        // The views are looked up again on every bind and written into the holder's ModuleViews,
        // replacing whatever an earlier bind stored there.
        moduleViews.iconText = (TextView) itemView.findViewById(R.id.iconText);
        moduleViews.title = (TextView) itemView.findViewById(R.id.tvTitle);
        moduleViews.subTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);

        TextView iconText = moduleViews.iconText;
        // A layout without one of these ids leaves that field null, and its text is skipped.
        if (iconText != null) {
            // Setting null clears the text when the row has no icon.
            iconText.setText(data.iconText);
        }

        TextView title = moduleViews.title;
        if (title != null) {
            title.setText(data.title);
        }

        TextView subTitle = moduleViews.subTitle;
        if (subTitle != null) {
            subTitle.setText(data.subTitle);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // This value is only checked for null; the holder is given the result of a second getValue
        // call.
        ModuleViews moduleViews = this.module.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(moduleViews);
        // Inflating against parent with attachToRoot false gives the layout parent's layout params
        // while letting RecyclerView attach the view itself.
        View view = layoutInflater.inflate(R.layout.list_item_view, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        return new ModuleViewHolder(view, this.module.getValue());
    }
}
