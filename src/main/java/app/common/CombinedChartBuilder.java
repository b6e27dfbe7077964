/*
 * Collects MPAndroidChart settings for one CombinedChart in public fields and chainable setters,
 * then writes them all onto the chart in a single apply call. Callers set fields, call the setters
 * and setData first, and call apply last; while no data is set, apply only returns the builder.
 * NaN in any minimum, maximum or visible-range field means the bound is derived from the data or
 * left alone. Integer.MIN_VALUE in the animation duration means no animation. Every Y-axis bound
 * is multiplied by axisScaleFactor, so the default leaves 20% headroom around the data.
 */
package app.common;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.view.ViewCompat;

import com.github.mikephil.charting.charts.CombinedChart;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import checks.Preconditions;

public final class CombinedChartBuilder {
    public final CombinedChart chart;
    public com.github.mikephil.charting.data.CombinedData combinedData;

    public com.github.mikephil.charting.animation.Easing.EasingFunction animateEasing;
    /**
     * Integer.MIN_VALUE, set by the constructor, marks that no X animation was requested; animate
     * replaces it with a real duration.
     */
    public int animateXDuration;
    /**
     * One label count used for both Y axes; the constructor sets 6.
     */
    public int axisLabelCount;
    /**
     * Multiplier applied to all four Y-axis bounds in apply; with the default 1.2, a data maximum
     * of 50 becomes an axis maximum of 60 and a minimum of -10 becomes -12.
     */
    public float axisScaleFactor;
    public com.github.mikephil.charting.components.MarkerView marker;

    public boolean leftAxisEnabled = true;
    public boolean rightAxisEnabled;
    public boolean xAxisEnabled = true;
    public boolean leftAxisDrawAxisLine = true;
    public boolean rightAxisDrawAxisLine;
    public boolean xAxisDrawAxisLine = true;
    public boolean leftAxisDrawGridLines = true;
    public boolean rightAxisDrawGridLines = true;
    public boolean xAxisDrawGridLines = true;
    /**
     * NaN marks an unset bound; apply then takes X bounds from the data and Y bounds from the
     * data, with minimums capped at zero.
     */
    public float leftAxisMinimum = Float.NaN;
    public float rightAxisMinimum = Float.NaN;
    public float xAxisMinimum = Float.NaN;
    public float leftAxisMaximum = Float.NaN;
    public float rightAxisMaximum = Float.NaN;
    public float xAxisMaximum = Float.NaN;
    /**
     * apply uses the visible X range only when both of these fields are set.
     */
    public float visibleXRangeMinimum = Float.NaN;
    public float visibleXRangeMaximum = Float.NaN;
    public boolean highlightFullBarEnabled;
    /**
     * MEASURED_STATE_MASK is the int 0xFF000000, which read as a color is opaque black.
     */
    public int leftAxisTextColor = ViewCompat.MEASURED_STATE_MASK;
    public int rightAxisTextColor = ViewCompat.MEASURED_STATE_MASK;
    public int xAxisTextColor = ViewCompat.MEASURED_STATE_MASK;
    public float xAxisTextSize = 10.0f;
    public int xAxisGridColor = ViewCompat.MEASURED_STATE_MASK;
    /**
     * apply gives this value to the X axis as its text size, clamped to 6..24, after it has set
     * xAxisTextSize, so this is the size that takes effect; the axis granularity itself is always
     * 1.
     */
    public float xAxisGranularity = 10.0f;
    public String noDataText = "No chart data available.";
    public int noDataTextColor = Color.rgb(247, 189, 51);
    /**
     * Index into XAxis.XAxisPosition.values(); a value outside that array makes apply throw
     * ArrayIndexOutOfBoundsException.
     */
    public int xAxisLabelPosition = 2;
    /**
     * A null formatter leaves the library default in place, because apply first clears all three
     * axis formatters and then sets only the non-null ones.
     */
    public com.github.mikephil.charting.formatter.ValueFormatter leftValueFormatter = null;
    public com.github.mikephil.charting.formatter.ValueFormatter rightValueFormatter = null;
    public com.github.mikephil.charting.formatter.ValueFormatter xAxisValueFormatter = null;
    public Typeface leftAxisTypeface = null;
    /**
     * When both X typefaces are set, this one is applied after xAxisTypeface and so is the one
     * that takes effect.
     */
    public Typeface xAxisValueTypeface = null;
    public Typeface xAxisTypeface = null;

