/*
 * Abstract fragment base for usage charts that holds the filter state subclasses fill in. It
 * supplies ChartComparator strategies that map each chart item to a color, a label and a value,
 * and groups bars that share a label into series. It also builds the chart's tap marker, whose
 * inner UsageMarkerView fills the month, consumed, generated and max-demand rows. Subclasses
 * provide the view cache through getCachedView and clearViews, plus the unit text, and
 * onDestroyView empties that cache. Labels and marker text read usageFilterData, so it must be set
 * before either is drawn.
 */
package usage;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.ui.BaseFragment;
import app.common.CommonHelper;
import app.common.ViewUtilsKt;
import config.AppConfig;
import app.account3.HideShowData;
import mi.HighlightInfo;
import mi.ChartMarkerView;
import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import kotlin.UninitializedPropertyAccessException;
import app.task.DatabaseQueryTask;
import app.task.QueryTask;
import app.usage.BarData;
import app.usage.ChartComparator;
import app.usage.ChartData;
import app.usage.ChartSeries;
import app.usage.FilterState;
import app.usage.ParsedItem;
import app.usage.SeriesList;
import app.usage.UsageFilter;
import app.usage.UsageFilter2;
import app.usage.UsageItem;
import app.usage.UsageLabelItem;
import app.usage.UsageRecord;
import app.usage.UsageSummary;
import app.chart.BaseAdapterModule;

/**
 * Subclasses must supply getCachedView, clearViews and getUnit. createMarkerView expects
 * getCachedView(R.id.usageChart) to return a CombinedChart, so it only works while the fragment's
 * view exists.
 */
public abstract class UsageChartFragment extends BaseFragment {
    /**
     * Selects the max-demand rule in the marker. With 1, the row needs the Usage.Demand permission
     * and account type 2, and the value gets " KW". With 2, the row needs Water.WaterAllocation
     * among the enabled types, and the value gets " HCF". Any other value never shows that row.
     */
    public int meterType = 1;
    /**
     * These three act as lateinit-style backing fields: their getters throw
     * UninitializedPropertyAccessException while they are null. Only usageFilterData has a setter,
     * so the other two are assigned directly.
     */
    public UsageFilter2 usageFilterData;
    public FilterState compareFilterData;
    public UsageFilter demandResponseFilterData;

    /**
     * Comparator for rate-tier charts; every item passed to it must be a RateTier.
     */
    public final ChartComparator colorDataProvider = new ColoredChartDataProvider();
    /**
     * Default comparator that dispatches on the concrete ChartData subtype. The instanceof checks
     * run in this order, so an item matching several types takes the first matching branch.
     */
    public final ChartComparator chartDataProvider = new ChartComparator() {
        @Override
        public int getColor(ChartData chartData) {
            if (chartData instanceof BarData) {
                BarData barData = (BarData) chartData;
                // Absolute bars take the source's solar generation color and all other bars take
                // its usage color. Color.parseColor throws IllegalArgumentException when the
                // string cannot be parsed.
                return Color.parseColor(barData.absolute ? barData.source.solarGenerationColor : barData.source.usageColorCode);
            } else if (chartData instanceof UsageLabelItem) {
                Application application = GlobalAccess.instance;
                Context applicationContext = application.getApplicationContext();
                TypedValue typedValue = new TypedValue();
                // Resolves the theme attribute on the application context with resolveRefs true,
                // so a reference to a color resource yields its final value. A non-color result
                // falls back to -1, which as an ARGB int is opaque white.
                applicationContext.getTheme().resolveAttribute(R.attr.scmTilTextColor, typedValue, true);
                int type = typedValue.type;
                // 28..31 are the color types of TypedValue
                return type >= 28 && type <= 31 ? typedValue.data : -1;
            } else if (chartData instanceof UsageItem) {
                UsageItem usageItem = (UsageItem) chartData;
                return Color.parseColor(usageItem.usage.colorCode);
            } else if (chartData instanceof ParsedItem) {
                ParsedItem parsedItem = (ParsedItem) chartData;
                return Color.parseColor(parsedItem.source.color);
            } else {
                // Any subtype not matched above gets the solar bar color resource.
                Context context = GlobalAccess.getAppContext();
                return context.getColor(R.color.solar_bar_color);
            }
        }

        @Override
        public String getLabel(ChartData chartData) {
            if (chartData instanceof BarData) {
                // For BarData the label depends on the filter's netUsage flag: title when it is
                // set, primaryLabel otherwise. Because this reads usageFilterData, it throws if
                // the filter was never assigned.
                return getUsageFilterData().getFilterSelection().netUsage ? ((BarData) chartData).title :
                        ((BarData) chartData).primaryLabel;
            } else if (chartData instanceof UsageLabelItem) {
                return ((UsageLabelItem) chartData).primaryLabel;
            } else if (chartData instanceof UsageItem) {
                return ((UsageItem) chartData).name;
            } else if (chartData instanceof ParsedItem) {
                return ((ParsedItem) chartData).name;
            } else {
                // Unrecognized types all share the empty label, so groupByLabel puts them under a
                // single key.
                return "";
            }
        }

        @Override
        public float getChartValue(ChartData chartData) {
            return chartData.getValue();
        }
    };

