/*
 * Holder for a list of chart bars. The constructor keeps the passed list itself and ignores the
 * marker.
 */
package app.usage;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BarList {
    public final ArrayList<ChartData> bars;

    public BarList(ArrayList bars, DefaultConstructorMarker marker) {
        this.bars = bars;
    }
}
