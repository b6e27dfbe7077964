/*
 * Renders a one-line comparison row in a RecyclerView list built from adapter delegates.
 * ComparisonAdapter accepts ComparisonModuleData items, inflates bill_comparision_cell_item, and
 * pairs each holder with a ComparisonModule from moduleProvider, which ComparisonModuleFactory
 * builds. On each bind, bindFrom stores the row and its icStatus view, and bindView then writes
 * the item's text into tvComparisionDesc and its icon text into icStatus.
 */
package app.billing.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.List;

import common.value.Lazy;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import strings.StringResolver;
import modules.BaseAdapterModule;
import checks.Preconditions;

public final class ComparisonAdapter extends AdapterDelegate {
    public final Lazy moduleProvider = StringResolver.lazyOf(ComparisonModuleFactory.INSTANCE);

    public ComparisonAdapter() {
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Matches only elements that are ComparisonModuleData; position must be inside the list.
        List list = (List) items;
        Preconditions.checkParameterNotNull(list, "items");
        return list.get(position) instanceof ComparisonModule.ComparisonModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position,
                                 RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        AppUtils.validateNonNull(list, "items", holder, "holder", payloads, "payloads");
        final ComparisonViewHolder comparisionViewHolder = (ComparisonViewHolder) holder;
        final ComparisonModule.ComparisonModuleData comparisionModuleData = (ComparisonModule.ComparisonModuleData) list.get(position);
        Preconditions.checkParameterNotNull(comparisionModuleData, "data");
        // bindFrom must come first, because bindView reads the itemView and icStatus that it sets.
        comparisionViewHolder.module.bindFrom(comparisionViewHolder.itemView);
        comparisionViewHolder.module.bindView(comparisionModuleData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkParameterNotNull(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.bill_comparision_cell_item, viewGroup, false);
        return new ComparisonViewHolder(view, (ComparisonModule) moduleProvider.getValue());
    }

    public static final class ComparisonViewHolder extends BaseViewHolder {
        public final ComparisonModule module;

        public ComparisonViewHolder(View itemView, ComparisonModule module) {
            super(itemView);
            Preconditions.checkParameterNotNull(module, "module");
            this.module = module;
        }
    }

    /**
     * Module that binds single comparison-summary row content.
     */
    public static final class ComparisonModule extends BaseAdapterModule {
        public View itemView;
        public IconTextView icStatus;

        public static final class ComparisonModuleData implements DelegateModule {
            public final String icon;
            /**
             * data is the description text and icon is the text shown by the IconTextView;
             * hashCode dereferences both, so neither may be null when it is called.
             */
            public String data;

            public ComparisonModuleData(String data, String icon) {
                this.data = data;
                this.icon = icon;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ComparisonModuleData)) {
                    return false;
                }
                ComparisonModuleData comparisonModuleData = (ComparisonModuleData) obj;
                return Preconditions.areEqual(this.data, comparisonModuleData.data) &&
                        Preconditions.areEqual(this.icon, comparisonModuleData.icon);
            }

            @Override
            public int hashCode() {
                // Computed as 31 * data hash + icon hash, the same two fields that equals
                // compares.
                return this.icon.hashCode() + (this.data.hashCode() * 31);
            }

            @Override
            public String toString() {
                StringBuilder builder = AutoPayUtils.newBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(", icon=");
                return AppUtils.appendChar(builder, this.icon, ')');
            }
        }

        public final void bindView(ComparisonModuleData data) {
            // The description view is looked up on each bind rather than kept in a field; if
            // itemView is unset or lacks the id, no text is written.
            View view = this.itemView;
            TextView textView = null;
            if (view != null) {
                textView = (SCMTextView) view.findViewById(R.id.tvComparisionDesc);
            }
            if (textView != null) {
                textView.setText(data.data);
            }
            TextView statusView = this.icStatus;
            if (statusView != null) {
                statusView.setText(data.icon);
            }
        }

        public final void bindFrom(View itemView) {
            Preconditions.checkParameterNotNull(itemView, "itemView");
            this.itemView = itemView;
            // Only icStatus is kept in a field; bindView finds tvComparisionDesc itself.
            this.icStatus = (IconTextView) itemView.findViewById(R.id.icStatus);
        }
    }
}
