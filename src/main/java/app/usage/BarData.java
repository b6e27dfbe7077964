/*
 * Chart point that wraps a UsageRecord and ranks itself against other ChartData by getValue. The
 * absolute flag decides which record field supplies that value.
 */
package app.usage;

/**
 * Chart data point backed by a {@link UsageRecord}.
 */
public final class BarData implements ChartData {
    public UsageRecord source;
    public String title;
    public String primaryLabel;
    public String secondaryLabel;
    public boolean absolute;

    public BarData(UsageRecord source, String title, String primaryLabel, String secondaryLabel) {
        super();
        this.source = source;
        this.title = title;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
    }

    @Override
    public int compareTo(ChartData that) {
        return Float.compare(getValue(), that.getValue());
    }

    @Override
    public float getValue() {
        // With absolute set, a generationValue of -3.5 yields 3.5. Otherwise usageValue is used as
        // is, so negatives stay negative.
        return absolute
                ? Math.abs((float) source.generationValue)
                : (float) source.usageValue;
    }
}
