/*
 * Chart value formatter whose left-axis labels are always the empty string.
 */
package usage;

import mi.ChartValueFormatter;

public final class EmptyAxisFormatter extends ChartValueFormatter {
    @Override
    public String formatLeftAxisValue(float f, com.github.mikephil.charting.components.AxisBase chartAxisLabelInfo) {
        return "";
    }
}
