/*
 * An adapter delegate that claims rows holding TimeOfUseModuleData and inflates the time-of-use
 * cell for them. On bind it points the row's module at the row view and fills three progress bars
 * with on-peak, off-peak and super-off-peak colors. The module comes from a lazy provider backed
 * by TimeOfUseModuleFactory, and the view holder carries it from creation to bind. The stored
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

public final class SummaryUsageItem extends AdapterDelegate {
    public SummaryUsageItemListener itemClickListener;
    /**
     * The module is created on the first getValue call, through TimeOfUseModuleFactory.invoke.
     */
    public final Lazy moduleProvider$delegate = StringResolver.lazy(TimeOfUseModuleFactory.INSTANCE);

    public interface SummaryUsageItemListener {
    }

    public SummaryUsageItem(SummaryUsageItemListener summaryUsageItemListener) {
        this.itemClickListener = summaryUsageItemListener;
    }

    @Override
    public boolean isForViewType(Object o, int i) {
        List list = (List) o;
        Preconditions.checkParameterNotNull(list, "items");
        // The check is true only when the entry at position i is TimeOfUseModuleData.
        return list.get(i) instanceof TimeOfUseModule.TimeOfUseModuleData;
    }

    @Override
    public void onBindViewHolder(Object o, int i, RecyclerView.ViewHolder holder, List list2) {
        List list3 = (List) o;
        AppUtils.validateNonNull(list3, "items", holder, "holder", list2, "payloads");
        TimeOfUseViewHolder timeOfUseViewHolder = (TimeOfUseViewHolder) holder;
        // The cast throws ClassCastException if this delegate is bound to a row of another type.
        // The data string itself does not change what is drawn.
        Preconditions.checkParameterNotNull((TimeOfUseModule.TimeOfUseModuleData) list3.get(i), "data");
        TimeOfUseModule timeOfUseModule = timeOfUseViewHolder.module;
        View view = timeOfUseViewHolder.itemView;
        Preconditions.checkExpressionNotNull(view, "itemView");
        Objects.requireNonNull(timeOfUseModule);
        // This assignment must come before the three lookups below, since each bar is found
        // through module.itemView.
        timeOfUseModule.itemView = view;
        ThemeColors themeColors = ThemeColors.INSTANCE;
        Context context = GlobalAccess.getAppContext();
        Object lock = ColorResources.lock;
        int color = context.getColor(R.color.on_peak);
        View view2 = timeOfUseModule.itemView;
        // Each bar gets its own color and value: 60 for on-peak, 30 for off-peak and 10 for
        // super-off-peak. A null itemView passes a null bar.
        themeColors.setupProgressBar(color, view2 != null ? view2.findViewById(R.id.layProgressOnPeak1) : null, 60);
        int color1 = GlobalAccess.getAppContext().getColor(R.color.off_peak);
        View view3 = timeOfUseModule.itemView;
        themeColors.setupProgressBar(color1, view3 != null ? view3.findViewById(R.id.layProgressOnPeak2) : null, 30);
        int color2 = GlobalAccess.getAppContext().getColor(R.color.super_off_peak);
        View view4 = timeOfUseModule.itemView;
        themeColors.setupProgressBar(color2, view4 != null ? view4.findViewById(R.id.layProgressOnPeak3) : null, 10);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkParameterNotNull(viewGroup, "parent");
        // This first lazy value is only null-checked; the holder below receives the result of a
        // second getValue call.
        TimeOfUseModule timeOfUseModule = (TimeOfUseModule) this.moduleProvider$delegate.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkExpressionNotNull(from, "from(parent.context)");
        Objects.requireNonNull(timeOfUseModule);
        // Passing false for attachToRoot leaves attaching the row to RecyclerView itself.
        View inflate = from.inflate(R.layout.usage_time_of_use_cell, viewGroup, false);
        Preconditions.checkExpressionNotNull(inflate, "layoutInflater.inflate(R…_use_cell, parent, false)");
        return new TimeOfUseViewHolder(inflate, (TimeOfUseModule) this.moduleProvider$delegate.getValue());
    }

    /**
     * Holds the row view that onBindViewHolder assigns, so the three bar lookups can find their
     * targets.
     */
    public static final class TimeOfUseModule extends BaseAdapterModule {
        public View itemView;

        /**
         * Equality and hashing depend only on data. hashCode calls data.hashCode(), so a null data
         * throws NullPointerException there.
         */
        public static final class TimeOfUseModuleData implements DelegateModule {
            public String data;

            public TimeOfUseModuleData(String data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof TimeOfUseModuleData)) {
                    return false;
                }
                TimeOfUseModuleData timeOfUseModuleData = (TimeOfUseModuleData) obj;
                if (!Preconditions.areEqual(this.data, timeOfUseModuleData.data)) {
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
                // For data "x" this builds "ModuleData(data=x)".
                return AppUtils.appendAndClose(AutoPayUtils.newBuilder("ModuleData(data="), this.data, ')');
            }
        }
    }

    /**
     * Pairs an inflated row with its module and rejects a null module at construction.
     */
    public static final class TimeOfUseViewHolder extends BaseViewHolder {
        public final TimeOfUseModule module;

        public TimeOfUseViewHolder(View view, TimeOfUseModule timeOfUseModule) {
            super(view);
            Preconditions.checkParameterNotNull(timeOfUseModule, "module");
            this.module = timeOfUseModule;
        }
    }
}
