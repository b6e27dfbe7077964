package app.common;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.view.ViewCompat;

import com.github.mikephil.charting.charts.CombinedChart;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import checks.Preconditions;

/**
 * Collects chart settings and writes them all to a CombinedChart in apply; NaN limits mean they
 * come from the data.
 */
public final class CombinedChartBuilder {
    public final CombinedChart chart;
    public q3.CombinedChartData combinedData;

    public m3.ChartEasing.Function animateEasing;
    public int animateXDuration;
    public int axisLabelCount;
    public float axisScaleFactor;
    public p3.MarkerContainerView marker;

    public boolean leftAxisEnabled = true;
    public boolean rightAxisEnabled;
    public boolean xAxisEnabled = true;
    public boolean leftAxisDrawAxisLine = true;
    public boolean rightAxisDrawAxisLine;
    public boolean xAxisDrawAxisLine = true;
    public boolean leftAxisDrawGridLines = true;
    public boolean rightAxisDrawGridLines = true;
    public boolean xAxisDrawGridLines = true;
    public float leftAxisMinimum = Float.NaN;
    public float rightAxisMinimum = Float.NaN;
    public float xAxisMinimum = Float.NaN;
    public float leftAxisMaximum = Float.NaN;
    public float rightAxisMaximum = Float.NaN;
    public float xAxisMaximum = Float.NaN;
    public float visibleXRangeMinimum = Float.NaN;
    public float visibleXRangeMaximum = Float.NaN;
    public boolean highlightFullBarEnabled;
    public int leftAxisTextColor = ViewCompat.MEASURED_STATE_MASK;
    public int rightAxisTextColor = ViewCompat.MEASURED_STATE_MASK;
    public int xAxisTextColor = ViewCompat.MEASURED_STATE_MASK;
    public float xAxisTextSize = 10.0f;
    public int xAxisGridColor = ViewCompat.MEASURED_STATE_MASK;
    public float xAxisGranularity = 10.0f;
    public String noDataText = "No chart data available.";
    public int noDataTextColor = Color.rgb(247, 189, 51);
    public int xAxisLabelPosition = 2;
    public r3.AxisValueFormatter leftValueFormatter = null;
    public r3.AxisValueFormatter rightValueFormatter = null;
    public r3.AxisValueFormatter xAxisValueFormatter = null;
    public Typeface leftAxisTypeface = null;
    public Typeface xAxisValueTypeface = null;
    public Typeface xAxisTypeface = null;

    /**
     * The descriptor argument is not stored.
     */
    public CombinedChartBuilder(CombinedChart combinedChart, ti.ChartDescriptor descriptor) {
        this.chart = combinedChart;
        this.axisScaleFactor = 1.2f;
        this.axisLabelCount = 6;
        // Integer.MIN_VALUE marks that no animation was asked for.
        this.animateXDuration = Integer.MIN_VALUE;
        this.animateEasing = m3.ChartEasing.DEFAULT;
    }

    /**
     * Bit 2 of mask swaps the given easing for the fallback easing.
     */
    public static CombinedChartBuilder animate(CombinedChartBuilder combinedChartBuilder, int duration, m3.ChartEasing.Function easing, int mask) {
        if ((mask & 2) != 0) {
            easing = m3.ChartEasing.FALLBACK;
        }
        Preconditions.checkNotNullParameter(easing, "easing");
        combinedChartBuilder.animateXDuration = duration;
        combinedChartBuilder.animateEasing = easing;
        return combinedChartBuilder;
    }

