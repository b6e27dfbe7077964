package app.model;

import app.usage.ChartData;

/**
 * Chart data point backed by a usage record
 * 
 * The numeric value is read from one of two fields of the record,
 * chosen by the isPositive flag.
 */
public final class ChartValue implements ChartData {
    
    /**
     * Never set by the constructor, so it stays 0 until a caller assigns it.
     */
    public int sortIndex;
    
    public UsageRecord valueData;
    
    public String value;
    
    public String trueValue;
    
    public String falseValue;
    
    public String year;
    
    public boolean isPositive;
    
    public ChartValue(UsageRecord valueData, String value, String trueValue,
            String falseValue, String year, boolean isPositive) {
        this.valueData = valueData;
        this.value = value;
        this.trueValue = trueValue;
        this.falseValue = falseValue;
        this.year = year;
        this.isPositive = isPositive;
    }
    
    /**
     * Orders by getValue(), so a non-numeric record string throws NumberFormatException while
     * sorting.
     */
    @Override
    public int compareTo(ChartData chartData) {
        return Float.compare(getValue(), chartData.getValue());
    }
    
    @Override
    public float getValue() {
        // Parses on every call; a null valueData, a null chosen field, or an empty string throws.
        return Float.parseFloat(this.isPositive ? this.valueData.powerConsumed : this.valueData.gasConsumed);
    }
}
