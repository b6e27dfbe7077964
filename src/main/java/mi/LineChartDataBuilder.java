package mi;

import java.util.ArrayList;
import java.util.List;

import app.usage.BarList;
import app.usage.ChartComparator;

import p3.j_2;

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

    public final q3.o_2 build(q3.n_2 chartData) {
        List<q3.m_2> entries = new ArrayList<>();
        for (int i = 0, z = lineData.bars.size(); i < z; i++) {
            float value = dataProvider.toFloatValue(lineData.bars.get(i));
            entries.add(new q3.m_2((float) i,
                    value, lineData.bars.get(i)));
        }
        q3.o_2 lineDataSet = new q3.o_2(entries, "");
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
        lineDataSet.D = x3.h_2.d(5.0f);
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