    /**
     * Returns the filter, or throws UninitializedPropertyAccessException while it is still null.
     * getLabel, createMarkerView and drawDetails all depend on it being set first.
     */
    public final UsageFilter2 getUsageFilterData() {
        UsageFilter2 usageFilterData = this.usageFilterData;
        if (usageFilterData == null) {
            throw new UninitializedPropertyAccessException("lateinit property usageFilterData has not been initialized");
        }
        return usageFilterData;
    }

    public final void setUsageFilterData(UsageFilter2 usageFilterData) {
        this.usageFilterData = usageFilterData;
    }

    public final FilterState getCompareFilterData() {
        FilterState filterState = this.compareFilterData;
        if (filterState != null) {
            return filterState;
        }
        throw new UninitializedPropertyAccessException("lateinit property compareFilterData has not been initialized");
    }


    /**
     * Same null guard, for the demand-response filter.
     */
    public final UsageFilter getDemandResponseFilterData() {
        UsageFilter usageFilter = this.demandResponseFilterData;
        if (usageFilter != null) {
            return usageFilter;
        }
        throw new UninitializedPropertyAccessException("lateinit property demandResponseFilterData has not been initialized");
    }


    /**
     * Map keyed by view id, kept in insertion order, available for subclasses' getCachedView
     * lookups.
     */
    public Map<Integer, View> viewsById = new LinkedHashMap<>();

