/*
 * Chart entry for one MonthlyUsage, valued by usageAmount narrowed to float and ordered ascending
 * by that value; very large or precise amounts lose digits in the cast.
 */
package app.usage;

public final class UsageItem implements ChartData {
    public MonthlyUsage usage;

    public String name;

    public String unitLabel;

    public String dateLabel;

    public UsageItem(MonthlyUsage monthlyUsage, String name, String unitLabel, String dateLabel) {
        this.usage = monthlyUsage;
        this.name = name;
        this.unitLabel = unitLabel;
        this.dateLabel = dateLabel;
    }

    @Override
    public float getValue() {
        return (float) this.usage.usageAmount;
    }

    @Override
    public int compareTo(ChartData obj) {
        return Float.compare(getValue(), obj.getValue());
    }
}
