/*
 * Wraps one monthly usage record as chart data whose value is its billed amount, ordered by that
 * value through Float.compare.
 */
package mi;

import app.usage.ChartData;
import app.usage.MonthlyUsage;

public final class ChartEntry implements ChartData {
    public MonthlyUsage source;

    public ChartEntry(MonthlyUsage source, String cost, String kwh, String unit) {
        this.source = source;
    }

    @Override
    public int compareTo(ChartData obj) {
        return Float.compare(getValue(), obj.getValue());
    }
    @Override
    public float getValue() {
        return (float) source.billedAmount;
    }
}
