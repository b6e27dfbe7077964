package mi;

import java.util.ArrayList;
import java.util.List;

import app.usage.ChartComparator;
import app.usage.ChartSeries;

/**
 * Builds one bar data set from a single series, one entry per bar, x equal to the bar's position
 * in the list.
 */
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
        for (int i = 0, z = barData.bars.size(); i < z; i++) {
            float value = dataProvider.toFloatValue(barData.bars.get(i));
            entries.add(new com.github.mikephil.charting.data.BarEntry(i,
                    value, barData.bars.get(i)));
        }
        com.github.mikephil.charting.data.BarDataSet barDataSet = new com.github.mikephil.charting.data.BarDataSet(entries, "");
        // A non-empty shared color list wins and is assigned by reference, so later edits to it
        // show up in this data set.
        if (!colors.isEmpty()) {
            barDataSet.a = colors;
        } else {
            if (!barData.bars.isEmpty()) {
                // Clears the data set's default colors before adding one per bar, so color i lines
                // up with bar i.
                barDataSet.a.clear();
            }
            for (int i = 0, z = barData.bars.size(); i < z; i++) {
                int color = dataProvider.colorIndex(barData.bars.get(i));
                if (barDataSet.a == null) {
                    barDataSet.a = new ArrayList<>();
                }
                barDataSet.a.add(color);
            }
        }
        barDataSet.d = axisDependency;
        barDataSet.j = highlightEnabled;
        com.github.mikephil.charting.formatter.ValueFormatter formatter = valueFormatter;
        if (formatter != null) {
            barDataSet.F0(formatter);
        }
        barDataSet.e = true;
        applyValueStyle(barDataSet);
        chartData.a(barDataSet);
        // Writes the spacing and width onto the shared chart data, so the last builder to run sets
        // them for every data set.
        chartData.j = barSpacing;
        chartData.k = barWidth;
        return barDataSet;
    }
}
