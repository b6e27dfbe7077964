/*
 * Ordered list of chart series. The constructor keeps the passed list itself, and addSeries
 * appends to it and returns the list's add result.
 */
package app.usage;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SeriesList {
    public final ArrayList<ChartSeries> series;

    public SeriesList(ArrayList series, DefaultConstructorMarker marker) {
        this.series = series;
    }

    public final boolean addSeries(ChartSeries chartSeries) {
        return this.series.add(chartSeries);
    }
}
