package mi;

import java.util.ArrayList;
import java.util.List;

import app.usage.BarList;
import app.usage.ChartComparator;

import com.github.mikephil.charting.components.YAxis;

import aj.BaseAdapterModule;

/**
 * Builds a single line data set from one series, one point per item, x equal to its list index.
 */
public final class LineChartDataBuilder extends BaseAdapterModule {

    public final BarList lineData;
    public final ChartComparator dataProvider;
    public boolean highlightEnabled;
    public j_2.a_2 axisDependency;
    public boolean drawValues;
    public ArrayList<Integer> colors;

    public LineChartDataBuilder(BarList lineData, ChartComparator scmChartDataProvider) {
        this.lineData = lineData;
        dataProvider = scmChartDataProvider;
        axisDependency = j_2.a_2.LEFT;
        drawValues = true;
        colors = new ArrayList<>();
    }

    public LineChartDataBuilder setAxisDependency(j_2.a_2 axisDependency) {
        this.axisDependency = axisDependency;
        return this;
    }

    public final com.github.mikephil.charting.data.LineDataSet build(com.github.mikephil.charting.data.LineData chartData) {
        List<com.github.mikephil.charting.data.Entry> entries = new ArrayList<>();
        for (int i = 0, z = lineData.bars.size(); i < z; i++) {
            float value = dataProvider.toFloatValue(lineData.bars.get(i));
            entries.add(new com.github.mikephil.charting.data.Entry((float) i,
                    value, lineData.bars.get(i)));
        }
        com.github.mikephil.charting.data.LineDataSet lineDataSet = new com.github.mikephil.charting.data.LineDataSet(entries, "");
        // A non-empty shared list is assigned by reference, as in the bar builder.
        if (!colors.isEmpty()) {
            lineDataSet.a = colors;
        } else {
            if (!lineData.bars.isEmpty()) {
                // Clears the default colors so the per-point colors start at index 0.
                lineDataSet.a.clear();
            }
            for (int i = 0, z = lineData.bars.size(); i < z; i++) {
                int color = dataProvider.colorIndex(lineData.bars.get(i));
                if (lineDataSet.a == null) {
                    lineDataSet.a = new ArrayList<>();
                }
                lineDataSet.a.add(color);
            }
        }
        // Uses the same list for line and circle colors, so point i takes color i.
        lineDataSet.B = lineDataSet.a;
        lineDataSet.I = false;
        lineDataSet.A = 3;
        // Converts 5 from dp to pixels before use.
        lineDataSet.D = com.github.mikephil.charting.utils.Utils.convertDpToPixel(5.0f);
        lineDataSet.H = true;
        lineDataSet.d = axisDependency;
        lineDataSet.j = highlightEnabled;
        // Value-label drawing is turned off here, so the label color below applies only when it is
        // turned back on.
        lineDataSet.e = false;
        if (drawValues) {
            lineDataSet.t = -16777216;
        } else {
            lineDataSet.t = 0;
        }
        chartData.a(lineDataSet);
        return lineDataSet;
    }
}
