/*
 * Chart point holding only a double. The name, label and mask arguments are ignored, and
 * comparison narrows the value to float.
 */
package app.usage;

public final class ChartValue implements ChartData {
    public double value;

    public ChartValue(double value, String name, String primaryLabel, String secondaryLabel, int defaultsMask) {
        super();
        this.value = value;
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
