/*
 * Holds the styling state that the bar builders read when build runs: axis side, highlight and
 * value-label switches, text color, fixed colors, formatter, bar spacing and icon holders. The
 * setters return the builder, so calls can be chained before build is called on a BarData.
 */
package mi;

import java.util.ArrayList;
import java.util.List;

import app.usage.BitmapHolder;

import com.github.mikephil.charting.components.YAxis;

public abstract class ChartDataBuilder extends app.chart.BaseAdapterModule {
    public boolean highlightEnabled;
    /**
     * The grouped builder picks from these holders by bar index modulo their count.
     */
    public ArrayList<BitmapHolder> dataSets = new ArrayList<>();
    public float barWidth = 20.0f;
    /**
     * The builders pass this value to BarData.setBarWidth.
     */
    public float barSpacing = 0.85f;
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    public boolean drawValues = true;
    public int valueTextColor = -16777216;
    public ArrayList<Integer> colors = new ArrayList<>();
    public transient com.github.mikephil.charting.formatter.ValueFormatter valueFormatter;

    public abstract com.github.mikephil.charting.interfaces.datasets.IBarDataSet build(com.github.mikephil.charting.data.BarData chartData);

    public ChartDataBuilder setDataSets(List<? extends BitmapHolder> list) {
        // Clears before copying, so a null list empties the holders rather than keeping the old
        // ones.
        this.dataSets.clear();
        if (list != null) {
            this.dataSets.addAll(list);
        }
        return this;
    }

    public ChartDataBuilder setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
        return this;
    }

    public ChartDataBuilder setBarSpacing(float f) {
        this.barSpacing = f;
        return this;
    }

    /**
     * With values off, a zero highlight color and alpha hide the highlight; the builders turn the
     * value labels off themselves.
     */
    public final void applyValueStyle(com.github.mikephil.charting.data.BarDataSet barDataSet) {
        if (drawValues) {
            barDataSet.setHighLightColor(-16777216);
            barDataSet.setHighLightAlpha(120);
            return;
        }
        barDataSet.setHighLightColor(0);
        barDataSet.setHighLightAlpha(0);
    }

    public ChartDataBuilder setValueFormatter(com.github.mikephil.charting.formatter.ValueFormatter f) {
        valueFormatter = f;
        return this;
    }
}
