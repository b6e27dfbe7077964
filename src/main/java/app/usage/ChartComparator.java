/*
 * Base comparator for chart points that orders them by their own compareTo. Subclasses supply
 * getChartValue, while the colour defaults to red and the label to toString.
 */
package app.usage;

import android.graphics.Color;

import java.util.Comparator;

public abstract class ChartComparator implements Comparator {

    public int getColor(ChartData scmChartData) {
        return Color.RED;
    }

    public String getLabel(ChartData primaryLabel) {

        return primaryLabel.toString();
    }

    public abstract float getChartValue(ChartData scmChartData);

    @Override
    public int compare(Object o1, Object o2) {
        ChartData first = (ChartData) o1;
        ChartData second = (ChartData) o2;
        // If either argument is null, the pair counts as equal rather than throwing.
        return first != null && second != null ? first.compareTo(second) : 0;
    }
}
