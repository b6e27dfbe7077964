/*
 * Turns one list of items into a line data set with one point per item at its list index. Values,
 * and per-point colors unless fixed colors are set, come from the comparator. Circles reuse the
 * line colors, and value labels are always off. drawValues only chooses the highlight color.
 */
package mi;

import java.util.ArrayList;
import java.util.List;

import app.usage.BarList;
import app.usage.ChartComparator;

import com.github.mikephil.charting.components.YAxis;

import app.chart.BaseAdapterModule;

public final class LineChartDataBuilder extends BaseAdapterModule {

    public final BarList lineData;
    public final ChartComparator dataProvider;
    /**
     * This defaults to false, so points do not highlight until it is set.
     */
    public boolean highlightEnabled;
    public YAxis.AxisDependency axisDependency;
    public boolean drawValues;
    public ArrayList<Integer> colors;

    public LineChartDataBuilder(BarList lineData, ChartComparator scmChartDataProvider) {
        this.lineData = lineData;
        dataProvider = scmChartDataProvider;
        axisDependency = YAxis.AxisDependency.LEFT;
        drawValues = true;
        colors = new ArrayList<>();
    }

    public LineChartDataBuilder setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
        return this;
    }

    public final com.github.mikephil.charting.data.LineDataSet build(com.github.mikephil.charting.data.LineData chartData) {
        List<com.github.mikephil.charting.data.Entry> entries = new ArrayList<>();
        for (int i = 0, z = lineData.bars.size(); i < z; i++) {
            float value = dataProvider.getChartValue(lineData.bars.get(i));
            entries.add(new com.github.mikephil.charting.data.Entry((float) i,
                    value, lineData.bars.get(i)));
        }
        com.github.mikephil.charting.data.LineDataSet lineDataSet = new com.github.mikephil.charting.data.LineDataSet(entries, "");
        if (!colors.isEmpty()) {
            lineDataSet.setColors(colors);
        } else {
            // Keeps the default color when there are no items. Otherwise one color per item
            // replaces it, in item order.
            if (!lineData.bars.isEmpty()) {
                lineDataSet.getColors().clear();
            }
            for (int i = 0, z = lineData.bars.size(); i < z; i++) {
                int color = dataProvider.getColor(lineData.bars.get(i));
                if (lineDataSet.getColors() == null) {
                    lineDataSet.setColors(new ArrayList<>());
                }
                lineDataSet.getColors().add(color);
            }
        }
        // Each circle takes the same per-point color as the line.
        lineDataSet.setCircleColors(lineDataSet.getColors());
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setLineWidth(3);
        // The radius is given in dp and converted to pixels.
        lineDataSet.setCircleRadius(5.0f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setAxisDependency(axisDependency);
        lineDataSet.setHighlightEnabled(highlightEnabled);
        lineDataSet.setDrawValues(false);
        if (drawValues) {
            lineDataSet.setHighLightColor(-16777216);
        } else {
            // Color 0 has zero alpha, so with drawValues false the highlight line is invisible.
            lineDataSet.setHighLightColor(0);
        }
        chartData.addDataSet(lineDataSet);
        return lineDataSet;
    }
}
