/*
 * Chart point that keeps its value as text and parses it to a float whenever it is read or
 * compared.
 */
package app.model;

import app.usage.ChartData;

public final class YearlyValue implements ChartData {
    public int rank;
    public String value;
    public String year;
    public String label;

    public YearlyValue(String value, String year, String label) {
        this.value = value;
        this.year = year;
        this.label = label;
    }

    @Override
    public int compareTo(ChartData o) {
        // Orders by parsed value, so "12.5" sorts after "3".
        return Float.compare(getValue(), o.getValue());
    }

    @Override
    public float getValue() {
        String value = this.value;
        return value != null ? Float.parseFloat(value) : null;
    }
}