    /**
     * Keeps the chart to configure and sets the scale factor, the Y label count, the no-animation
     * marker and linear easing.
     */
    public CombinedChartBuilder(CombinedChart combinedChart, CombinedChart descriptor) {
        this.chart = combinedChart;
        this.axisScaleFactor = 1.2f;
        this.axisLabelCount = 6;
        this.animateXDuration = Integer.MIN_VALUE;
        this.animateEasing = com.github.mikephil.charting.animation.Easing.Linear;
    }

    /**
     * Static helper with a bitmask for defaulted arguments: when mask & 2 is non-zero, the given
     * easing is replaced with Linear before the null check, so the caller may pass null for it.
     * Stores the duration and easing for apply; any duration other than Integer.MIN_VALUE turns
     * the animation on.
     */
    public static CombinedChartBuilder animate(CombinedChartBuilder combinedChartBuilder, int duration, com.github.mikephil.charting.animation.Easing.EasingFunction easing, int mask) {
        if ((mask & 2) != 0) {
            easing = com.github.mikephil.charting.animation.Easing.Linear;
        }
        Preconditions.checkNotNullParameter(easing, "easing");
        combinedChartBuilder.animateXDuration = duration;
        combinedChartBuilder.animateEasing = easing;
        return combinedChartBuilder;
    }

