/*
 * An adapter delegate that claims rows holding ProjectedUsageModuleData and inflates the
 * projected-usage cell for them. On bind it points the row's module at the row view and fills its
 * progress bar in the projected-usage color. The module comes from a lazy provider backed by
 * ProjectedUsageModuleFactory, and the view holder carries it from creation to bind. The stored
 * listener's interface declares no methods.
 */
package comparison;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.List;
import java.util.Objects;

import checks.Preconditions;
import compat.ColorResources;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import app.common.ThemeColors;
import modules.BaseAdapterModule;
import strings.StringResolver;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import common.value.Lazy;

public final class GaugeUsageItem extends AdapterDelegate {
    public GaugeUsageItemListener itemClickListener;
    /**
     * The module is created on the first getValue call, through
     * ProjectedUsageModuleFactory.invoke.
     */
    public final Lazy moduleProvider$delegate = StringResolver.lazy(ProjectedUsageModuleFactory.INSTANCE);

    public interface GaugeUsageItemListener {
    }

    public GaugeUsageItem(GaugeUsageItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean isForViewType(Object o, int i) {
        // The object is cast to the adapter's item list. The check is true only when the entry at
        // position i is ProjectedUsageModuleData.
        List list = (List) o;
        Preconditions.checkParameterNotNull(list, "items");
        return list.get(i) instanceof ProjectedUsageModule.ProjectedUsageModuleData;
    }

    @Override
    public void onBindViewHolder(Object o, int i, RecyclerView.ViewHolder holder, List list2) {
        List list3 = (List) o;
        AppUtils.validateNonNull(list3, "items", holder, "holder", list2, "payloads");
        ProjectedUsageViewHolder projectedUsageViewHolder = (ProjectedUsageViewHolder) holder;
        // The cast throws ClassCastException if this delegate is bound to a row of another type.
        // The data string itself does not change what is drawn.
        Preconditions.checkParameterNotNull((ProjectedUsageModule.ProjectedUsageModuleData) list3.get(i), "data");
        ProjectedUsageModule projectedUsageModule = projectedUsageViewHolder.module;
        View view = projectedUsageViewHolder.itemView;
        Preconditions.checkExpressionNotNull(view, "itemView");
        Objects.requireNonNull(projectedUsageModule);
        // This assignment must come before the lookup below, because the progress bar is found
        // through module.itemView.
        projectedUsageModule.itemView = view;
        ThemeColors themeColors = ThemeColors.INSTANCE;
        Context context = GlobalAccess.getAppContext();
        Object lock = ColorResources.lock;
        int color = context.getColor(R.color.projected_usage);
        View view2 = projectedUsageModule.itemView;
        // A null itemView passes a null bar. The value 10 is handed to setupProgressBar together
        // with the resolved color.
        themeColors.setupProgressBar(color, view2 != null ? view2.findViewById(R.id.layProgress) : null, 10);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkParameterNotNull(viewGroup, "parent");
        // This first lazy value is only null-checked; the holder below receives the result of a
        // second getValue call.
        ProjectedUsageModule projectedUsageModule = (ProjectedUsageModule) this.moduleProvider$delegate.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkExpressionNotNull(from, "from(parent.context)");
        Objects.requireNonNull(projectedUsageModule);
        // Passing false for attachToRoot leaves attaching the row to RecyclerView itself.
        View inflate = from.inflate(R.layout.usage_projected_usage_cell, viewGroup, false);
        Preconditions.checkExpressionNotNull(inflate, "layoutInflater.inflate(R…sage_cell, parent, false)");
        return new ProjectedUsageViewHolder(inflate, (ProjectedUsageModule) this.moduleProvider$delegate.getValue());
    }

    /**
     * Holds the row view that onBindViewHolder assigns, so later lookups can find children in it.
     */
    public static final class ProjectedUsageModule extends BaseAdapterModule {
        public View itemView;

        /**
         * Equality and hashing depend only on data. hashCode calls data.hashCode(), so a null data
         * throws NullPointerException there, while equals compares through Preconditions.areEqual.
         */
        public static final class ProjectedUsageModuleData implements DelegateModule {
            public String data;

            public ProjectedUsageModuleData(String data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ProjectedUsageModuleData)) {
                    return false;
                }
                ProjectedUsageModuleData projectedUsageModuleData = (ProjectedUsageModuleData) obj;
                if (!Preconditions.areEqual(this.data, projectedUsageModuleData.data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                // For data "abc" this builds "ModuleData(data=abc)".
                return AppUtils.appendAndClose(AutoPayUtils.newBuilder("ModuleData(data="), this.data, ')');
            }
        }
    }

    /**
     * Pairs an inflated row with its module and rejects a null module at construction.
     */
    public static final class ProjectedUsageViewHolder extends BaseViewHolder {
        public final ProjectedUsageModule module;

        public ProjectedUsageViewHolder(View view, ProjectedUsageModule projectedUsageModule) {
            super(view);
            Preconditions.checkParameterNotNull(projectedUsageModule, "module");
            this.module = projectedUsageModule;
        }
    }
}
