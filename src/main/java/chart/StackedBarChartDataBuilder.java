/*
 * Turns each series of the list into one stacked bar and adds the single resulting data set to the
 * given chart data. The bar for series i sits at x = i and stacks one value per item, in item
 * order, each value and colour taken from the comparator. Each bar carries a HighlightInfo with a
 * copy of its items, and an icon when an inherited holder is found for it. The inherited settings
 * (colours, axis, formatter, value style, width) are applied to that one data set.
 */
package chart;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.List;

import app.usage.BitmapHolder;
import app.usage.ChartComparator;
import app.usage.ChartSeries;
import app.usage.SeriesList;
import mi.ChartDataBuilder;
import mi.HighlightInfo;

/**
 * Builds one data set of stacked bars: each series of the list is one bar at x equal to its index,
 * its items stacked in order. Each bar carries a HighlightInfo with its items for the marker, and
 * the icon of the holder at its index when there are holders.
 */
public final class StackedBarChartDataBuilder extends ChartDataBuilder {
    public final SeriesList stackData;
    public final ChartComparator dataProvider;

    public StackedBarChartDataBuilder(SeriesList stackData, ChartComparator dataProvider) {
        this.stackData = stackData;
        this.dataProvider = dataProvider;
    }

    @Override
    public IBarDataSet build(BarData chartData) {
        List<BarEntry> entries = new ArrayList<>();
        ArrayList<Integer> stackColors = new ArrayList<>();
        // Builds one bar per series. stackColors is a flat list across all bars, one colour per
        // stacked item. With two series of three and two items, it holds five colours in that
        // order.
        for (int i = 0, z = stackData.series.size(); i < z; i++) {
            ChartSeries series = stackData.series.get(i);
            float[] values = new float[series.bars.size()];
            for (int j = 0; j < values.length; j++) {
                values[j] = dataProvider.getChartValue(series.bars.get(j));
                stackColors.add(dataProvider.getColor(series.bars.get(j)));
            }
            HighlightInfo info = new HighlightInfo();
            info.selectedEntries = new ArrayList<>(series.bars);
            // Holders are reused in a cycle when there are fewer holders than series. With two
            // holders, the bar at i = 2 takes holder 0 because 2 % 2 = 0. With no holders the bar
            // gets no holder and so no icon.
            info.dataSet = dataSets.isEmpty() ? null : dataSets.get(i % dataSets.size());
            // An icon is drawn only for a visible series whose holder has a bitmap. Otherwise the
            // drawable stays null and setDrawIcons(true) draws nothing for that bar.
            Bitmap icon = info.dataSet != null && series.visible ? info.dataSet.getBitmap() : null;
            BitmapDrawable drawable = icon != null ? new BitmapDrawable(GlobalAccess.getInstance().getResources(), icon) : null;
            entries.add(new BarEntry(i, values, drawable, info));
        }
        BarDataSet barDataSet = new BarDataSet(entries, "");
        // Explicitly set inherited colours take precedence over the per-item colours from the
        // comparator.
        barDataSet.setColors(!colors.isEmpty() ? colors : stackColors);
        barDataSet.setAxisDependency(axisDependency);
        barDataSet.setHighlightEnabled(highlightEnabled);
        if (valueFormatter != null) {
            barDataSet.setValueFormatter(valueFormatter);
        }
        barDataSet.setDrawValues(drawValues);
        applyValueStyle(barDataSet);
        barDataSet.setValueTextColor(valueTextColor);
        barDataSet.setDrawIcons(true);
        chartData.addDataSet(barDataSet);
        chartData.setBarWidth(barSpacing);
        return barDataSet;
    }
}
