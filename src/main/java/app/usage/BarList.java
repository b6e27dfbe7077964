package app.usage;

import java.util.ArrayList;

import app.support.ConstructorMarker;

public final class BarList {
    public final ArrayList<ChartData> bars;

    /**
     * Stores the given list without copying it.
     */
    public BarList(ArrayList bars, ConstructorMarker marker) {
        this.bars = bars;
    }
}
