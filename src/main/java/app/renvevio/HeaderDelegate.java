/*
 * Renders a header row that holds a horizontal nested list. The matching item is a HeaderData
 * carrying an ArrayList of RenveVio. onCreateViewHolder inflates efficient_goal_header_recycler.
 * onBindViewHolder then finds the inner RecyclerView and gives it a horizontal LinearLayoutManager
 * and a fresh RenveVioAdapter over that list.
 */
package app.renvevio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.efficiency2.RenveVio;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import modules.BaseAdapterModule;
import checks.Preconditions;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;
import common.value.Lazy;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Delegate for the goal header row, which is a nested RecyclerView listing RenveVio items
 * through RenveVioAdapter.
 */
public final class HeaderDelegate extends AdapterDelegate {

    /**
     * Supplies the HeaderModule for each holder, built by HeaderModuleFactory.
     */
    public final Lazy moduleLazy = StringResolver.lazyOf(HeaderModuleFactory.INSTANCE);

    /**
     * No callback or context is kept; the bind takes its context from the application instance.
     */
    public HeaderDelegate() {
    }

    public static final class HeaderViewHolder extends BaseViewHolder {

        public final HeaderModule module;

        public HeaderViewHolder(View view, HeaderModule module) {
            super(view);
            Preconditions.checkParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Matches only HeaderData items. A null list is rejected, and an out-of-range position throws
     * from List.get.
     */
    @Override
    public boolean isForViewType(Object obj, int position) {
        List list = (List) obj;
        Preconditions.checkParameter(list, "items");
        return list.get(position) instanceof HeaderModule.HeaderData;
    }

    /**
     * recyclerView is refetched from the holder's itemView on every bind before use.
     */
    public static final class HeaderModule extends BaseAdapterModule {
        public RecyclerView recyclerView;

        /**
         * Equality compares the lists through Preconditions.areEqual, and hashCode maps a null
         * list to 0, so a HeaderData with a null list can still be hashed.
         */
        public static final class HeaderData implements DelegateModule {

            public ArrayList<RenveVio> items;

            public HeaderData(ArrayList<RenveVio> items) {
                this.items = items;
            }

            public boolean equals(Object obj) {
                Boolean bool;
                if (this == obj) {
                    bool = Boolean.TRUE;
                } else {
                    if (!(obj instanceof HeaderData)) {
                        return false;
                    }
                    HeaderData headerData = (HeaderData) obj;
                    bool = Boolean.valueOf(Preconditions.areEqual(this.items, headerData.items));
                }
                return bool.booleanValue();
            }

            public int hashCode() {
                ArrayList<RenveVio> arrayList = this.items;
                return arrayList == null ? 0 : arrayList.hashCode();
            }

            public String toString() {
                return AutoPayUtils.newBuilder("ModuleData(list=").append(this.items).append(')').toString();
            }
        }
    }

    /**
     * Replaces the inner list's layout manager and adapter on each bind, so nothing from a
     * previous bind of this holder is reused.
     */
    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) obj;
        AppUtils.checkParameters(items, "items", holder, "holder", payloads, "payloads");
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        HeaderModule.HeaderData headerData = (HeaderModule.HeaderData) items.get(position);
        Preconditions.checkParameter(headerData, "data");
        HeaderModule headerModule = headerViewHolder.module;
        View view = headerViewHolder.itemView;
        Preconditions.checkValue(view, "itemView");
        Objects.requireNonNull(headerModule);
        headerModule.recyclerView = (RecyclerView) view.findViewById(R.id.header);
        RecyclerView recyclerView = headerModule.recyclerView;
        if (recyclerView != null) {
            GlobalAccess globalAccess = GlobalAccess.instance;
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps items in their
            // normal order. The manager is built from the application instance rather than the
            // row's context.
            recyclerView.setLayoutManager(new LinearLayoutManager(globalAccess, 0, false));
        }
        RecyclerView recyclerView2 = headerModule.recyclerView;
        if (recyclerView2 != null) {
            ArrayList<RenveVio> arrayList = headerData.items;
            // A new adapter is set on every bind. headerData.items is passed as is, so a null list
            // reaches RenveVioAdapter.
            recyclerView2.setAdapter(new RenveVioAdapter(arrayList));
        }
    }

    /**
     * Inflates efficient_goal_header_recycler unattached and pairs it with the module from
     * moduleLazy, read once for the null check and again for the holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkParameter(viewGroup, "parent");
        HeaderModule value = (HeaderModule) this.moduleLazy.getValue();
        LayoutInflater invoke = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkValue(invoke, "from(parent.context)");
        Objects.requireNonNull(value);
        View inflate = invoke.inflate(R.layout.efficient_goal_header_recycler, viewGroup, false);
        Preconditions.checkValue(inflate, "layoutInflater.inflate(R…_recycler, parent, false)");
        return new HeaderViewHolder(inflate, (HeaderModule) this.moduleLazy.getValue());
    }
}