    public final CombinedChartBuilder apply() {
        float rightMinimum;
        float leftMinimum;
        float leftMaximum;
        q3.CombinedChartData data = this.combinedData;
        // Without data apply changes nothing on the chart.
        if (data != null) {
            this.chart.setNoDataText(this.noDataText);
            this.chart.setNoDataTextColor(this.noDataTextColor);
            this.chart.setDrawBarShadow(false);
            this.chart.setBackgroundColor(0);
            this.chart.getDescription().enabled = false;
            this.chart.setBackgroundColor(0);
            this.chart.setDoubleTapToZoomEnabled(false);
            this.chart.setPinchZoom(false);
            this.chart.setScaleXEnabled(false);
            this.chart.setScaleYEnabled(false);
            this.chart.getLegend().enabled = false;
            this.chart.setHighlightFullBarEnabled(this.highlightFullBarEnabled);
            // Formatters are reset to null before setting data so earlier ones are not kept; the
            // configured ones are set again further down.
            this.chart.getAxisLeft().setValueFormatter((r3.AxisValueFormatter) null);
            this.chart.getAxisRight().setValueFormatter((r3.AxisValueFormatter) null);
            this.chart.getXAxis().setValueFormatter((r3.AxisValueFormatter) null);
            this.chart.setData(data);
            this.chart.getXAxis().labelRotation = 0.0f;
            this.chart.getXAxis().drawLabels = this.xAxisEnabled;
            this.chart.getXAxis().drawGridLines = this.xAxisDrawGridLines;
            this.chart.getXAxis().textColor = this.xAxisTextColor;
            this.chart.getXAxis().setTextSize(this.xAxisTextSize);
            if (this.xAxisTypeface != null) {
                this.chart.getXAxis().typeface = this.xAxisTypeface;
            }
            this.chart.getXAxis().gridColor = this.xAxisGridColor;
            p3.BaseComponent xAxisComponent = this.chart.getXAxis();
            // The x-axis granularity field sets the label text size, not the step.
            float labelSize = this.xAxisGranularity;
            Objects.requireNonNull(xAxisComponent);
            // Label size is kept between 6 and 24 dp
            if (labelSize > 24.0f) {
                labelSize = 24.0f;
            }
            // For example 30 becomes 24 and 4 becomes 6, both then turned into pixels.
            xAxisComponent.labelTextSize = x3.ChartUtils.convertDpToPixel(labelSize < 6.0f ? 6.0f : labelSize);
            if (this.xAxisValueTypeface != null) {
                this.chart.getXAxis().valueTypeface = this.xAxisValueTypeface;
            }
            this.chart.getXAxis().enabled = this.xAxisDrawAxisLine;
            this.chart.getXAxis().labelPosition = this.xAxisLabelPosition;
            p3.BaseAxis xAxis = this.chart.getXAxis();
            // The step between x labels is fixed at 1.
            xAxis.granularity = 1.0f;
            xAxis.granularityEnabled = true;
            if (!Float.isNaN(this.xAxisMinimum)) {
                // Half a unit on each side keeps the first and last bars whole. With data from 0
                // to 11 the axis runs from -0.5 to 11.5.
                this.chart.getXAxis().setAxisMinimum(this.xAxisMinimum - 0.5f);
            } else {
                this.chart.getXAxis().setAxisMinimum(data.xMin - 0.5f);
            }
            if (!Float.isNaN(this.xAxisMaximum)) {
                this.chart.getXAxis().setAxisMaximum(this.xAxisMaximum + 0.5f);
            } else {
                this.chart.getXAxis().setAxisMaximum(data.xMax + 0.5f);
            }
            r3.AxisValueFormatter xFormatter = this.xAxisValueFormatter;
            if (xFormatter != null) {
                this.chart.getXAxis().setValueFormatter(xFormatter);
            }
            // One x label is requested per entry in the data.
            this.chart.getXAxis().setLabelCount(((q3.CombinedChartData) this.chart.getData()).getEntryCount());
            this.chart.getAxisRight().drawLabels = this.rightAxisEnabled;
            this.chart.getAxisRight().enabled = this.rightAxisDrawAxisLine;
            this.chart.getAxisRight().textColor = this.rightAxisTextColor;
            this.chart.getAxisRight().setLabelCount(this.axisLabelCount);
            this.chart.getAxisRight().drawGridLines = this.rightAxisDrawGridLines;
            if (Float.isNaN(this.rightAxisMinimum)) {
                // The minimum is capped at 0 so the axis always includes zero when the data is all
                // positive.
                rightMinimum = Math.min(data.yMin, 0.0f);
            } else {
                rightMinimum = this.rightAxisMinimum;
            }
            if (Float.isNaN(this.rightAxisMaximum)) {
                // With no right-axis maximum set this only checks data; the configured right
                // maximum itself is never used.
                Preconditions.checkNotNull(data);
            }
            // The right axis maximum is the highest value among data that uses the right axis
            List<q3.BarLineData> rightAxisData = new ArrayList<>();
            // A data group counts once if any of its data sets uses the right axis.
            for (q3.BarLineData barLineData : data.getAllData()) {
                Iterable dataSets = barLineData.dataSets;
                Preconditions.checkNotNullExpressionValue(dataSets, "it.dataSets");
                for (Object dataSet : dataSets) {
                    if (((u3.ChartDataSet) dataSet).getAxisDependency() == p3.SideAxis.Side.RIGHT) {
                        rightAxisData.add(barLineData);
                        break;
                    }
                }
            }
            q3.BarLineData highest = null;
            for (q3.BarLineData barLineData : rightAxisData) {
                if (highest == null || Float.compare(highest.yMax, barLineData.yMax) < 0) {
                    highest = barLineData;
                }
            }
            // With no group on the right axis the maximum is 0.
            float rightMaximum = highest != null ? highest.yMax : 0.0f;
            // Both limits are multiplied by the scale factor (1.2 by default): data from 0 to 50
            // gives an axis from 0 to 60. A negative minimum moves further down the same way.
            this.chart.getAxisRight().setAxisMinimum(rightMinimum * this.axisScaleFactor);
            this.chart.getAxisRight().setAxisMaximum(rightMaximum * this.axisScaleFactor);
            r3.AxisValueFormatter rightFormatter = this.rightValueFormatter;
            if (rightFormatter != null) {
                this.chart.getAxisRight().setValueFormatter(rightFormatter);
            }
            this.chart.getAxisLeft().drawLabels = this.leftAxisEnabled;
            this.chart.getAxisLeft().enabled = this.leftAxisDrawAxisLine;
            this.chart.getAxisLeft().textColor = this.leftAxisTextColor;
            this.chart.getAxisLeft().setLabelCount(this.axisLabelCount);
            this.chart.getAxisLeft().drawGridLines = this.leftAxisDrawGridLines;
            if (this.leftAxisTypeface != null) {
                this.chart.getAxisLeft().typeface = this.leftAxisTypeface;
            }
            if (Float.isNaN(this.leftAxisMinimum)) {
                leftMinimum = Math.min(data.yMin, 0.0f);
            } else {
                leftMinimum = this.leftAxisMinimum;
            }
            if (Float.isNaN(this.leftAxisMaximum)) {
                leftMaximum = data.yMax;
            } else {
                leftMaximum = this.leftAxisMaximum;
            }
            this.chart.getAxisLeft().setAxisMinimum(leftMinimum * this.axisScaleFactor);
            this.chart.getAxisLeft().setAxisMaximum(leftMaximum * this.axisScaleFactor);
            r3.AxisValueFormatter leftFormatter = this.leftValueFormatter;
            if (leftFormatter != null) {
                this.chart.getAxisLeft().setValueFormatter(leftFormatter);
            }
            p3.MarkerContainerView markerContainerView = this.marker;
            if (markerContainerView != null) {
                this.chart.setMarker(markerContainerView);
            }
            if (this.animateXDuration != Integer.MIN_VALUE) {
                // The animation is started on the chart and again directly on its animator.
                this.chart.animateX(this.animateXDuration, this.animateEasing);
                this.chart.animator.animateX(this.animateXDuration, this.animateEasing);
            }
            // A visible range is set only when both ends have been given.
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

    public final CombinedChartBuilder setAxesEnabled(boolean xAxis, boolean leftAxis, boolean rightAxis) {
        this.xAxisEnabled = xAxis;
        this.leftAxisEnabled = leftAxis;
        this.rightAxisEnabled = rightAxis;
        return this;
    }

    public final CombinedChartBuilder setData(q3.CombinedChartData data) {
        this.combinedData = data;
        return this;
    }

    public final CombinedChartBuilder setLeftValueFormatter(r3.AxisValueFormatter valueFormatter) {
        Preconditions.checkNotNullParameter(valueFormatter, "valueFormatter");
        this.leftValueFormatter = valueFormatter;
        return this;
    }

    public final CombinedChartBuilder setXAxisValueFormatter(r3.AxisValueFormatter valueFormatter, boolean enabled) {
        Preconditions.checkNotNullParameter(valueFormatter, "valueFormatter");
        this.xAxisValueFormatter = valueFormatter;
        // The enabled flag is stored on the formatter, not on the builder.
        valueFormatter.enabled = enabled;
        return this;
    }
}
