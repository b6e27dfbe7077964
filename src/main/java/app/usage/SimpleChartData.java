/*
 * Chart point with a double value and two labels, compared by its value narrowed to float. The
 * four-argument constructor ignores its label and mask arguments, leaving both labels null and
 * rank at 0.
 */
package app.usage;

public final class SimpleChartData implements ChartData {
    public double value;
    public String primaryLabel;
    public String secondaryLabel;
    public int rank;

    public SimpleChartData(double value, String primaryLabel, String secondaryLabel) {
        super();
        this.value = value;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
    }

    public SimpleChartData(double value, String primaryLabel, String secondaryLabel, int defaultsMask) {
        this.value = value;
        this.primaryLabel = null;
        this.secondaryLabel = null;
    }

    @Override
    public int compareTo(ChartData other) {
        return Float.compare((float) value, other.getValue());
    }

    @Override
    public float getValue() {
        return (float) value;
    }
}
