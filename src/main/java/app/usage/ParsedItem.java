/*
 * Chart entry whose value is source.totalUsages parsed as a float; comparing orders entries
 * ascending by that value.
 */
package app.usage;

public final class ParsedItem implements ChartData {
    public SourceData source;

    public String name;

    public String valueText;

    public String colorCode;

    public ParsedItem(SourceData sourceData, String name, String valueText, String colorCode) {
        this.source = sourceData;
        this.name = name;
        this.valueText = valueText;
        this.colorCode = colorCode;
    }

    @Override
    public float getValue() {
        // Float.parseFloat throws NumberFormatException for non-numeric text and
        // NullPointerException for null.
        return Float.parseFloat(this.source.totalUsages);
    }

    @Override
    public int compareTo(ChartData obj) {
        return Float.compare(getValue(), obj.getValue());
    }
}
