// Stand-in for MPAndroidChart (com.github.mikephil.charting): no package registry here serves it.
// Only the members the app calls; data and settings are kept and computed for real, nothing is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

/** A chart with an x axis and two y axes; keeps the zoom and viewport settings. */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends
        IBarLineScatterCandleBubbleDataSet<? extends Entry>>> extends Chart<T> {

    protected int mMaxVisibleCount = 100;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    private boolean mDragXEnabled = true;
    private boolean mDragYEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    private float mVisibleXRangeMinimum = Float.NaN;
    private float mVisibleXRangeMaximum = Float.NaN;
    private boolean mCustomViewPortEnabled = false;
    private float[] mViewPortOffsets = new float[4];

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
    }

    /**
     * Only the axis ranges are recomputed; MPAndroidChart here also resets its renderer buffers,
     * computes the axis labels and the legend, and recalculates the offsets.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcMinMax();
    }

    /** Axis ranges from the data: x from all data sets, each y axis from its own data sets. */
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(AxisDependency axis) {
        if (axis == AxisDependency.LEFT) {
            return mAxisLeft;
        }
        return mAxisRight;
    }

    public void setMaxVisibleValueCount(int count) {
        this.mMaxVisibleCount = count;
    }

    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.mDragXEnabled = enabled;
        this.mDragYEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragXEnabled || mDragYEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.mScaleXEnabled = enabled;
        this.mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    /** Least and most of the x range shown at once; equal values fix it. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // The ranges are only stored; MPAndroidChart at once turns them into x scale limits of its
        // viewport handler by dividing the current x axis range, so there they depend on data
        // already set.
        mVisibleXRangeMinimum = minXRange;
        mVisibleXRangeMaximum = maxXRange;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
    }

    /** The requested least visible x range, NaN when none was set. */
    public float getVisibleXRangeMinimum() {
        return mVisibleXRangeMinimum;
    }

    /** The requested most visible x range, NaN when none was set. */
    public float getVisibleXRangeMaximum() {
        return mVisibleXRangeMaximum;
    }

    /** Fixed offsets of the drawing area, in pixels, instead of computed ones. */
    public void setViewPortOffsets(final float left, final float top, final float right, final float bottom) {
        // Stored at once; MPAndroidChart posts the change, applying it to its viewport handler
        // after layout.
        mCustomViewPortEnabled = true;
        mViewPortOffsets[0] = left;
        mViewPortOffsets[1] = top;
        mViewPortOffsets[2] = right;
        mViewPortOffsets[3] = bottom;
    }

    public void resetViewPortOffsets() {
        mCustomViewPortEnabled = false;
    }

    public boolean isCustomViewPortEnabled() {
        return mCustomViewPortEnabled;
    }

    /** The offsets given to setViewPortOffsets: left, top, right, bottom. */
    public float[] getViewPortOffsets() {
        return mViewPortOffsets.clone();
    }
}
