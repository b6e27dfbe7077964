/*
 * Turns one series of items into one bar data set. Each item becomes an entry at its list index.
 * The entry's height comes from the comparator, and its color does too unless fixed colors were
 * set. Each entry keeps its item as its data. Styling comes from the inherited ChartDataBuilder
 * fields, and the finished set is added to the chart data it was given.
 */
package mi;

import java.util.ArrayList;
import java.util.List;

import app.usage.ChartComparator;
import app.usage.ChartSeries;

public final class BarChartDataBuilder extends ChartDataBuilder {

    public final ChartSeries barData;
    public final ChartComparator dataProvider;

    public BarChartDataBuilder(ChartSeries barData, ChartComparator scmChartDataProvider) {
        this.barData = barData;
        dataProvider = scmChartDataProvider;
    }

    @Override
    public com.github.mikephil.charting.interfaces.datasets.IBarDataSet build(com.github.mikephil.charting.data.BarData chartData) {
        List<com.github.mikephil.charting.data.BarEntry> entries = new ArrayList<>();
        // Entry x positions are list indexes, so the third item always sits at x = 2.
        for (int i = 0, z = barData.bars.size(); i < z; i++) {
            float value = dataProvider.getChartValue(barData.bars.get(i));
            entries.add(new com.github.mikephil.charting.data.BarEntry(i,
                    value, barData.bars.get(i)));
        }
        com.github.mikephil.charting.data.BarDataSet barDataSet = new com.github.mikephil.charting.data.BarDataSet(entries, "");
        // A non-empty colors list is used as given. Otherwise the set's default colors are cleared
        // and refilled with one color per bar, in bar order, so each color lines up with its
        // entry.
        if (!colors.isEmpty()) {
            barDataSet.setColors(colors);
        } else {
            // With no bars the clear is skipped, so the set keeps its default color instead of an
            // empty list.
            if (!barData.bars.isEmpty()) {
                barDataSet.getColors().clear();
            }
            for (int i = 0, z = barData.bars.size(); i < z; i++) {
                int color = dataProvider.getColor(barData.bars.get(i));
                if (barDataSet.getColors() == null) {
                    barDataSet.setColors(new ArrayList<>());
                }
                barDataSet.getColors().add(color);
            }
        }
        barDataSet.setAxisDependency(axisDependency);
        barDataSet.setHighlightEnabled(highlightEnabled);
        com.github.mikephil.charting.formatter.ValueFormatter formatter = valueFormatter;
        if (formatter != null) {
            barDataSet.setValueFormatter(formatter);
        }
        barDataSet.setDrawValues(drawValues);
        applyValueStyle(barDataSet);
        barDataSet.setValueTextColor(valueTextColor);
        chartData.addDataSet(barDataSet);
        // Writes the spacing onto the shared chart data as its bar width, so the last builder to
        // run sets it for every data set.
        chartData.setBarWidth(barSpacing);
        return barDataSet;
    }
}
