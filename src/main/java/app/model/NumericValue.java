package app.model;

import app.usage.ChartData;

/**
 * Single numeric value with label for data visualization
 * 
 * Sortable by value
 */
public final class NumericValue implements ChartData {
    
    public int order = 0;
    
    public double value;
    
    public String label;
    
    /**
     * Creates numeric value with label
     * 
     * @param value Numeric data point
     * @param label Display label
     */
    public NumericValue(double value, String label) {
        super();
        this.value = value;
        this.label = label;
    }
    
    @Override
    public int compareTo(ChartData chartData) {
        return Float.compare(getValue(), chartData.getValue());
    }
    
    @Override
    public float getValue() {
        return (float) value;
    }
}
