/*
 * An adapter delegate that claims rows holding UpDownModuleData and inflates the up/down usage
 * cell for them. On bind it finds the compare chart in the row and builds a two-bar series with
 * values 10 and 13. It turns that series into bar data through the module's valueProvider and
 * applies a fixed chart configuration with no axis lines, no highlight and no value labels. The
 * module comes from a lazy provider backed by UpDownModuleFactory, and the view holder carries it
 * from creation to bind.
 */
package comparison;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mi.BarChartDataBuilder;
import checks.Preconditions;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import app.common.CombinedChartBuilder;
import modules.BaseAdapterModule;
import strings.StringResolver;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.usage.ChartComparator;
import app.usage.ChartSeries;
import app.usage.SimpleChartData;
import common.value.Lazy;

public final class ValueUsageItem extends AdapterDelegate {
    public ValueUsageItemListener itemClickListener;
    /**
     * The module is created on the first getValue call, through UpDownModuleFactory.invoke.
     */
    public final Lazy moduleProvider$delegate = StringResolver.lazy(UpDownModuleFactory.INSTANCE);

    /**
     * Pairs an inflated row with its module and rejects a null module at construction.
     */
    public static final class UpDownViewHolder extends BaseViewHolder {
        public final UpDownModule module;

        public UpDownViewHolder(View view, UpDownModule upDownModule) {
            super(view);
            Preconditions.checkParameterNotNull(upDownModule, "module");
            this.module = upDownModule;
        }
    }

    public interface ValueUsageItemListener {
    }

    public ValueUsageItem(ValueUsageItemListener valueUsageItemListener) {
        this.itemClickListener = valueUsageItemListener;
    }

    @Override
    public boolean isForViewType(Object o, int i) {
        List list = (List) o;
        Preconditions.checkParameterNotNull(list, "items");
        // The check is true only when the entry at position i is UpDownModuleData.
        return list.get(i) instanceof UpDownModule.UpDownModuleData;
    }

    @Override
    public void onBindViewHolder(Object o, int i, RecyclerView.ViewHolder holder, List list2) {
        List list3 = (List) o;
        AppUtils.validateNonNull(list3, "items", holder, "holder", list2, "payloads");
        UpDownViewHolder upDownViewHolder = (UpDownViewHolder) holder;
        // The cast throws ClassCastException if this delegate is bound to a row of another type.
        // The data string itself does not change the chart.
        Preconditions.checkParameterNotNull((UpDownModule.UpDownModuleData) list3.get(i), "data");
        UpDownModule upDownModule = upDownViewHolder.module;
        View view = upDownViewHolder.itemView;
        Preconditions.checkExpressionNotNull(view, "itemView");
        Objects.requireNonNull(upDownModule);
        // The chart is looked up again on every bind, so a recycled holder's module points at its
        // current row's chart.
        upDownModule.chart = (CombinedChart) view.findViewById(R.id.chartCompare);
        // The initial capacity of 2 matches the two bars added next.
        ChartSeries chartSeries = new ChartSeries(new ArrayList(2), null);
        chartSeries.addBar(new SimpleChartData(10.0d, null, null, 6));
        chartSeries.addBar(new SimpleChartData(13.0d, null, null, 6));
        com.github.mikephil.charting.data.BarData chartAxisSettings = new com.github.mikephil.charting.data.BarData();
        // The builder reads each bar's height through valueProvider, which returns the entry's own
        // value, so the bars are 10 and 13.
        BarChartDataBuilder barChartDataBuilder = new BarChartDataBuilder(chartSeries, upDownModule.valueProvider);
        barChartDataBuilder.barSpacing = 1.0f;
        barChartDataBuilder.highlightEnabled = false;
        // Two colors are parsed into a list for the builder, one for each bar.
        barChartDataBuilder.colors = (ArrayList) com.github.mikephil.charting.utils.ColorTemplate.createColors(new int[]{Color.parseColor("#66CC66"), Color.parseColor("#A1E6A1")});
        barChartDataBuilder.drawValues = false;
        // build writes the data set into the BarData that the combined data wraps next.
        barChartDataBuilder.build(chartAxisSettings);
        com.github.mikephil.charting.data.CombinedData chartLegend = new com.github.mikephil.charting.data.CombinedData();
        chartLegend.setData(chartAxisSettings);
        chartLegend.notifyDataChanged();
        com.github.mikephil.charting.charts.BarLineChartBase chartStyle = upDownModule.chart;
        if (chartStyle != null) {
            // Zero offsets on every side let the chart content fill the whole cell.
            chartStyle.setViewPortOffsets(0.0f, 0.0f, 0.0f, 0.0f);
        }
        CombinedChartBuilder createCombinedChartConfig = AutoPayUtils.createCombinedChartConfig(upDownModule.chart, upDownModule.chart, null, false, false, false);
        // All three axis-line switches are set to false here.
        createCombinedChartConfig.setAxisLinesEnabled(false, false, false);
        createCombinedChartConfig.combinedData = chartLegend;
        createCombinedChartConfig.axisScaleFactor = 1.0f;
        createCombinedChartConfig.visibleXRangeMaximum = 2.0f;
        // Equal minimum and maximum fix the visible x range at 2, matching the two bars.
        createCombinedChartConfig.visibleXRangeMinimum = 2.0f;
        CombinedChartBuilder.animate(createCombinedChartConfig, 1500, null, 2);
        // Every setting above is made on the builder before apply is called.
        createCombinedChartConfig.apply();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkParameterNotNull(viewGroup, "parent");
        UpDownModule upDownModule = (UpDownModule) this.moduleProvider$delegate.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkExpressionNotNull(from, "from(parent.context)");
        Objects.requireNonNull(upDownModule);
        // Passing false for attachToRoot leaves attaching the row to RecyclerView itself.
        View inflate = from.inflate(R.layout.usage_up_down_usage_cell, viewGroup, false);
        Preconditions.checkExpressionNotNull(inflate, "layoutInflater.inflate(R…sage_cell, parent, false)");
        // The first lazy value was only null-checked; the holder receives the result of a second
        // getValue call.
        return new UpDownViewHolder(inflate, (UpDownModule) this.moduleProvider$delegate.getValue());
    }

    /**
     * Holds the compare chart that bind looks up, and the comparator used to turn entries into bar
     * heights.
     */
    public static final class UpDownModule extends BaseAdapterModule {
        public CombinedChart chart;
        public final ChartComparator valueProvider = new UpDownValueProvider();

        /**
         * Equality and hashing depend only on data. hashCode calls data.hashCode(), so a null data
         * throws NullPointerException there.
         */
        public static final class UpDownModuleData implements DelegateModule {
            public String data;

            public UpDownModuleData(String data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof UpDownModuleData)) {
                    return false;
                }
                UpDownModuleData upDownModuleData = (UpDownModuleData) obj;
                if (!Preconditions.areEqual(this.data, upDownModuleData.data)) {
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
                // For data "y" this builds "ModuleData(data=y)".
                return AppUtils.appendAndClose(AutoPayUtils.newBuilder("ModuleData(data="), this.data, ')');
            }
        }
    }
}
