/*
 * When the data list arrives, binds the module's views to the anchor, wires the click and checked
 * listeners, clears the legend and hides the progress bar. It then builds 36 random sample entries
 * and groups them into series by the module comparator's key. Those series become bar data, with
 * the delivered list feeding the value and axis formatters. Finally it configures and animates the
 * combined chart and adds six legend rows. bindViews must run first, because every later step
 * reads views it puts on the module.
 */
package comparison;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SegmentedGroup;
import com.sus.scm_cosd.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.ui.ActionClickListener2;
import mi.LineChartDataSetBuilder;
import checks.Preconditions;
import compat.ColorResources;
import drawables.DrawableBuilder;
import app.profile2.ItemClickHandler;
import app.common.CombinedChartBuilder;
import listeners.DataListener;
import app.billing.ui.AutoPayUtils;
import app.usage.BitmapHolder;
import app.usage.ChartComparator;
import app.usage.ChartData;
import app.usage.ChartSeries;
import app.usage.SeriesList;
import app.usage.SimpleChartData;

public final class UsageHistoryChartBinder implements DataListener<List<? extends BitmapHolder>> {
    public final View anchorView;
    public final UsageChartAdapter.UsageModule viewHolder;

    public UsageHistoryChartBinder(UsageChartAdapter.UsageModule usageModule, View view) {
        this.viewHolder = usageModule;
        this.anchorView = view;
    }

