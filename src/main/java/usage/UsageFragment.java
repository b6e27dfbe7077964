/*
 * Dashboard usage panel. On view creation it turns the localized no-usage message into text with a
 * tappable "Usage FAQ" link. It then builds a fresh usage filter for the current meter type and
 * shows the loader. Observers are registered on the view model's usageResult and events, and
 * initViewModel must run before setObservers. Views come from a per-fragment id cache that is
 * cleared with the view. Chart labels come either from a lazily built empty formatter or from
 * UsageAxisFormatter, which reads them out of a SeriesList.
 */
package usage;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import app.ixneren.DispatchingObserver;
import app.ixneren.ResultObserver;
import app.ui.ToolbarBuilder;
import app.viewmodel.BaseViewModel;
import mi.ChartValueFormatter;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.usage.BitmapHolder;
import app.usage.SeriesList;
import app.usage.SimpleChartData;
import app.usage.UsageFilter2;
import app.usage.UsageSummary;
import app.viewmodel.UsageViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The UsageFragment is a subclass of the UsageChartFragment and serves as the fragment
 * responsible for displaying and managing usage-related content. It showcases information about
 * energy usage or consumption within the application.
 */
public final class UsageFragment extends UsageChartFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * View cache keyed by id, filled by getCachedView and cleared in onDestroyView and clearViews.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public UsageViewModel viewModel;

    public UsageSummary filterBuilder;

    /**
     * Built from AdapterFactory on the first getChartAdapter call, which yields an
     * EmptyAxisFormatter, and reused afterwards.
     */
    public final Lazy chartAdapter = LazyKt.lazy(AdapterFactory.INSTANCE);

    public ChartValueFormatter getChartAdapter() {
        return (ChartValueFormatter) this.chartAdapter.getValue();
    }

    public final void loadUsage() {
        // Each load replaces the filter data with a new one created from meterType, so any earlier
        // selection is replaced.
        UsageFilter2 filterBuilder = UsageFilter2.Companion.create(meterType, false);
        setUsageFilterData(filterBuilder);
        CombinedChart usageChart = (CombinedChart) getCachedView(R.id.usageChart);
        if (usageChart != null) {
            // An empty no-data text keeps the chart from showing its default message while
            // loading.
            usageChart.setNoDataText("");
        }
        showLoading();

        // The end date is exactly 24 hours before now: 1000 * 60 * 60 * 24 is 86,400,000 ms, which
        // fits in an int.
        Date endDate = new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(endDate);
    }

    @Override
    public void hideLoading() {
        SCMProgressBar pbLoader = (SCMProgressBar) getCachedView(R.id.pbLoader);
        if (pbLoader != null) {
            ViewUtilsKt.hideView(pbLoader);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.dashboard_usage_fragment, parent, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void setObservers() {
        // If initViewModel has not run, an uninitialized-property exception is thrown for
        // "viewModel".
        UsageViewModel compareViewModel = this.viewModel;
        if (compareViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Both streams are observed with the fragment itself as the lifecycle owner.
        compareViewModel.usageResult.observe(this, new DispatchingObserver(this, 24));
        BaseViewModel compareViewModel2 = this.viewModel;
        if (compareViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        compareViewModel2.events.observe(this, new ResultObserver(this, 24));
    }

    @Override
    public void onDefaultAddressChanged() {
        // Changing the default address reloads usage from scratch.
        loadUsage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The localized text marks line breaks as "/n " with a trailing space; e.g. "No data/n See
        // Usage FAQ" becomes "No data" and "See Usage FAQ" on two lines.
        String noDataText = StringsKt.replace(getLocalizedString(R.string.No_Usage), "/n ", "\n", false);
        String linkKey = "Usage FAQ";

        if (StringsKt.contains(noDataText, linkKey, false)) {
            // Only the first occurrence of "Usage FAQ" is linked; e.g. if it starts at index 8,
            // the span covers 8 up to 17.
            int startIndex = StringsKt.indexOf(noDataText, linkKey, 0, false);
            int endIndex = startIndex + linkKey.length();
            SpannableString spannableString = new SpannableString(noDataText);
            FaqClickableSpan faqSpan = new FaqClickableSpan(this, linkKey);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does
            // not join the span.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(ThemeColors.Companion.getSecondaryColor())), startIndex, endIndex, 33);
            spannableString.setSpan(faqSpan, startIndex, endIndex, 33);
            SCMTextView tvNoUsageData = (SCMTextView) getCachedView(R.id.tvNoUsageData);
            if (tvNoUsageData != null) {
                // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the
                // link would only be colored.
                tvNoUsageData.setMovementMethod(LinkMovementMethod.getInstance());
            }
            SCMTextView tvNoUsageData2 = (SCMTextView) getCachedView(R.id.tvNoUsageData);
            if (tvNoUsageData2 != null) {
                tvNoUsageData2.setHighlightColor(Color.parseColor(ThemeColors.Companion.getSecondaryColor()));
            }
            SCMTextView tvNoUsageData3 = (SCMTextView) getCachedView(R.id.tvNoUsageData);
            if (tvNoUsageData3 != null) {
                tvNoUsageData3.setText(spannableString);
            }
        }
        // Loading starts whether or not the message contained a FAQ link.
        loadUsage();
    }

    @Override
    public void showLoading() {
        SCMProgressBar pbLoader = (SCMProgressBar) getCachedView(R.id.pbLoader);
        if (pbLoader != null) {
            ViewUtilsKt.showView(pbLoader);
        }
    }

    @Override
    public void initViewModel() {
        // The model is scoped to this fragment through ViewModelProvider(this).
        ViewModel model = new ViewModelProvider(this).get(UsageViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).\u2026ageViewModel::class.java)");
        this.viewModel = (UsageViewModel) model;
    }

    public ChartValueFormatter createChartAdapter(SeriesList usageData) {
        // Wraps the series in a formatter that reads axis labels from it.
        return new UsageAxisFormatter(null, usageData, 1);
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // No toolbar configuration is supplied for this panel.
        return null;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public String getUnit() {
        // Usage values here carry no unit text.
        return "";
    }

    @Override
    public View getCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            view = null;
            if (!(view2 == null || (view = view2.findViewById(i)) == null)) {
                map.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }

    /**
     * Chart labels taken from a SeriesList. Bar labels are blank, and axis labels come from the
     * first bar of the series at the given index when that bar is SimpleChartData.
     */
    public static final class UsageAxisFormatter extends ChartValueFormatter {
        public List<? extends BitmapHolder> entries = null;
        public SeriesList usageData;

        public UsageAxisFormatter(List list, SeriesList series, int i) {
            this.usageData = series;
        }

        @Override
        public String getBarStackedLabel(float f, com.github.mikephil.charting.data.BarEntry entry) {
            return "";
        }

        @Override
        public String getBarLabel(com.github.mikephil.charting.data.BarEntry entry) {
            return "";
        }

        /**
         * Returns "" when there is no series list or the first bar is not SimpleChartData, and
         * otherwise that bar's primaryLabel. The index must lie within the series list and that
         * series must have at least one bar, or get throws.
         */
        @Override
        public String formatXAxisLabel(int i, com.github.mikephil.charting.components.XAxis chartEntryInfo) {
            String str = "";
            if (this.usageData == null) {
                return str;
            }
            SeriesList series = this.usageData;
            Intrinsics.checkNotNull(series);
            if (!(series.series.get(i).bars.get(0) instanceof SimpleChartData)) {
                return str;
            }
            SeriesList series2 = this.usageData;
            Intrinsics.checkNotNull(series2);
            return ((SimpleChartData) series2.series.get(i).bars.get(0)).primaryLabel;
        }

        /**
         * Same rule as formatXAxisLabel, but it returns the bar's secondaryLabel.
         */
        @Override
        public String formatAxisLabel(int i, com.github.mikephil.charting.components.AxisBase chartAxisLabelInfo) {
            String str = "";
            if (this.usageData == null) {
                return str;
            }
            SeriesList series = this.usageData;
            if (!(series.series.get(i).bars.get(0) instanceof SimpleChartData)) {
                return str;
            }
            SeriesList series2 = this.usageData;
            Intrinsics.checkNotNull(series2);
            return ((SimpleChartData) series2.series.get(i).bars.get(0)).secondaryLabel;
        }
    }
}