    /**
     * Writes the settings onto the chart in this order: chart behaviour, data, X axis, right axis,
     * left axis, marker, animation, visible range. setData has to come before the X label count,
     * which reads chart.getData(). Returns this so the call can end a setter chain.
     */
    public final CombinedChartBuilder apply() {
        float rightMinimum;
        float leftMinimum;
        float leftMaximum;
        com.github.mikephil.charting.data.CombinedData data = this.combinedData;
        // Without data, the chart is not touched at all, not even its no-data text or color.
        if (data != null) {
            this.chart.setNoDataText(this.noDataText);
            this.chart.setNoDataTextColor(this.noDataTextColor);
            this.chart.setDrawBarShadow(false);
            // A background color of 0 is fully transparent.
            this.chart.setBackgroundColor(0);
            this.chart.getDescription().setEnabled(false);
            this.chart.setBackgroundColor(0);
            this.chart.setDoubleTapToZoomEnabled(false);
            this.chart.setPinchZoom(false);
            this.chart.setScaleXEnabled(false);
            this.chart.setScaleYEnabled(false);
            this.chart.getLegend().setEnabled(false);
            this.chart.setHighlightFullBarEnabled(this.highlightFullBarEnabled);
            // Clearing before setting means a formatter from an earlier apply does not survive
            // when the matching field is now null.
            this.chart.getAxisLeft().setValueFormatter((com.github.mikephil.charting.formatter.ValueFormatter) null);
            this.chart.getAxisRight().setValueFormatter((com.github.mikephil.charting.formatter.ValueFormatter) null);
            this.chart.getXAxis().setValueFormatter((com.github.mikephil.charting.formatter.ValueFormatter) null);
            this.chart.setData(data);
            this.chart.getXAxis().setLabelRotationAngle(0.0f);
            this.chart.getXAxis().setDrawLabels(this.xAxisEnabled);
            this.chart.getXAxis().setDrawGridLines(this.xAxisDrawGridLines);
            this.chart.getXAxis().setTextColor(this.xAxisTextColor);
            this.chart.getXAxis().setTextSize(this.xAxisTextSize);
            if (this.xAxisTypeface != null) {
                this.chart.getXAxis().setTypeface(this.xAxisTypeface);
            }
            this.chart.getXAxis().setGridColor(this.xAxisGridColor);
            com.github.mikephil.charting.components.ComponentBase xAxisComponent = this.chart.getXAxis();
            float labelSize = this.xAxisGranularity;
            Objects.requireNonNull(xAxisComponent);
            // Label size is kept between 6 and 24 dp
            if (labelSize > 24.0f) {
                labelSize = 24.0f;
            }
            // Example: 30 becomes 24, 4 becomes 6 and the default 10 stays 10.
            xAxisComponent.setTextSize(labelSize < 6.0f ? 6.0f : labelSize);
            if (this.xAxisValueTypeface != null) {
                this.chart.getXAxis().setTypeface(this.xAxisValueTypeface);
            }
            this.chart.getXAxis().setDrawAxisLine(this.xAxisDrawAxisLine);
            this.chart.getXAxis().setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.values()[this.xAxisLabelPosition]);
            com.github.mikephil.charting.components.AxisBase xAxis = this.chart.getXAxis();
            // Granularity 1 keeps X labels on whole x values.
            xAxis.setGranularity(1.0f);
            xAxis.setGranularityEnabled(true);
            // Half a unit of padding on each side gives the end entries room; data from x = 0 to x
            // = 11 gives an axis from -0.5 to 11.5.
            if (!Float.isNaN(this.xAxisMinimum)) {
                this.chart.getXAxis().setAxisMinimum(this.xAxisMinimum - 0.5f);
            } else {
                this.chart.getXAxis().setAxisMinimum(data.getXMin() - 0.5f);
            }
            if (!Float.isNaN(this.xAxisMaximum)) {
                this.chart.getXAxis().setAxisMaximum(this.xAxisMaximum + 0.5f);
            } else {
                this.chart.getXAxis().setAxisMaximum(data.getXMax() + 0.5f);
            }
            com.github.mikephil.charting.formatter.ValueFormatter xFormatter = this.xAxisValueFormatter;
            if (xFormatter != null) {
                this.chart.getXAxis().setValueFormatter(xFormatter);
            }
            // One X label per entry, as counted by the chart data that setData installed above.
            this.chart.getXAxis().setLabelCount(this.chart.getData().getEntryCount());
            this.chart.getAxisRight().setDrawLabels(this.rightAxisEnabled);
            this.chart.getAxisRight().setDrawAxisLine(this.rightAxisDrawAxisLine);
            this.chart.getAxisRight().setTextColor(this.rightAxisTextColor);
            this.chart.getAxisRight().setLabelCount(this.axisLabelCount);
            this.chart.getAxisRight().setDrawGridLines(this.rightAxisDrawGridLines);
            // An unset minimum uses the minimum over all data, not only right-axis data, and is
            // never above zero: a data minimum of 5 gives 0, and -8 gives -8 before scaling.
            if (Float.isNaN(this.rightAxisMinimum)) {
                rightMinimum = Math.min(data.getYMin(), 0.0f);
            } else {
                rightMinimum = this.rightAxisMinimum;
            }
            if (Float.isNaN(this.rightAxisMaximum)) {
                // With no right-axis maximum set this only checks data; a configured right
                // maximum is used further down.
                Preconditions.checkNotNull(data);
            }
            // The right axis maximum is the highest value among data that uses the right axis
            List<com.github.mikephil.charting.data.BarLineScatterCandleBubbleData> rightAxisData = new ArrayList<>();
            // A data object is collected once if any of its data sets depends on the right axis;
            // the break stops scanning the rest of its sets.
            for (com.github.mikephil.charting.data.BarLineScatterCandleBubbleData barLineData : data.getAllData()) {
                Iterable dataSets = barLineData.getDataSets();
                Preconditions.checkNotNullExpressionValue(dataSets, "it.dataSets");
                for (Object dataSet : dataSets) {
                    if (((com.github.mikephil.charting.interfaces.datasets.IDataSet) dataSet).getAxisDependency() == com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT) {
                        rightAxisData.add(barLineData);
                        break;
                    }
                }
            }
            // Keeps the collected object with the largest getYMax; on a tie the first one stays,
            // and with no right-axis data the maximum below falls back to 0.
            com.github.mikephil.charting.data.BarLineScatterCandleBubbleData highest = null;
            for (com.github.mikephil.charting.data.BarLineScatterCandleBubbleData barLineData : rightAxisData) {
                if (highest == null || Float.compare(highest.getYMax(), barLineData.getYMax()) < 0) {
                    highest = barLineData;
                }
            }
            float rightMaximum = !Float.isNaN(this.rightAxisMaximum) ? this.rightAxisMaximum : (highest != null ? highest.getYMax() : 0.0f);
            // Configured bounds are scaled as well: a set right maximum of 100 becomes 120, and
            // right-axis data maxima of 40 and 75 give 75, then 90.
            this.chart.getAxisRight().setAxisMinimum(rightMinimum * this.axisScaleFactor);
            this.chart.getAxisRight().setAxisMaximum(rightMaximum * this.axisScaleFactor);
            com.github.mikephil.charting.formatter.ValueFormatter rightFormatter = this.rightValueFormatter;
            if (rightFormatter != null) {
                this.chart.getAxisRight().setValueFormatter(rightFormatter);
            }
            this.chart.getAxisLeft().setDrawLabels(this.leftAxisEnabled);
            this.chart.getAxisLeft().setDrawAxisLine(this.leftAxisDrawAxisLine);
            this.chart.getAxisLeft().setTextColor(this.leftAxisTextColor);
            this.chart.getAxisLeft().setLabelCount(this.axisLabelCount);
            this.chart.getAxisLeft().setDrawGridLines(this.leftAxisDrawGridLines);
            if (this.leftAxisTypeface != null) {
                this.chart.getAxisLeft().setTypeface(this.leftAxisTypeface);
            }
            // Same rule as the right axis: an unset minimum is the all-data minimum capped at
            // zero.
            if (Float.isNaN(this.leftAxisMinimum)) {
                leftMinimum = Math.min(data.getYMin(), 0.0f);
            } else {
                leftMinimum = this.leftAxisMinimum;
            }
            // An unset left maximum uses the maximum over all data, including data drawn against
            // the right axis.
            if (Float.isNaN(this.leftAxisMaximum)) {
                leftMaximum = data.getYMax();
            } else {
                leftMaximum = this.leftAxisMaximum;
            }
            this.chart.getAxisLeft().setAxisMinimum(leftMinimum * this.axisScaleFactor);
            this.chart.getAxisLeft().setAxisMaximum(leftMaximum * this.axisScaleFactor);
            com.github.mikephil.charting.formatter.ValueFormatter leftFormatter = this.leftValueFormatter;
            if (leftFormatter != null) {
                this.chart.getAxisLeft().setValueFormatter(leftFormatter);
            }
            // A null marker leaves whatever marker the chart already has.
            com.github.mikephil.charting.components.MarkerView markerContainerView = this.marker;
            if (markerContainerView != null) {
                this.chart.setMarker(markerContainerView);
            }
            // The chart and its animator are both started with the same duration and easing.
            if (this.animateXDuration != Integer.MIN_VALUE) {
                this.chart.animateX(this.animateXDuration, this.animateEasing);
                this.chart.getAnimator().animateX(this.animateXDuration, this.animateEasing);
            }
            // If only one of the two limits is set, the visible range is left as it is.
            if (!Float.isNaN(this.visibleXRangeMaximum) && !Float.isNaN(this.visibleXRangeMinimum)) {
                this.chart.setVisibleXRange(this.visibleXRangeMinimum, this.visibleXRangeMaximum);
            }
        }
        return this;
    }

    public final CombinedChartBuilder setAxisLinesEnabled(boolean xAxis, boolean leftAxis, boolean rightAxis) {
        this.xAxisDrawAxisLine = xAxis;
        this.leftAxisDrawAxisLine = leftAxis;
        this.rightAxisDrawAxisLine = rightAxis;
        return this;
    }

    public final CombinedChartBuilder setGridLinesEnabled(boolean xAxis, boolean leftAxis, boolean rightAxis) {
        this.xAxisDrawGridLines = xAxis;
        this.leftAxisDrawGridLines = leftAxis;
        this.rightAxisDrawGridLines = rightAxis;
        return this;
    }

    /**
     * Controls label drawing only; axis lines and grid lines are set through their own setters.
     */
    public final CombinedChartBuilder setAxesEnabled(boolean xAxis, boolean leftAxis, boolean rightAxis) {
        this.xAxisEnabled = xAxis;
        this.leftAxisEnabled = leftAxis;
        this.rightAxisEnabled = rightAxis;
        return this;
    }

    /**
     * With null data, apply changes nothing.
     */
    public final CombinedChartBuilder setData(com.github.mikephil.charting.data.CombinedData data) {
        this.combinedData = data;
        return this;
    }

    public final CombinedChartBuilder setLeftValueFormatter(com.github.mikephil.charting.formatter.ValueFormatter valueFormatter) {
        Preconditions.checkNotNullParameter(valueFormatter, "valueFormatter");
        this.leftValueFormatter = valueFormatter;
        return this;
    }

    /**
     * The formatter must be non-null; apply sets it after clearing the X-axis formatter.
     */
    public final CombinedChartBuilder setXAxisValueFormatter(com.github.mikephil.charting.formatter.ValueFormatter valueFormatter, boolean enabled) {
        Preconditions.checkNotNullParameter(valueFormatter, "valueFormatter");
        this.xAxisValueFormatter = valueFormatter;
        return this;
    }
}
