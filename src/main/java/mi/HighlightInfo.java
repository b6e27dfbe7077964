/*
 * Per-index record attached to grouped entries and passed to the marker view.
 */
package mi;

import java.util.ArrayList;

import app.usage.BitmapHolder;
import app.usage.ChartData;

public final class HighlightInfo {
    public ArrayList<ChartData> entries;
    public BitmapHolder dataSet;
    public ArrayList<ChartData> selectedEntries;
}
