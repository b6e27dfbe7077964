/*
 * Wraps one usage record as a chart entry whose value is the record's demand value parsed to a
 * float.
 */
package app.usage;

import app.common.ViewUtilsKt;

public final class UsageLabelItem implements ChartData {
    public UsageRecord usage;
    public String primaryLabel;

    public UsageLabelItem(UsageRecord usage, String timeLabel, String primaryLabel, String secondaryLabel) {
        this.usage = usage;
        this.primaryLabel = primaryLabel;
    }

    @Override
    public float getValue() {
        // Parses on every call, so each comparison during a sort parses both sides again.
        return ViewUtilsKt.parseFloatOrZero(this.usage.demandValue, 0.0F, 1);
    }

    @Override
    public int compareTo(ChartData o) {
        // Ordering is by chart value only.
        return Float.compare(this.getValue(), o.getValue());
    }
}
