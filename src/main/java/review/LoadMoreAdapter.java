/*
 * A list delegate for LoadMoreModuleData entries that inflates load_more_item_view rows and binds
 * nothing into them beyond null checks, so each row looks exactly as its layout defines it. Each
 * holder stores a LoadMoreModule from the lazy module field, built by LoadMoreModuleFactory.
 * LoadMoreModuleData carries a label used only by equals, hashCode and toString.
 */
package review;

import lazyinit.LazyInit;
import modules.BaseAdapterModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;

import java.util.List;
import java.util.Objects;

import checks.Preconditions;

public final class LoadMoreAdapter extends AdapterDelegate {
    public final common.value.Lazy module = LazyInit.create(LoadMoreModuleFactory.INSTANCE);

    /**
     * Throws IndexOutOfBoundsException when position lies outside the items list.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof LoadMoreModule.LoadMoreModuleData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LoadMoreModule module = (LoadMoreModule) this.module.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Objects.requireNonNull(module);
        // Inflated without attaching, since the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.load_more_item_view, parent, false);
        return new LoadMoreViewHolder(view, (LoadMoreModule) this.module.getValue());
    }

    /**
     * Only validates the item, holder and module; the cast still fails with ClassCastException if
     * the item at position is not LoadMoreModuleData.
     */
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List list) {
        AppUtils.validateNonNull(items, "items", holder, "holder", list, "payloads");
        BaseViewHolder vh = (BaseViewHolder) holder;
        LoadMoreModule.LoadMoreModuleData data = (LoadMoreModule.LoadMoreModuleData) ((List) items).get(position);
        Preconditions.checkNotNullParameter(data, "data");
        LoadMoreModule loadMoreModule = ((LoadMoreViewHolder) vh).module;
        View itemView = vh.itemView;
        Preconditions.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(loadMoreModule);
    }

    public static final class LoadMoreViewHolder extends BaseViewHolder {
        public final LoadMoreModule module;

        public LoadMoreViewHolder(View view, LoadMoreModule module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class LoadMoreModule extends BaseAdapterModule {

        public LoadMoreModule() {
        }

        public static final class LoadMoreModuleData implements DelegateModule {
            public final String label;

            /**
             * The int is a flag mask: bit 0 set replaces the given label with an empty one, so
             * (Next, 1) and (Next, 3) store an empty label while (Next, 2) keeps Next.
             */
            public LoadMoreModuleData(String label, int i) {
                if ((i & 1) != 0) {
                    label = "";
                }
                Preconditions.checkNotNullParameter(label, "label");
                this.label = label;
            }

            /**
             * Every instance made this way has an empty label, so all such instances are equal and
             * share one hash code.
             */
            public LoadMoreModuleData() {
                this("", 1);
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof LoadMoreModuleData)) {
                    return false;
                } else {
                    LoadMoreModuleData otherData = (LoadMoreModuleData) other;
                    return Preconditions.areEqual(this.label, otherData.label);
                }
            }

            @Override
            public int hashCode() {
                // Consistent with equals, which also compares only label.
                return this.label.hashCode();
            }

            @Override
            public String toString() {
                // Produces text such as ModuleData(label=Next).
                return AutoPayUtils.newBuilder("ModuleData(label=").append(this.label).append(')').toString();
            }
        }
    }
}
