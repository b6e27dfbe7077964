// Stand-in for MPAndroidChart (com.github.mikephil.charting): no package registry here serves it.
// Only the members the app calls; data and settings are kept and computed for real, nothing is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/** A chart showing bar and line data together. */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    private boolean mDrawValueAboveBar = true;
    protected boolean mHighlightFullBarEnabled;
    private boolean mDrawBarShadow = false;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Only full-bar highlighting is set here; MPAndroidChart's init also sets a combined
        // highlighter and the combined renderer.
        setHighlightFullBarEnabled(true);
    }

    public BarData getBarData() {
        if (mData == null) {
            return null;
        }
        return mData.getBarData();
    }

    public LineData getLineData() {
        if (mData == null) {
            return null;
        }
        return mData.getLineData();
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Highlighting a stacked bar highlights the whole bar. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }
}
