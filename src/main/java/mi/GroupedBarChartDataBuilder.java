/*
 * Builds one bar data set per series in a SeriesList and places them side by side with
 * MPAndroidChart's groupBars. Each bar becomes an entry at its list index. Bars are colored by the
 * comparator unless fixed colors are set, and each carries an icon from the inherited holders.
 * After all sets are added, every entry's data is replaced with a HighlightInfo that gathers the
 * items at that index across the sets, which is what ChartMarkerView looks for. Width and spacing
 * ratios are split by the series count before grouping.
 */
package mi;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.usage.BitmapHolder;
import app.usage.ChartComparator;
import app.usage.ChartData;
import app.usage.ChartSeries;
import app.usage.SeriesList;

public final class GroupedBarChartDataBuilder extends ChartDataBuilder {
    public final SeriesList groupData;
    public final ChartComparator dataProvider;
    public float barWidthRatio;
    public float barSpacingRatio = 0.6f;
    /**
     * This is the space between groups, passed to groupBars.
     */
    public float groupSpace = 0.3f;

    public GroupedBarChartDataBuilder(SeriesList groupData, ChartComparator scmChartDataProvider) {
        this.groupData = groupData;
        this.dataProvider = scmChartDataProvider;
        this.barWidthRatio = 0.1f;
    }

    public final Bitmap getIconBitmap(ChartSeries bars, int entry) {
        // Hidden series and negative indexes get no icon. Holders are reused cyclically, so with 3
        // holders, bar 4 takes holder 1.
        if (entry >= 0 && bars.visible && !dataSets.isEmpty()) {
            BitmapHolder holder = dataSets.get(entry % dataSets.size());
            if (holder != null) {
                return holder.getBitmap();
            }
        }
        return null;
    }

    /**
     * Copies the spacing ratio into barSpacing so the inherited field stays in step.
     */
    public ChartDataBuilder setGroupStyle(float groupSpace, float barWidthRatio, float barSpaceRatio) {
        this.groupSpace = groupSpace;
        this.barWidthRatio = barWidthRatio;
        this.barSpacingRatio = barSpaceRatio;
        this.barSpacing = this.barSpacingRatio;
        return this;
    }

    @Override
    public ChartDataBuilder setBarSpacing(float f) {
        this.barSpacingRatio = f;
        this.barSpacing = this.barSpacingRatio;
        return this;
    }

    @Override
    public com.github.mikephil.charting.interfaces.datasets.IBarDataSet build(com.github.mikephil.charting.data.BarData chartData) {
        // The ratios become per-series shares: with two series, 0.1 width becomes 0.05 and 0.6
        // spacing becomes 0.3.
        this.barWidthRatio /= (float) this.groupData.series.size();
        this.barSpacingRatio /= (float) this.groupData.series.size();
        int z = this.groupData.series.size();
        for (int i = 0; i < z; i++) {
            com.github.mikephil.charting.data.BarDataSet barDataSet;
            ArrayList<Integer> colors = new ArrayList<>();
            ChartSeries chartSeries = this.groupData.series.get(i);
            List<com.github.mikephil.charting.data.BarEntry> entries = new ArrayList<>();
            int barCount = chartSeries.bars.size();
            for (int j = 0; j < barCount; j++) {
                colors.add(dataProvider.getColor(chartSeries.bars.get(j)));
                BitmapDrawable drawable = getIconBitmap(chartSeries, j) != null ? new BitmapDrawable(GlobalAccess.getInstance().getResources(), getIconBitmap(chartSeries, j)) : null;
                float f = (float) j;
                float floatValue = dataProvider.getChartValue(chartSeries.bars.get(j));
                Object obj = chartSeries.bars.get(j);
                entries.add(new com.github.mikephil.charting.data.BarEntry(f, floatValue, drawable, obj));
            }
            barDataSet = new com.github.mikephil.charting.data.BarDataSet(entries, "");
            barDataSet.setVisible(chartSeries.visible);
            // Fixed colors apply to every series alike; otherwise each bar keeps its comparator
            // color.
            if (!this.colors.isEmpty()) {
                barDataSet.setColors(this.colors);
            } else {
                barDataSet.setColors(colors);
            }
            barDataSet.setAxisDependency(this.axisDependency);
            // A bar highlights only when the builder allows it and its own series is enabled.
            barDataSet.setHighlightEnabled(this.highlightEnabled && chartSeries.enabled);
            com.github.mikephil.charting.formatter.ValueFormatter formatter = this.valueFormatter;
            if (formatter != null) {
                barDataSet.setValueFormatter(formatter);
            }
            barDataSet.setDrawValues(this.drawValues);
            applyValueStyle(barDataSet);
            barDataSet.setValueTextColor(this.valueTextColor);
            chartData.addDataSet(barDataSet);
        }
        // Collect the entries sharing an x index across all data sets, so the marker can show them together
        List<com.github.mikephil.charting.interfaces.datasets.IBarDataSet> dataSets = chartData.getDataSets();
        HashMap<Integer, HighlightInfo> entries2 = new HashMap<>();
        // Scans every set on chartData, including any added before this call, so those sets join
        // the grouping by index too.
        for (com.github.mikephil.charting.interfaces.datasets.IBarDataSet entryCount : dataSets) {
            int entryCount2 = entryCount.getEntryCount();
            for (int i2 = 0; i2 < entryCount2; i2++) {
                ChartData chartData3;
                HighlightInfo entry = entries2.get(i2);
                if (entry == null) {
                    entry = new HighlightInfo();
                }
                Object object = entryCount.getEntryForIndex(i2).getData();
                if (object instanceof ChartData) {
                    chartData3 = (ChartData) object;
                } else {
                    chartData3 = null;
                }
                if (entry.selectedEntries == null) {
                    entry.selectedEntries = new ArrayList<>();
                }
                if (chartData3 != null) {
                    ArrayList<ChartData> dataList = entry.selectedEntries;
                    if (dataList != null) {
                        dataList.add(chartData3);
                    }
                }
                // The holder is picked by index modulo the holder count, matching the icon choice.
                // It is rewritten for each set but always resolves to the same holder.
                entry.dataSet = this.dataSets.isEmpty() ? null : this.dataSets.get(i2 % this.dataSets.size());
                entries2.put(i2, entry);
            }
        }
        // Every entry at the same index gets the same HighlightInfo object, which replaces the raw
        // item stored on it above.
        for (com.github.mikephil.charting.interfaces.datasets.IBarDataSet entryCount : dataSets) {
            int entryCount2 = entryCount.getEntryCount();
            for (int i3 = 0; i3 < entryCount2; i3++) {
                entryCount.getEntryForIndex(i3).setData(entries2.get(i3));
            }
        }
        // groupBars reads the bar width, so the per-series spacing ratio is set as that width
        // first. Groups are then laid out from x = -0.5.
        chartData.setBarWidth(this.barSpacingRatio);
        chartData.groupBars(-0.5f, this.groupSpace, this.barWidthRatio);
        for (com.github.mikephil.charting.interfaces.datasets.IBarDataSet entryCount : chartData.getDataSets()) {
            entryCount.setDrawIcons(true);
        }
        return null;
    }
}
