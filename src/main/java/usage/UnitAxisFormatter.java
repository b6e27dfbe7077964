/*
 * Formats left-axis labels of the demand response chart as the value truncated to a whole number,
 * a space and the fragment's current unit, so 7.8 with "kW" gives "7 kW".
 */
package usage;

import mi.ChartValueFormatter;
import com.github.mikephil.charting.components.AxisBase;

public final class UnitAxisFormatter extends ChartValueFormatter {

    public final UsageDemandResponseFragment fragment;

    public UnitAxisFormatter(UsageDemandResponseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String formatLeftAxisValue(float value, AxisBase axis) {
        return ((int) value) + " " + this.fragment.getUnit();
    }
}
