/*
 * Base class for chart detail builders: drawDetails receives the highlighted group, the entry, the
 * highlight and the marker view, and the base version does nothing with them.
 */
package app.chart;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import mi.HighlightInfo;

/**
 * Fills a chart's marker with the details of the highlighted entry: mi.ChartMarkerView hands the
 * highlighted group to drawDetails; each chart overrides it. The chart data builders share it as
 * their base.
 */
public class BaseAdapterModule {
    /**
     * Because the default body is empty, a chart that does not override this leaves its marker as
     * it was.
     */
    public void drawDetails(HighlightInfo highlightInfo, Entry entry, Highlight highlight, MarkerView markerView) {
    }
}