    @Override
    public abstract void clearViews();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown so that the subclass cache is emptied each time the
        // view hierarchy is destroyed, and a recreated layout is looked up afresh.
        clearViews();
    }

    /**
     * createMarkerView casts this method's result for R.id.usageChart to CombinedChart.
     */
    public abstract View getCachedView(int id);

    /**
     * Unit text appended to every marker value; the marker also checks it for the currency symbol.
     */
    public abstract String getUnit();

    /**
     * Builds the tap marker for the usage chart. The chart is fetched through getCachedView and
     * used both for the context and as the marker's anchor.
     */
    public final com.github.mikephil.charting.components.MarkerView createMarkerView(boolean isCompareZipFilter, UsageSummary summaryData) {
        // In compare-zip mode both marker flags are false. That hides the generation row and takes
        // the average-based coloring path. Otherwise the generation row follows netUsage and the
        // cost path follows showDailyFilter.
        if (isCompareZipFilter) {
            return new ChartMarkerView(((CombinedChart) getCachedView(R.id.usageChart)).getContext(),
                    R.layout.layout_usage_markerview,
                    ((CombinedChart) getCachedView(R.id.usageChart)), new UsageMarkerView(false, false, getUnit(), summaryData));
        } else {
            return new ChartMarkerView(((CombinedChart) getCachedView(R.id.usageChart)).getContext(),
                    R.layout.layout_usage_markerview,
                    ((CombinedChart) getCachedView(R.id.usageChart)), new UsageMarkerView(getUsageFilterData().getFilterSelection().netUsage, getUsageFilterData().showDailyFilter, getUnit(), summaryData));
        }
    }

    /**
     * Groups without sorting: mask 4 tells the helper to replace the flag with false.
     */
    public final SeriesList groupByLabel(ChartComparator chartComparator, ChartSeries chartSeries) {
        return groupByLabel$default(this, chartComparator, chartSeries, false, 4, null);
    }

    /**
     * Default-argument bridge: bit 4 of i marks z as defaulted and obj is ignored. Labels are
     * collected in the order they first appear, and the result gets one entry per distinct label,
     * looked up in hashMap. For example, bars labelled A, B, A give two entries, A then B.
     */
    public static SeriesList groupByLabel$default(UsageChartFragment usageChartFragment, ChartComparator chartComparator, ChartSeries chartSeries, boolean z, int i, Object obj) {
        if ((i & 4) != 0) {
            z = false;
        }
        // Capacities are sized to the bar count, which is the upper bound on distinct labels.
        HashMap hashMap = new HashMap(chartSeries.bars.size());
        ArrayList arrayList = new ArrayList(chartSeries.bars.size());
        ArrayList arrayList2 = new ArrayList(chartSeries.bars.size());
        SeriesList seriesList = new SeriesList(arrayList2, null);
        // When sorting is requested, Collections.sort reorders the caller's bars list in place
        // with the comparator, so chartSeries itself changes.
        if (z) {
            Collections.sort(chartSeries.bars, chartComparator);
        }
        for (ChartData chartData : chartSeries.bars) {
            String label = chartComparator.getLabel(chartData);
            ChartSeries chartSeries2 = (ChartSeries) hashMap.get(label);
            // A label not yet in the map gets a fresh empty series. The item, label, map and
            // series are then handed together to AutoPayUtils.registerListener.
            if (chartSeries2 == null) {
                chartSeries2 = new ChartSeries(new ArrayList(), null);
            }
            // Keeps each label once, at the position where it was first seen.
            if (!arrayList.contains(label)) {
                arrayList.add(label);
            }
            AutoPayUtils.registerListener(chartSeries2, chartData, label, "<set-?>", hashMap, label, chartSeries2);
        }
        // Output order follows first appearance, not the HashMap's iteration order.
        for (String key : (ArrayList<String>) arrayList) {
            Object series = hashMap.get(key);
            seriesList.series.add((ChartSeries) series);
        }
        return seriesList;
    }

    /**
     * Inner class so that it can read the enclosing fragment's context, filter data and meterType.
     */
    public final class UsageMarkerView extends BaseAdapterModule {
        public final boolean showGeneration;
        public final boolean showCost;
        public final String unit;
        public final UsageSummary summaryData;

        /**
         * showGeneration controls the generation row. showCost selects the first-record usage
         * color instead of the average-based colors. unit is appended to each value, and
         * summaryData may be null.
         */
        public UsageMarkerView(boolean z, boolean z2, String str, UsageSummary usageSummary) {
            this.showGeneration = z;
            this.showCost = z2;
            this.unit = str;
            this.summaryData = usageSummary;
        }

        /**
         * Fills the marker for one highlight. It gathers the month, consumed, generated and
         * max-demand values from the highlighted bars, then chooses the consumed swatch color and
         * text, then updates the rows. Any value it cannot find stays an empty string.
         */
        @Override
        public void drawDetails(HighlightInfo highlightInfo, com.github.mikephil.charting.data.Entry chartViewport, com.github.mikephil.charting.highlight.Highlight renderTransform, com.github.mikephil.charting.components.MarkerView markerContainerView) {
            UsageSummary summary = this.summaryData;
            if (summary != null) {
                ArrayList<UsageRecord> records = summary.usageRecords;
                if (records != null) {
                    UsageRecord firstRecord = kotlin.collections.CollectionsKt.firstOrNull(records);
                }
            }
            UsageSummary summary2 = this.summaryData;
            ArrayList<UsageRecord> records2;
            UsageRecord record2;
            String generationColor;
            // The generation swatch color comes from the first usage record only. A null summary,
            // a null list or an empty list leaves it null, and the swatch is then left untouched.
            if (summary2 != null && (records2 = summary2.usageRecords) != null && (record2 = kotlin.collections.CollectionsKt.firstOrNull(records2)) != null) {
                generationColor = record2.solarGenerationColor;
            } else {
                generationColor = null;
            }
            // Requires the fragment to be attached, because getContext() is dereferenced directly.
            Context context = UsageChartFragment.this.getContext();
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.scmTextColorBlack, typedValue, true);
            int type = typedValue.type;
            int maxDemandColor;
            // 28..31 are the color types of TypedValue
            if (type >= 28 && type <= 31) {
                maxDemandColor = typedValue.data;
            } else {
                maxDemandColor = -1;
            }
            // Average used for the low, mid and high thresholds; it is 0.0 when there is no
            // summary.
            UsageSummary summary3 = this.summaryData;
            double average;
            if (summary3 != null) {
                average = summary3.averageThisValue;
            } else {
                average = 0.0;
            }
            // A filter label of "D" puts the unit before each value in every text built below; any
            // other label puts it after.
            String selectedItem = getUsageFilterData().getFilterSelection().label;
            ArrayList<ChartData> selectedEntries = highlightInfo.selectedEntries;
            String generated = "";
            double usageValue;
            String consumed;
            String month;
            String maxDemand;
            // Selected entries take precedence over the full entry list. The first element must
            // exist and be a BarData, because its primaryLabel becomes the month.
            if (selectedEntries != null) {
                month = ((BarData) selectedEntries.get(0)).primaryLabel;
                ArrayList<ChartData> entries = highlightInfo.selectedEntries;
                usageValue = 0.0;
                maxDemand = "";
                String consumedValue = "";
                String generatedValue = "";
                // Each BarData in the loop overwrites usageValue and maxDemand, so the last bar's
                // source wins. Titles match "Generated" and "Consumed" case-insensitively.
                for (ChartData chartData : entries) {
                    if (chartData instanceof BarData) {
                        BarData barData = (BarData) chartData;
                        usageValue = barData.source.usageValue;
                        if (text.StringUtils.equals(barData.title, "Generated", true)) {
                            // Negative values are shown as magnitudes. For example, -3.456 becomes
                            // the string "3.456", which is then formatted with the "%.2f" pattern.
                            generatedValue = String.valueOf(Math.abs(chartData.getValue()));
                            // If parseDouble throws NumberFormatException, the raw string is kept
                            // and not formatted.
                            boolean isNumber = false;
                            try {
                                Double.parseDouble(generatedValue);
                                isNumber = true;
                            } catch (NumberFormatException e) {
                            }
                            if (isNumber) {
                                generatedValue = AutoPayUtils.formatAndCopy(new Object[]{new BigDecimal(generatedValue)}, 1, "%.2f", "format(format, *args)");
                            }
                        } else if (text.StringUtils.equals(barData.title, "Consumed", true)) {
                            consumedValue = String.valueOf(Math.abs(chartData.getValue()));
                            boolean isNumber = false;
                            try {
                                Double.parseDouble(consumedValue);
                                isNumber = true;
                            } catch (NumberFormatException e) {
                            }
                            if (isNumber) {
                                consumedValue = AutoPayUtils.formatAndCopy(new Object[]{new BigDecimal(consumedValue)}, 1, "%.2f", "format(format, *args)");
                            }
                        }
                        maxDemand = barData.source.demandValue;
                    }
                }
                consumed = consumedValue;
                generated = generatedValue;
            } else {
                // With no selection, the full entries list is read the same way. Here generated
                // keeps its initial empty string when no Generated bar exists.
                ArrayList<ChartData> allEntries = highlightInfo.entries;
                if (allEntries != null) {
                    month = ((BarData) allEntries.get(0)).primaryLabel;
                    ArrayList<ChartData> entries = highlightInfo.entries;
                    consumed = "";
                    maxDemand = "";
                    usageValue = 0.0;
                    for (ChartData chartData : entries) {
                        if (chartData instanceof BarData) {
                            BarData barData = (BarData) chartData;
                            usageValue = barData.source.usageValue;
                            if (text.StringUtils.equals(barData.title, "Generated", true)) {
                                generated = String.valueOf(Math.abs(chartData.getValue()));
                                boolean isNumber = false;
                                try {
                                    Double.parseDouble(generated);
                                    isNumber = true;
                                } catch (NumberFormatException e) {
                                }
                                if (isNumber) {
                                    generated = AutoPayUtils.formatAndCopy(new Object[]{new BigDecimal(generated)}, 1, "%.2f", "format(format, *args)");
                                }
                            } else if (text.StringUtils.equals(barData.title, "Consumed", true)) {
                                consumed = String.valueOf(Math.abs(chartData.getValue()));
                                boolean isNumber = false;
                                try {
                                    Double.parseDouble(consumed);
                                    isNumber = true;
                                } catch (NumberFormatException e) {
                                }
                                if (isNumber) {
                                    consumed = AutoPayUtils.formatAndCopy(new Object[]{new BigDecimal(consumed)}, 1, "%.2f", "format(format, *args)");
                                }
                            }
                            maxDemand = barData.source.demandValue;
                        }
                    }
                } else {
                    // With no entries at all, every text field stays empty.
                    usageValue = 0.0;
                    consumed = "";
                    month = "";
                    maxDemand = "";
                }
            }
            // Fallback currency symbol used when the settings have no CurrencyFormat entry.
            String defaultCurrency = "$";
            String consumedColor;
            String consumedText;
            // Cost mode: the swatch uses the first usage record's usage color rather than the
            // average-based colors.
            if (this.showCost) {
                UsageSummary summary4 = this.summaryData;
                ArrayList<UsageRecord> records4;
                UsageRecord record4;
                if (summary4 != null && (records4 = summary4.usageRecords) != null && (record4 = kotlin.collections.CollectionsKt.firstOrNull(records4)) != null) {
                    consumedColor = record4.usageColorCode;
                } else {
                    consumedColor = null;
                }
                String currentUnit = this.unit;
                // load the settings when they are not cached yet
                if (AppConfig.settings.isEmpty()) {
                    // Runs the settings query on a one-shot executor and blocks this thread on
                    // future.get(). Interruption or task failure is logged, and drawing continues
                    // with whatever AppConfig.settings then holds.
                    QueryTask task = QueryTask.metricInstance;
                    Object result = new ArrayList<>();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e1) {
                        app.log.ErrorLogger.log(e1);
                    } catch (ExecutionException e1) {
                        app.log.ErrorLogger.log(e1);
                    }
                    ArrayList settingsList = (ArrayList) result;
                }
                // Read after the possible load; a map that is still empty yields null, and the "$"
                // default is used.
                String currencyFormat = AppConfig.settings.get("CurrencyFormat");
                // Checks the unit for the configured currency symbol, or "$" when none is set. In
                // this branch both outcomes build the same text. For example, unit "$" and value
                // "12.50" give "$ 12.50" for D and "12.50 $" otherwise.
                if (text.StringUtils.contains(currentUnit, currencyFormat != null ? currencyFormat : defaultCurrency, false, 2)) {
                    StringBuilder sb = new StringBuilder();
                    if ("D".equals(selectedItem)) {
                        sb.append(this.unit);
                        sb.append(' ');
                        sb.append(consumed);
                    } else {
                        sb.append(consumed);
                        sb.append(' ');
                        sb.append(this.unit);
                    }
                    consumedText = sb.toString();
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    if ("D".equals(selectedItem)) {
                        sb2.append(this.unit);
                        sb2.append(' ');
                        sb2.append(consumed);
                    } else {
                        sb2.append(consumed);
                        sb2.append(' ');
                        sb2.append(this.unit);
                    }
                    consumedText = sb2.toString();
                }
            } else {
                // Colors by comparison with the average. For example, with an average of 100,
                // usage 40 picks lowColor, 80 picks midColor and 120 picks highColor. Each color
                // is null when there is no summary.
                if (usageValue <= average / 2) {
                    UsageSummary summary4 = this.summaryData;
                    if (summary4 != null) {
                        consumedColor = summary4.lowColor;
                    } else {
                        consumedColor = null;
                    }
                } else if (usageValue <= average) {
                    UsageSummary summary4 = this.summaryData;
                    if (summary4 != null) {
                        consumedColor = summary4.midColor;
                    } else {
                        consumedColor = null;
                    }
                } else {
                    UsageSummary summary4 = this.summaryData;
                    if (summary4 != null) {
                        consumedColor = summary4.highColor;
                    } else {
                        consumedColor = null;
                    }
                }
                String currentUnit = this.unit;
                // load the settings when they are not cached yet
                if (AppConfig.settings.isEmpty()) {
                    // Same blocking settings load as in the cost branch, and again only when the
                    // settings map is empty.
                    QueryTask task = QueryTask.metricInstance;
                    Object result = new ArrayList<>();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e1) {
                        app.log.ErrorLogger.log(e1);
                    } catch (ExecutionException e1) {
                        app.log.ErrorLogger.log(e1);
                    }
                    ArrayList settingsList = (ArrayList) result;
                }
                String currencyFormat = AppConfig.settings.get("CurrencyFormat");
                // Units containing the currency symbol keep the plain spaced form; only other
                // units are bracketed when the label is D.
                if (text.StringUtils.contains(currentUnit, currencyFormat != null ? currencyFormat : defaultCurrency, false, 2)) {
                    StringBuilder sb3 = new StringBuilder();
                    if ("D".equals(selectedItem)) {
                        sb3.append(this.unit);
                        sb3.append(' ');
                        sb3.append(consumed);
                    } else {
                        sb3.append(consumed);
                        sb3.append(' ');
                        sb3.append(this.unit);
                    }
                    consumedText = sb3.toString();
                } else {
                    StringBuilder sb4;
                    if ("D".equals(selectedItem)) {
                        // The builder starts from '(' and the unit is closed with ") ", giving
                        // "(unit) 12.50" for D and "12.50 unit" otherwise.
                        sb4 = AppUtils2.newBuilderWithChar('(');
                        sb4.append(this.unit);
                        sb4.append(") ");
                        sb4.append(consumed);
                    } else {
                        sb4 = new StringBuilder();
                        sb4.append(consumed);
                        sb4.append(' ');
                        sb4.append(this.unit);
                    }
                    consumedText = sb4.toString();
                }
            }
            ((TextView) markerContainerView.findViewById(R.id.tvMonth)).setText(month);
            // A swatch is recolored only when its color string is non-empty; Color.parseColor
            // throws IllegalArgumentException on an unparseable value.
            if (!(consumedColor == null || consumedColor.length() == 0)) {
                View findViewById = markerContainerView.findViewById(R.id.viewConsumedColor);
                int parseColor = Color.parseColor(consumedColor);
                nc.b consumedBackground = new nc.b();
                consumedBackground.a.C = parseColor;
                consumedBackground.d();
                findViewById.setBackground(consumedBackground.b());
            }
            if (!(generationColor == null || generationColor.length() == 0)) {
                View findViewById2 = markerContainerView.findViewById(R.id.viewGenerationColor);
                int parseColor = Color.parseColor(generationColor);
                nc.b generationBackground = new nc.b();
                generationBackground.a.C = parseColor;
                generationBackground.d();
                findViewById2.setBackground(generationBackground.b());
            }
            // The max-demand swatch is always recolored, using the theme's black text color, or -1
            // when that attribute is not a color.
            View findViewById3 = markerContainerView.findViewById(R.id.viewMaxDemandColor);
            nc.b maxDemandBackground = new nc.b();
            maxDemandBackground.a.C = maxDemandColor;
            maxDemandBackground.d();
            findViewById3.setBackground(maxDemandBackground.b());
            ((TextView) markerContainerView.findViewById(R.id.tvConsumed)).setText(consumedText);
            // Rows are set to VISIBLE or GONE explicitly each time because the marker
            // layout is reused across highlights.
            if (this.showGeneration) {
                // Generation text follows the same D ordering as the consumed text.
                TextView textView3 = (TextView) markerContainerView.findViewById(R.id.tvGeneration);
                StringBuilder sb6 = new StringBuilder();
                if ("D".equals(selectedItem)) {
                    sb6.append(this.unit);
                    sb6.append(' ');
                    sb6.append(generated);
                } else {
                    sb6.append(generated);
                    sb6.append(' ');
                    sb6.append(this.unit);
                }
                textView3.setText(sb6.toString());
                View findViewById4 = markerContainerView.findViewById(R.id.llGeneration);
                findViewById4.setVisibility(View.VISIBLE);
                View textView4 = markerContainerView.findViewById(R.id.tvGeneration);
                textView4.setVisibility(View.VISIBLE);
                ((TextView) markerContainerView.findViewById(R.id.tvConsumed)).setText(consumedText);
            } else {
                View textView6 = markerContainerView.findViewById(R.id.tvGeneration);
                textView6.setVisibility(View.GONE);
                View findViewById5 = markerContainerView.findViewById(R.id.llGeneration);
                findViewById5.setVisibility(View.GONE);
            }
            // The max-demand row is considered only for a non-empty demand string, which comes
            // from the last BarData read.
            if (!(maxDemand == null || maxDemand.length() == 0)) {
                CommonHelper.AppHelper permissions;
                // Meter type 1 goes straight to the row only with the Usage.Demand permission and
                // account type 2. Otherwise control falls to the meter type 2 check, and any other
                // meter type returns before the row is touched.
                if (UsageChartFragment.this.meterType != 1 || !(permissions = CommonHelper.helper).isAllowedItem("Usage.Demand") || permissions.getAccountType() != 2) {
                    if (UsageChartFragment.this.meterType != 2) {
                        return;
                    }
                    // load the enabled types when they are not cached yet
                    if (AppConfig.enabledTypes.size() <= 0) {
                        // Hide/show data is fetched synchronously, like the settings, and only
                        // while AppConfig.enabledTypes is empty.
                        DatabaseQueryTask task = DatabaseQueryTask.GET_HIDE_SHOW_DATA;
                        Object result = new ArrayList<>();
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(task);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e1) {
                            app.log.ErrorLogger.log(e1);
                        } catch (ExecutionException e1) {
                            app.log.ErrorLogger.log(e1);
                        }
                        ArrayList hideShowList = (ArrayList) result;
                        int size = hideShowList.size();
                        ArrayList<String> enabledTypes;
                        // adds each item to the enabled types and returns the next index
                        for (int index = 0; index < size; index = AppUtils2.collectAndSum((HideShowData) hideShowList.get(index), enabledTypes, index, 1)) {
                            enabledTypes = AppConfig.enabledTypes;
                        }
                    }
                    // Without Water.WaterAllocation the method returns, leaving the max-demand
                    // row's visibility as it was.
                    if (!AppConfig.enabledTypes.contains("Water.WaterAllocation")) {
                        return;
                    }
                }
                // Both the row container and its text view are made visible before the text is
                // set.
                View findViewById7 = markerContainerView.findViewById(R.id.llMaxDemand);
                findViewById7.setVisibility(View.VISIBLE);
                View textView8 = markerContainerView.findViewById(R.id.tvMaxDemand);
                textView8.setVisibility(View.VISIBLE);
                // roundOff rounds the demand string to two places, and the result gets " KW" for
                // meter type 1 or " HCF" otherwise.
                if (UsageChartFragment.this.meterType == 1) {
                    ((TextView) markerContainerView.findViewById(R.id.tvMaxDemand)).setText(ViewUtilsKt.roundOff(maxDemand, 2) + " KW");
                } else {
                    ((TextView) markerContainerView.findViewById(R.id.tvMaxDemand)).setText(ViewUtilsKt.roundOff(maxDemand, 2) + " HCF");
                }
            }
        }
    }
}
