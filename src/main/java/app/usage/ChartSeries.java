/*
 * Mutable series of chart bars with enabled and visible flags, both true after construction.
 * addBar appends to the list passed to the constructor and returns this series, so calls can be
 * chained.
 */
package app.usage;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChartSeries {
    public final ArrayList<ChartData> bars;
    public boolean enabled;
    public boolean visible;
    /** The label its bars were grouped by. */
    public String label = "";

    public ChartSeries(ArrayList bars, DefaultConstructorMarker marker) {
        this.bars = bars;
        this.enabled = this.visible = true;
    }

    public final ChartSeries addBar(ChartData scmBars) {
        this.bars.add(scmBars);
        return this;
    }
}