    @Override
    public void onDataLoaded(List<? extends BitmapHolder> list) {
        List<? extends BitmapHolder> list2 = list;
        Preconditions.checkParameterNotNull(list2, "weatherData");
        // Every view read below comes from the module after this call, and each is null-checked
        // before use.
        this.viewHolder.bindViews(this.anchorView);
        UsageChartAdapter.UsageModule module = this.viewHolder;
        View timeIntervalView = module.timeIntervalView;
        if (timeIntervalView != null) {
            timeIntervalView.setOnClickListener(ActionClickListener2.TYPE_CLICK);
        }
        View controlsView = module.controlsView;
        if (controlsView != null) {
            controlsView.setOnClickListener(ItemClickHandler.unitsDemandMenuAction);
        }
        SegmentedGroup segmentedGroup = module.segmentGroup;
        if (segmentedGroup != null) {
            // The segmented group gets a listener that ignores selection changes.
            segmentedGroup.setOnCheckedChangeListener(NoOpRadioGroupListener.INSTANCE);
        }
        LinearLayout linearLayout = module.legendLayout;
        if (linearLayout != null) {
            // Clearing first stops rows from an earlier load from piling up beside the six legend
            // rows added at the end.
            linearLayout.removeAllViews();
        }
        com.github.mikephil.charting.charts.BarLineChartBase chartStyle = module.chart;
        if (chartStyle != null) {
            chartStyle.x(0.0f, 0.0f, 0.0f, 100.0f);
        }
        ProgressBar progressBar = module.progressBar;
        if (progressBar != null) {
            // 8 equals View.GONE, so the spinner is hidden and takes no layout space.
            progressBar.setVisibility(8);
        }
        ChartComparator chartComparator = module.valueMapper;
        int i = 0;
        // Random sample values, three per month over 36 entries
        ArrayList arrayList = new ArrayList(36);
        while (i < 36) {
            // Math.random is in [0, 1), so each sample value falls in [0, 80).
            double random = ((double) 80) * Math.random();
            // Three consecutive entries share one month label. For example, i = 0..2 give index 0,
            // and i = 35 gives 35 / 3 = 11, the twelfth short month of the default locale.
            String str = new DateFormatSymbols().getShortMonths()[i / 3 % 12];
            SimpleChartData simpleChartData = new SimpleChartData(random, "", str);
            arrayList.add(simpleChartData);
            // The first 18 entries take tier colors by i % 3 (0 tier 3, 1 tier 2, 2 HUC). The rest
            // take time-of-use colors (0 super off-peak, 1 off-peak, 2 on-peak). For example, i =
            // 19 gives 19 % 3 = 1 and so off-peak.
            if (i < 18) {
                int i2 = i % 3;
                if (i2 == 0) {
                    Context context = GlobalAccess.getAppContext();
                    Object lock = ColorResources.lock;
                    // rank receives a resolved color int here, not a resource id.
                    simpleChartData.rank = context.getColor(R.color.tier_3_color);
                } else if (i2 == 1) {
                    Context context = GlobalAccess.getAppContext();
                    Object lock = ColorResources.lock;
                    simpleChartData.rank = context.getColor(R.color.tier_2_color);
                } else if (i2 == 2) {
                    Context context = GlobalAccess.getAppContext();
                    Object lock = ColorResources.lock;
                    simpleChartData.rank = context.getColor(R.color.huc_color);
                }
            } else {
                int i3 = i % 3;
                if (i3 == 0) {
                    Context context = GlobalAccess.getAppContext();
                    Object lock = ColorResources.lock;
                    simpleChartData.rank = context.getColor(R.color.super_off_peak);
                } else if (i3 == 1) {
                    Context context = GlobalAccess.getAppContext();
                    Object lock = ColorResources.lock;
                    simpleChartData.rank = context.getColor(R.color.off_peak);
                } else if (i3 == 2) {
                    Context context = GlobalAccess.getAppContext();
                    Object lock = ColorResources.lock;
                    simpleChartData.rank = context.getColor(R.color.on_peak);
                }
            }
            i++;
        }
        // Group the entries into series by key, keeping the order in which keys first appear
        HashMap hashMap = new HashMap(arrayList.size());
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        ArrayList arrayList3 = new ArrayList(arrayList.size());
        SeriesList seriesList = new SeriesList(arrayList3, null);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ChartData chartData = (ChartData) it.next();
            String key = chartComparator.getGroupKey(chartData);
            ChartSeries chartSeries = (ChartSeries) hashMap.get(key);
            // A key seen for the first time gets a new empty series. That series is passed with
            // the entry and the map to appendSeriesEntry.
            if (chartSeries == null) {
                chartSeries = new ChartSeries(new ArrayList(), null);
            }
            // The HashMap keeps no order, so this list fixes the order of the series to the order
            // in which each key first appears.
            if (!arrayList2.contains(key)) {
                arrayList2.add(key);
            }
            AutoPayUtils.appendSeriesEntry(chartSeries, chartData, key, "<set-?>", hashMap, key, chartSeries);
        }
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            Object obj2 = hashMap.get((String) it2.next());
            // This fails if appendSeriesEntry did not leave a series in the map under a recorded
            // key.
            Preconditions.checkNotNull(obj2);
            seriesList.add((ChartSeries) obj2);
        }
        com.github.mikephil.charting.data.BarData chartAxisSettings = new com.github.mikephil.charting.data.BarData();
        // Bars are built from the grouped series, with the module's valueMapper turning each entry
        // into a chart value.
        LineChartDataSetBuilder lineChartDataSetBuilder2 = new LineChartDataSetBuilder(seriesList, module.valueMapper);
        lineChartDataSetBuilder2.setValueFormatter(new UsageChartAdapter.UsageModule.WeatherValueFormatter(list2, seriesList));
        lineChartDataSetBuilder2.valuesEnabled = true;
        lineChartDataSetBuilder2.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT);
        // Clearing before addAll leaves the builder holding exactly the delivered list, whatever
        // it held before.
        lineChartDataSetBuilder2.weatherData.clear();
        lineChartDataSetBuilder2.weatherData.addAll(list2);
        lineChartDataSetBuilder2.highlightEnabled = true;
        lineChartDataSetBuilder2.setBarWidth(0.8f);
        // The data sets are written into the BarData that the combined data wraps next.
        lineChartDataSetBuilder2.addTo(chartAxisSettings);
        com.github.mikephil.charting.data.CombinedData chartLegend = new com.github.mikephil.charting.data.CombinedData();
        chartLegend.k = chartAxisSettings;
        chartLegend.l();
        CombinedChart chart = module.chart;
        CombinedChartBuilder createCombinedChartConfig = AutoPayUtils.createCombinedChartConfig(chart, chart, null, false, false, true);
        createCombinedChartConfig.setAxisLinesEnabled(true, false, true);
        // The combined data holding the bar data is handed to the chart configuration before the
        // axis and range settings below.
        createCombinedChartConfig.setData(chartLegend);
        Context context = GlobalAccess.getAppContext();
        Object lock = ColorResources.lock;
        createCombinedChartConfig.xAxisTextColor = context.getColor(R.color.md_grey_500);
        createCombinedChartConfig.xAxisGridColor = GlobalAccess.getAppContext().getColor(R.color.md_grey_900);
        // The x-axis labels use a formatter built from the same delivered list and series as the
        // bar value formatter.
        createCombinedChartConfig.setXAxisValueFormatter(new UsageChartAdapter.UsageModule.WeatherValueFormatter(list2, seriesList), true);
        createCombinedChartConfig.visibleXRangeMaximum = 6.0f;
        // Equal minimum and maximum fix the visible x range at exactly 6.
        createCombinedChartConfig.visibleXRangeMinimum = 6.0f;
        createCombinedChartConfig.axisScaleFactor = 1.3f;
        createCombinedChartConfig.axisLabelCount = 4;
        createCombinedChartConfig.highlightFullBarEnabled = true;
        CombinedChartBuilder.animateChart(createCombinedChartConfig, 1500, null, 2);
        // Every setting above is made on the builder before apply is called.
        createCombinedChartConfig.apply();
        // The label and color arrays are parallel, index for index. For example, index 3 pairs the
        // HUC label with huc_color.
        String[] strArr = {"On-Peak ($0.27 per kWh)", "Off-Peak ($0.15 per kWh)", "Super Off-Peak ($0.02 per kWh)", "HUC ($0.27 kWh)", "Tier 2 ($0.15 kWh)", "Tier 3 ($0.12 kWh)"};
        Integer[] numArr = {Integer.valueOf((int) R.color.on_peak), Integer.valueOf((int) R.color.off_peak), Integer.valueOf((int) R.color.super_off_peak), Integer.valueOf((int) R.color.huc_color), Integer.valueOf((int) R.color.tier_2_color), Integer.valueOf((int) R.color.tier_3_color)};
        // One legend row per label and color
        for (int i5 = 0; i5 < 6; i5++) {
            // For i5 from 0 to 5, i5 % 6 equals i5, so each label and color pair is used once, in
            // order.
            int i6 = i5 % 6;
            int intValue = numArr[i6].intValue();
            String str2 = strArr[i6];
            View itemView = module.itemView;
            Preconditions.checkNotNull(itemView);
            // Inflating with a null parent means the root layout attributes of the row XML are not
            // applied before the row is added to the legend.
            View inflate = LayoutInflater.from(itemView.getContext()).inflate(R.layout.cell_item_usage_history_legend, null);
            ((TextView) inflate.findViewById(R.id.tvLegendText)).setText(str2);
            View colorView = inflate.findViewById(R.id.tvLegendColor);
            Context context1 = GlobalAccess.getAppContext();
            Object lock2 = ColorResources.lock;
            int color = context1.getColor(intValue);
            DrawableBuilder drawableBuilder = new DrawableBuilder();
            // Each swatch gets its own DrawableBuilder with a solid fill of the resolved color,
            // and update runs before build.
            drawableBuilder.properties.solidColor = color;
            drawableBuilder.update();
            colorView.setBackground(drawableBuilder.build());
            LinearLayout linearLayout2 = module.legendLayout;
            if (linearLayout2 != null) {
                // Rows are still built when legendLayout is null, but they are only added when it
                // exists.
                linearLayout2.addView(inflate);
            }
        }
    }
}
