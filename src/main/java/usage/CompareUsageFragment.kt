/*
 * Shows how one meter's usage compares with other series (previous year, zip average, utility
 * average) as a grouped bar chart, a horizontal row of top values and a colour legend, with a line
 * for water allocation when that feature is on. View setup reads the meter type from the account's
 * first meter code, builds a fresh filter state from it, shows the utility switch and asks the
 * view model for that utility's meters. fetchCompareData sends the request, and updateUsageChart
 * and updateLegends redraw from compareDataSet. The filter selection's title (unit code) and
 * subtitle (comparison mode "1" to "4") are shared by unit lookup, request building, header,
 * legend and marker text. Settings and service codes are cached in AppConfig and, when empty,
 * filled by a blocking query on the calling thread.
 */
package usage

import app.spans.AccessibilityHelper
import app.account3.HideShowData
import app.chart.BaseAdapterModule
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.efficiency2.CallbackDispatcher
import mi.ChartEntry
import mi.ChartMarkerView
import mi.ChartValueFormatter
import mi.GroupedBarChartDataBuilder
import mi.HighlightInfo
import mi.LineChartDataBuilder
import com.github.mikephil.charting.charts.CombinedChart
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.sus.scm_cosd.R
import app.common.CombinedChartBuilder
import app.common.DateUtils
import app.common.formatDecimal
import app.common.hasValue
import app.common.hideView
import app.common.invisibleView
import app.common.showView
import app.common.trimToEmpty
import config.AppConfig
import app.filter.UsageCompareSheet
import app.billing.ui.CheckedChangeListener
import app.loginhelp.ClickDispatcher
import app.log.ErrorLogger
import app.usage.BitmapHolder
import app.usage.ChartData as ChartItem
import app.usage.ChartSeries
import app.usage.FilterState
import app.usage.BarList as LineSeries
import app.usage.MeterInfo
import app.usage.MonthlyUsage
import app.usage.SeriesList
import app.usage.UsageData
import app.usage.UsageItem
import app.usage.UsageTopValueData
import app.usage.WeatherDay
import navigation.Navigator as ModuleNavigator
import app.ixneren.DispatchingObserver
import app.ixneren.ResultObserver
import app.config.ConfigStore
import session.SessionManager
import app.task.DatabaseQueryTask
import app.task.QueryTask
import app.billing.ui.AutoPayUtils
import theme.getChartGridColor
import theme.getPrimaryTextColor
import theme.resolveColor
import analytics.AnalyticsTracker
import app.ui.ToolbarBuilder
import viewmodel.CompareViewModel
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Fragment that keeps the meter type, filter state and last comparison result, and turns them into
 * chart, top values and legend. viewModel must be assigned by initViewModel before setObservers or
 * updateMeterTypeMode runs, because both read the lateinit property.
 */
class CompareUsageFragment : UsageChartFragment(), AnalyticsTracker {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    var meterList: ArrayList<MeterInfo> = ArrayList()
    /**
     * Only its meterNumber is used, as the meter argument of requestCompareUsage; while it is null
     * an empty string is sent.
     */
    @JvmField var compareMeter: MeterInfo? = null
    lateinit var viewModel: CompareViewModel
    /**
     * Source for the chart, the top values, the legend texts and the marker. While it is null or
     * isCompareEmpty() is true, updateUsageChart shows the no-data state.
     */
    var compareDataSet: UsageData? = null
    /**
     * Reset to zero and recounted on each setupUtilitySegments call; a count above one is what
     * makes the utility segmented group visible.
     */
    var selectedUtilityCount: Int = 0

    /**
     * The same list instance is handed to TopUsageAdapter on the first render. Later renders clear
     * and refill it in place and then notify the adapter, so replacing this reference would leave
     * the adapter showing a stale list.
     */
    private val usageRows = ArrayList<UsageTopValueData>()

    /**
     * Built on first access and then reused across renders; updateUsageChart installs it as the
     * left-axis value formatter.
     */
    private val xAxisFormatter by lazy { CurrencyAxisFormatter2(this) }
    /**
     * One listener instance is kept so that setupUtilitySegments can detach it and attach the same
     * object again around its programmatic changes.
     */
    private val utilityCheckListener = CheckedChangeListener(this, 3)

    /**
     * Supplies chart text: a bar label from weather entries in items, and axis labels from the
     * first series of chartData. Every lookup goes through series 0, so the axis labels follow the
     * bars of the first series only.
     */
    class CompareValueFormatter(list: List<BitmapHolder>?, seriesList: SeriesList?) : ChartValueFormatter() {
        // Starts as null and is not filled by the constructor, so getBarLabel returns an empty
        // string until something assigns a list here.
        var items: List<BitmapHolder>? = null
        var chartData: SeriesList? = seriesList

        // The bar's x value is used as an index, taken modulo the list size so that x positions
        // past the end wrap around. For example, x = 5 with 3 items reads item 2. Only WeatherDay
        // entries yield text, their highTemp or an empty string when it is null; x = -1 and every
        // other case give "".
        override fun getBarLabel(entry: com.github.mikephil.charting.data.BarEntry): String {
            val i = entry.x.toInt()
            if (i != -1) {
                val list = this.items
                if (list != null && list.isNotEmpty()) {
                    val size = this.items?.size
                    if (size != null) {
                        val valueForBar = this.items?.get(i % size)
                        valueForBar?.let {
                            if (it is WeatherDay) {
                                return it.highTemp ?: ""
                            }
                        }
                    }
                }
            }
            return ""
        }

        // Returns the dateLabel of the UsageItem at position i in the first series. i must be a
        // valid index into that series' bars, because get(i) runs before the type check. A
        // non-UsageItem bar gives an empty label.
        override fun formatAxisLabel(i: Int, axis: com.github.mikephil.charting.components.AxisBase): String {
            var label: String = ""

            if (this.chartData != null) {
                val seriesList = this.chartData?.series
                if (seriesList != null && seriesList.get(0).bars.get(i) is UsageItem) {
                    val chartSeries = this.chartData?.series?.get(0)
                    chartSeries?.let {
                        label = (it.bars[i] as UsageItem).dateLabel
                    }
                }
            }

            return label
        }

        // Works like formatAxisLabel but returns the item's unitLabel, with the same requirement
        // that i is within the first series' bars.
        override fun formatXAxisLabel(i: Int, axis: com.github.mikephil.charting.components.XAxis): String {
            var unitLabel: String = ""

            if (this.chartData != null) {
                val seriesList = this.chartData?.series
                if (seriesList != null && seriesList.get(0).bars.get(i) is UsageItem) {
                    val chartSeries = this.chartData?.series?.get(0)
                    chartSeries?.let {
                        unitLabel = (it.bars[i] as UsageItem).unitLabel
                    }
                }
            }

            return unitLabel
        }

        // Stacked bars never get a label here.
        override fun getBarStackedLabel(value: Float, entry: com.github.mikephil.charting.data.BarEntry): String {
            return ""
        }
    }

    /**
     * Only empties the viewsById map; getCachedView below does not fill it.
     */
    override fun clearViews() {
        viewsById.clear()
    }

    /**
     * Looks the id up under the current root view on every call, so before onCreateView or after
     * the view is destroyed it returns null.
     */
    override fun getCachedView(id: Int): View? = view?.findViewById(id)

    override fun getToolbarConfig(): ToolbarBuilder {
        // Uses the account page toolbar with both flags false and its top margin forced to zero.
        val toolbar = buildAccountPage(false, false)
        toolbar.topMargin = 0f
        return toolbar
    }

    /**
     * Repeats the view setup sequence for the new address, without rebuilding the utility switch.
     * resolveMeterType must run first because loadCompareFilter picks its unit code from
     * meterType, and updateMeterTypeMode, which also reads meterType, comes last.
     */
    override fun onDefaultAddressChanged() {
        showPageToolbar()
        resolveMeterType()
        loadCompareFilter()
        updateMeterTypeMode()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.usage_compare_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top values row scrolls sideways; fixed size is set because adapter updates do not
        // change the RecyclerView's own bounds.
        view.findViewById<RecyclerView>(R.id.rcvTopValues)?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        }
        // The meter type has to be known before the filter is built, since the filter's unit code
        // depends on it.
        resolveMeterType()
        loadCompareFilter()

        // Clicks on the filter icon go to a ClickDispatcher created with this fragment and code
        // 23.
        view.findViewById<IconTextView>(R.id.btnFilterOption)?.setOnClickListener(
            ClickDispatcher(this, 23)
        )

        // The switch is set up before updateMeterTypeMode so that the current utility's button is
        // already checked when its meters load.
        setupUtilitySegments()
        updateMeterTypeMode()
    }

    override fun initViewModel() {
        // This is where viewModel gets assigned. setObservers reads it, so it must run after this,
        // or the lateinit access throws.
        viewModel = ViewModelProvider(this).get(CompareViewModel::class.java)
    }

    /**
     * All three observers use the fragment as lifecycle owner, so they receive updates only while
     * it is at least started. Settings and usage results both use dispatcher code 26; view model
     * events use code 23.
     */
    override fun setObservers() {
        viewModel.settingsLiveData.observe(this, DispatchingObserver(this, 26))
        viewModel.usageResult.observe(this, ResultObserver(this, 26))
        viewModel.events.observe(this, CallbackDispatcher(this, 23))
    }

    /**
     * Chooses the unit label from the selection title, and for "K" and "W" also from meterType.
     * meterType 1 or 4 gives the KWH string, 3 gives CCF, and anything else, including water (2),
     * gives HCF. "D" gives the currency symbol from settings, "CF" its own string, and any other
     * title, such as "G", gives "GL". Example: water with title "G" yields "GL".
     */
    override fun getUnit(): String {
        return when (compareFilterData.filterSelection.title) {
            "K", "W" -> when (meterType) {
                1, 4 -> getLocalizedString(R.string.ML_DASHBOARD_Anchor_KWH)
                3 -> getLocalizedString(R.string.ML_DASHBOARD_Anchor_CCF)
                else -> getLocalizedString(R.string.ML_DASHBOARD_Anchor_HCF)
            }
            "D" -> {
                // Settings are loaded from the local store on first use
                if (AppConfig.settings.isEmpty()) {
                    // The query runs on a new single-thread executor, but future.get() blocks
                    // until it finishes, so the caller's thread waits for it. shutdown() only
                    // stops new submissions; the queued task still runs and the thread then ends.
                    var settingsResult: Any? = ArrayList<Any>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(QueryTask.metricInstance)
                    executor.shutdown()
                    try {
                        settingsResult = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    val settingsList = settingsResult as ArrayList<*>?
                }
                // When settings have no CurrencyFormat entry, the symbol "$" is used.
                AppConfig.settings["CurrencyFormat"] ?: "$"
            }
            "CF" -> getLocalizedString(R.string.ML_CF)
            else -> "GL"
        }
    }

    override fun openModule(moduleId: String, bundle: Bundle?) {
        // context!! throws if the fragment is not attached at the time a module is opened.
        ModuleNavigator.launch(context!!, moduleId, bundle)
    }

    private fun addLegendItem(text: String, color: Int) {
        // The cast needs a host Activity; when the fragment is detached, context is null and the
        // cast throws.
        val activity = context as Activity
        val inflater = activity.layoutInflater
        // The cell is inflated without a parent and is added to the legend area further down.
        val legendItem = inflater.inflate(R.layout.cell_item_usage_history_legend, null)
        val legendItemText: TextView = legendItem.findViewById(R.id.tvLegendText)
        legendItemText.text = text
        val legendItemColor: View = legendItem.findViewById(R.id.tvLegendColor)
        val drawableBuilder = nc.b()
        drawableBuilder.a.C = color
        drawableBuilder.d()
        legendItemColor.background = drawableBuilder.b()
        // If the view is already destroyed, the area is null and the new item is simply dropped.
        val legendArea: FlexboxLayout? = view?.findViewById(R.id.layLegends)
        legendArea?.let {
            it.addView(legendItem)
        }
    }

    /**
     * Converts the numeric meter type into the code the view model expects. This is the reverse of
     * resolveMeterType, and unknown numbers fall back to "E". The meters of that utility are then
     * loaded; their arrival selects the first one and asks for the comparison.
     */
    fun updateMeterTypeMode() {
        dismissKeyboard()
        viewModel.meterType = when (meterType) {
            1 -> "E"
            2 -> "W"
            3 -> "G"
            4 -> "PV"
            else -> "E"
        }
        viewModel.loadServiceType(viewModel.meterType)
    }

    /**
     * Closes the filter sheet if it is open, refreshes the header for the current mode and sends
     * the comparison request. The title is mapped to a request unit code: "K" and "W" send "K",
     * "CF" sends "C", "D" sends "R" and "G" sends "G". Any other title also sends "K". Example:
     * water shown in gallons sends "G", while water in its primary unit sends "K".
     */
    fun fetchCompareData() {
        if (UsageCompareSheet.isVisible) {
            UsageCompareSheet.dismissSheet()
        }

        dismissKeyboard()
        // Reads the comparison mode from the filter subtitle; it uses requireView, so this method
        // must only run while the view exists.
        updateHeaderTitle()

        dismissKeyboard()

        val unit = when (compareFilterData.filterSelection.title) {
            "K" -> "K"
            "CF" -> "C"
            "D" -> "R"
            "G" -> "G"
            "W" -> "K"
            else -> "K"
        }

        // The subtitle passed here is the comparison mode that also selects the header and legend
        // layout, and compareMeter's number is sent as an empty string when no meter is set.
        viewModel.requestCompareUsage(
            meterType,
            compareFilterData.filterSelection.selected,
            compareFilterData.filterSelection.subtitle,
            compareMeter?.meterNumber ?: "",
            unit
        )
    }

    /**
     * Text for the last entry of the current series: a leading space, the amount and the unit with
     * no space between them. For amounts [120.5, 98.0] and unit "kWh" the result is " 98.0kWh".
     * updateLegends calls this only after firstOrNull found a colour code, so the list is
     * non-empty at that point.
     */
    fun getCurrYearUsageText(): String {
        val index = (compareDataSet?.compareMeCurrent?.size ?: 0) - 1
        val currText = " ${compareDataSet?.compareMeCurrent?.get(index)?.usageAmount}${getUnit()}"
        return currText
    }

    /**
     * Same as the current-year text, but for the last entry of the previous-year series.
     */
    fun getPrevYearUsageText(): String {
        val index = (compareDataSet?.compareMePrevious?.size ?: 0) - 1
        val prevText = " ${compareDataSet?.compareMePrevious?.get(index)?.usageAmount}${getUnit()}"
        return prevText
    }

    /**
     * Same pattern, for the last entry of the utility average series.
     */
    fun getUtilityAvgText(): String {
        val index = (compareDataSet?.compareMeUtility?.size ?: 0) - 1
        val avgText = " ${compareDataSet?.compareMeUtility?.get(index)?.usageAmount}${getUnit()}"
        return avgText
    }

    /**
     * A new formatter is made on every call. updateUsageChart calls this twice over the same
     * series list, once for the bar data and once for the x axis.
     */
    fun createXAxisFormatter(seriesList: SeriesList): ChartValueFormatter {
        return CompareValueFormatter(null, seriesList)
    }

    /**
     * Same pattern, for the last entry of the zip average series.
     */
    private fun getZipAvgText(): String {
        val index = (compareDataSet?.compareMeZip?.size ?: 0) - 1
        val zipText = " ${compareDataSet?.compareMeZip?.get(index)?.usageAmount}${getUnit()}"
        return zipText
    }

    /**
     * Rebuilds the whole chart from compareDataSet. The bar data is grouped by label, a water
     * allocation line is added when that feature code is present, and the two are combined and
     * pushed to the chart. Then the top values rows and the legend are refreshed. With no data it
     * shows the no-data text instead, and the legend is still redrawn in that case.
     */
    fun updateUsageChart() {
        // The card is shown in both branches; only its contents switch between the chart and the
        // no-data text.
        view?.findViewById<CardView>(R.id.cvUsageGraph)?.showView()

        if (compareDataSet != null && (compareDataSet?.isCompareEmpty() == false)) {
            view?.findViewById<SCMTextView>(R.id.tvNoUsageData)?.hideView()
            view?.findViewById<CombinedChart>(R.id.usageChart)?.showView()
            view?.findViewById<RecyclerView>(R.id.rcvTopValues)?.showView()

            val items: ArrayList<ChartItem>
            if (compareDataSet != null && compareDataSet?.isCompareEmpty() == true) {
                items = ArrayList()
            } else {
                // Each monthly entry becomes a UsageItem that carries its own unit string and a
                // short date label. The month name and abbreviation are joined with a space,
                // parsed with the pattern "MM yyyy" and printed as "MMM", so the joined text must
                // be a month number followed by a year.
                items = ArrayList<ChartItem>(
                    compareDataSet!!.allItems
                        .mapIndexed { index, monthly ->
                            UsageItem(
                                monthly,
                                compareDataSet!!.allItems[index].unit,
                                DateUtils.convertDateFormat(
                                    "${monthly.monthName} ${monthly.monthAbbrev}",
                                    "MM yyyy",
                                    "MMM"
                                ),
                                ""
                            )
                        })
            }

            // All items start in one series; the loop below splits them by label.
            val chartDataDaily = ChartSeries(items, null)

            // Clearing first keeps entries from the previous filter from showing under the new
            // ones.
            view?.findViewById<CombinedChart>(R.id.usageChart)?.clear()

            val chartAxisSettings = com.github.mikephil.charting.data.BarData()
            view?.findViewById<CombinedChart>(R.id.usageChart)
                ?.setExtraOffsets(0f, 0f, 0f, 20f)

            // Group the bars into one series per key, keeping the order in which keys first appear
            val seriesProvider = chartDataProvider
            // Capacities are sized for the worst case, where every bar has its own label. HashMap
            // keeps no order, which is why the separate key list records the order in which labels
            // first appear.
            val seriesMap = HashMap<String, ChartSeries>(chartDataDaily.bars.size)
            val seriesKeys = ArrayList<String>(chartDataDaily.bars.size)
            val chartSeriesList = SeriesList(ArrayList<ChartSeries>(chartDataDaily.bars.size), null)
            for (entry in chartDataDaily.bars) {
                val key = seriesProvider.getLabel(entry)
                // An unseen label starts a new empty series. For example, labels A, B, A give keys
                // [A, B], where A holds two bars and B holds one.
                var series = seriesMap[key]
                if (series == null) {
                    series = ChartSeries(ArrayList<ChartItem>(), null)
                }
                if (!seriesKeys.contains(key)) {
                    seriesKeys.add(key)
                }
                series.bars.add(entry)
                // The label is written on every pass, but it is always the key that the series is
                // stored under.
                series.label = key
                seriesMap[key] = series
            }
            for (key in seriesKeys) {
                // The !! cannot fail, because each key in seriesKeys was stored in seriesMap
                // during the same loop.
                chartSeriesList.addSeries(seriesMap[key]!!)
            }

            val groupedBarChartDataBuilder =
                GroupedBarChartDataBuilder(chartSeriesList, chartDataProvider)
            groupedBarChartDataBuilder.setValueFormatter(createXAxisFormatter(chartSeriesList))
            groupedBarChartDataBuilder.drawValues = false
            groupedBarChartDataBuilder.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT)
            groupedBarChartDataBuilder.setGroupStyle(0.3f, 0.1f, 0.6f)
            groupedBarChartDataBuilder.highlightEnabled = false
            groupedBarChartDataBuilder.setDataSets(null)
            // build writes the grouped data sets into chartAxisSettings, which becomes the bar
            // part of the combined data below.
            groupedBarChartDataBuilder.build(chartAxisSettings)

            // Stays null unless a water meter has the allocation feature; a null value here means
            // no right-axis line is added.
            var chartAxisSettingsRight: com.github.mikephil.charting.data.LineData? = null

            if (meterType == 2) {
                // The service codes cache is filled only while it is empty, from a blocking query.
                // If that query fails, the result stays an empty list, so the cache stays empty
                // and the next call queries again. Each row must be a HideShowData, or the cast
                // throws.
                if (AppConfig.serviceCodes.size <= 0) {
                    var hideShowResult: Any? = ArrayList<Any>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(DatabaseQueryTask.GET_HIDE_SHOW_DATA)
                    executor.shutdown()
                    try {
                        hideShowResult = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    val hideShowList = hideShowResult as ArrayList<*>
                    for (i in 0 until hideShowList.size) {
                        AppConfig.serviceCodes.add((hideShowList[i] as HideShowData).featureName)
                    }
                }

                // The allocation line appears only when the exact code "Water.WaterAllocation" is
                // in the cache.
                if (AppConfig.serviceCodes.contains("Water.WaterAllocation")) {
                    chartAxisSettingsRight = com.github.mikephil.charting.data.LineData()

                    // The line follows the current series; a null or empty series leads to an
                    // empty entry list and an empty line.
                    val usageCompareOverviewData: ArrayList<MonthlyUsage> =
                        if (!compareDataSet?.compareMeCurrent.isNullOrEmpty()) compareDataSet?.compareMeCurrent!!
                        else ArrayList()

                    val chartEntries: ArrayList<ChartEntry>
                    if (usageCompareOverviewData.isEmpty()) {
                        chartEntries = ArrayList()
                    } else {
                        chartEntries = ArrayList(usageCompareOverviewData.size)
                        for (i in 0 until usageCompareOverviewData.size) {
                            val waterAllocationAmount = compareDataSet?.compareMeCurrent?.size
                            val waterAllocationTotal = compareDataSet?.compareMeCurrent?.size
                            // One point per current month, each created with the fixed label
                            // "Consumed".
                            chartEntries.add(ChartEntry(usageCompareOverviewData[i], "Consumed", "", ""))
                        }
                    }
                    val chartData = LineSeries(chartEntries, null)

                    val lineChartDataBuilder =
                        LineChartDataBuilder(chartData, chartDataProvider)
                    // The line is plotted against the right axis, so its scale is separate from
                    // the bar values on the left.
                    lineChartDataBuilder.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT)
                    lineChartDataBuilder.drawValues = false
                    val lineDataSet = lineChartDataBuilder.build(chartAxisSettingsRight)
                    val typedValue = TypedValue()
                    context!!.theme.resolveAttribute(R.attr.scmTextColorBlack, typedValue, true)
                    // The theme colour is used only when the attribute resolves straight to a
                    // colour int. Otherwise -1 is used, which as ARGB is 0xFFFFFFFF, opaque white.
                    lineDataSet.setColor(
                        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                            typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
                        ) typedValue.data else -1
                    )
                }
            }

            // The bars are always added and the line only when it exists. notifyDataChanged after
            // each setData makes the combined data recalculate its bounds.
            val chartLegend1 = com.github.mikephil.charting.data.CombinedData()
            chartLegend1.setData(chartAxisSettings)
            chartLegend1.notifyDataChanged()
            if (chartAxisSettingsRight != null) {
                chartLegend1.setData(chartAxisSettingsRight)
                chartLegend1.notifyDataChanged()
            }

            view?.findViewById<CombinedChart>(R.id.usageChart)?.let { chart ->
                AutoPayUtils.createCombinedChartConfig(chart, chart, null, false, true, false).apply {
                    setAxisLinesEnabled(true, true, false)
                    setData(chartLegend1)

                    // activity!! throws if the fragment is detached while the chart is drawn.
                    xAxisTextColor =
                        resolveColor(this@CompareUsageFragment.activity!!, R.attr.scmArrowColor)

                    setXAxisValueFormatter(
                        createXAxisFormatter(chartSeriesList),
                        false
                    )

                    setLeftValueFormatter(xAxisFormatter)
                    leftAxisTextColor =
                        chart.context.getPrimaryTextColor()
                    xAxisTextSize = 11f
                    // The marker is given the unit that is current at render time. A later change
                    // of filter without a new render leaves it showing the old unit.
                    marker = ChartMarkerView(
                        chart.context,
                        R.layout.layout_usage_markerview,
                        chart,
                        UsageMarkerView(getUnit(), compareFilterData)
                    )

                    leftAxisTypeface =
                        ConfigStore.getTypeface(chart.context, 12)
                    xAxisTypeface =
                        ConfigStore.getTypeface(chart.context, 12)
                    xAxisValueTypeface =
                        ConfigStore.getTypeface(chart.context, 12)
                    xAxisGranularity = 11f
                    axisScaleFactor = 1.15f
                    xAxisGridColor = chart.context.getChartGridColor()
                    // With both the maximum and the minimum set to 4, the visible x span is fixed
                    // at 4 units, and any further groups are reached by scrolling.
                    visibleXRangeMaximum = 4f
                    visibleXRangeMinimum = 4f
                    CombinedChartBuilder.animate(this, 1500, null, 2)
                    apply()
                }
            }
            val labelMyUsageSoFar = getLocalizedString(R.string.ML_Usage_So_Far_Month)
            val labelMyBudget = getLocalizedString(R.string.ML_Budget_My_Lbl_Monthly_Budget)
            val labelExpectedUsage = getLocalizedString(R.string.ML_Usage_Lbl_ProjectedUsage)
            usageRows.clear()
            val dataSet = compareDataSet
            if (dataSet != null) {
                // Without hasSkey() all three values are NaN, but the three rows are still added,
                // so the row always has the same number of cells.
                val soFar =
                    if (dataSet.hasSkey()) dataSet.soFar.toDouble() else Double.NaN
                val myBudget =
                    if (dataSet.hasSkey()) dataSet.myBudget.toDouble() else Double.NaN
                val expectedUsage =
                    if (dataSet.hasSkey()) dataSet.expectedUsage.toDouble() else Double.NaN
                val unit = getUnit()
                usageRows.add(
                    UsageTopValueData(
                        labelMyUsageSoFar,
                        soFar,
                        soFar,
                        unit,
                        ""
                    )
                )
                // Repeats the blocking settings load before the currency symbol is read for the
                // budget row.
                if (AppConfig.settings.isEmpty()) {
                    var settingsResult: Any? = ArrayList<Any>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(QueryTask.metricInstance)
                    executor.shutdown()
                    try {
                        settingsResult = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    val settingsList = settingsResult as ArrayList<*>?
                }
                // The budget row is labelled with the currency symbol (or "$"), while the other
                // two rows use getUnit().
                usageRows.add(
                    UsageTopValueData(
                        labelMyBudget,
                        myBudget,
                        myBudget,
                        AppConfig.settings["CurrencyFormat"] ?: "$",
                        ""
                    )
                )
                usageRows.add(
                    UsageTopValueData(
                        labelExpectedUsage,
                        expectedUsage,
                        expectedUsage,
                        unit,
                        ""
                    )
                )
            }
            val adapter = view?.findViewById<RecyclerView>(R.id.rcvTopValues)?.adapter
            // The adapter is created once, on the first render with data. Its width argument is 80
            // percent of the screen width, for example 864 for 1080 pixels. If the activity is
            // gone, the metrics keep their default of zero and the width passed is 0.
            if (adapter == null) {
                val displayMetrics = DisplayMetrics()
                this@CompareUsageFragment.activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                val topUsageAdapter = TopUsageAdapter(
                    usageRows,
                    (displayMetrics.widthPixels * 0.8).toInt()
                )
                view?.findViewById<RecyclerView>(R.id.rcvTopValues)?.adapter = topUsageAdapter
            } else {
                // Later renders reuse the adapter; it already holds usageRows, which was refilled
                // above.
                adapter.notifyDataSetChanged()
            }
            view?.findViewById<SCMTextView>(R.id.tvUsagePeriod)?.showView()
            // The period line is made visible but left blank.
            view?.findViewById<SCMTextView>(R.id.tvUsagePeriod)?.text = ""
            updateLegends()
        } else {
            // In this branch usageRows is not cleared, so the adapter keeps its previous rows
            // while the list is hidden.
            view?.findViewById<SCMTextView>(R.id.tvNoUsageData)?.showView()
            view?.findViewById<CombinedChart>(R.id.usageChart)?.invisibleView()
            view?.findViewById<RecyclerView>(R.id.rcvTopValues)?.hideView()
            view?.findViewById<SCMTextView>(R.id.tvUsagePeriod)?.hideView()
            updateLegends()
        }
    }

    /**
     * Replaces the filter state with a new one, so any earlier selection is lost. The mode is set
     * to "2", which the header maps to the Compare_Me string, and the unit code comes from
     * meterType and the flags set by applyFilter. For example, water with showPrimaryUnit false
     * and showGallon true becomes "G": getUnit returns "GL" and fetchCompareData sends "G".
     */
    fun loadCompareFilter() {
        // applyFilter receives meterType and the new state before the unit flags are read below,
        // so it must run first.
        compareFilterData = FilterState(null).also { it.filterSelection = FilterState.FilterOption(0); FilterState.Companion.applyFilter(meterType, it) }
        Date()
        compareFilterData.filterSelection.subtitle = "2"
        compareFilterData.filterSelection.title = when (meterType) {
            1 -> if (compareFilterData.showPrimaryUnit) "K" else "D"
            2 -> when {
                compareFilterData.showPrimaryUnit -> "W"
                compareFilterData.showGallon -> "G"
                else -> "D"
            }
            3 -> if (compareFilterData.showPrimaryUnit) "CF" else "D"
            else -> if (compareFilterData.showPrimaryUnit) "K" else "D"
        }
    }

    /**
     * Clears the legend area and rebuilds it for the current mode. It also replaces the disclaimer
     * text, except for an unknown mode, which leaves the legend empty and the old disclaimer in
     * place. A series gets a legend entry only when its first element has a colour code.
     * Color.parseColor throws IllegalArgumentException for a code it cannot parse.
     */
    fun updateLegends() {
        requireView().findViewById<FlexboxLayout>(R.id.layLegends).removeAllViews()

        var compareUsageItems: List<MonthlyUsage>?

        when (compareFilterData.filterSelection.subtitle) {
            "1" -> {
                val currTitle = getLocalizedString(R.string.ML_Compare_Spending_Lbl_Curr_Year_Usage)
                val prevTitle = getLocalizedString(R.string.ML_Compare_Spending_Lbl_Prev_Year_Usage)
                val zipTitle = getLocalizedString(R.string.ML_Compare_Spending_Lbl_Zip_Avg)
                val utilityTitle = getLocalizedString(R.string.ML_SvngLdr_p_UA)

                val title = getLocalizedString(R.string.ML_Compare_CompareAll_Disclaimer)
                requireView().findViewById<SCMTextView>(R.id.txtDisclaimerTitle).text = title?.trimToEmpty()

                compareUsageItems = compareDataSet?.compareMePrevious
                compareUsageItems?.firstOrNull()?.colorCode?.let {
                    addLegendItem(
                        prevTitle + getPrevYearUsageText(),
                        Color.parseColor(it)
                    )
                }

                compareUsageItems = compareDataSet?.compareMeCurrent
                compareUsageItems?.firstOrNull()?.colorCode?.let {
                    addLegendItem(
                        currTitle + getCurrYearUsageText(),
                        Color.parseColor(it)
                    )
                }

                compareUsageItems = compareDataSet?.compareMeZip
                compareUsageItems?.firstOrNull()?.colorCode?.let {
                    addLegendItem(
                        zipTitle + getZipAvgText(),
                        Color.parseColor(it)
                    )
                }

                compareUsageItems = compareDataSet?.compareMeUtility
                compareUsageItems?.firstOrNull()?.colorCode?.let {
                    addLegendItem(
                        utilityTitle + getUtilityAvgText(),
                        Color.parseColor(it)
                    )
                }
            }
            "2" -> {
                val currTitle = getLocalizedString(R.string.ML_Compare_Spending_Lbl_Curr_Year_Usage)
                val prevTitle = getLocalizedString(R.string.ML_Compare_Spending_Lbl_Prev_Year_Usage)
                val title = getLocalizedString(R.string.ML_Compare_Usage_Disclaimer_ENT)
                requireView().findViewById<SCMTextView>(R.id.txtDisclaimerTitle).text = title?.trimToEmpty()

                compareUsageItems = compareDataSet?.compareMePrevious
                compareUsageItems?.firstOrNull()?.colorCode?.let {
                    addLegendItem(
                        prevTitle + getPrevYearUsageText(),
                        Color.parseColor(it)
                    )
                }

                compareUsageItems = compareDataSet?.compareMeCurrent
                compareUsageItems?.firstOrNull()?.colorCode?.let {
                    addLegendItem(
                        currTitle + getCurrYearUsageText(),
                        Color.parseColor(it)
                    )
                }
            }
            "3" -> {
                val title = getLocalizedString(R.string.ML_Compare_CompareZip_Disclaimer)
                requireView().findViewById<SCMTextView>(R.id.txtDisclaimerTitle).text = title?.trimToEmpty()

                val zipTitle = getLocalizedString(R.string.ML_Compare_Spending_Lbl_Zip_Avg)
                compareUsageItems = compareDataSet?.compareMeZip
                compareUsageItems?.firstOrNull()?.colorCode?.let {
                    addLegendItem(
                        zipTitle + getZipAvgText(),
                        Color.parseColor(it)
                    )
                }

                val currTitle = getLocalizedString(R.string.ML_Compare_Spending_Lbl_Curr_Year_Usage)
                compareUsageItems = compareDataSet?.compareMeCurrent
                compareUsageItems?.firstOrNull()?.colorCode?.let {
                    addLegendItem(
                        currTitle + getCurrYearUsageText(),
                        Color.parseColor(it)
                    )
                }
            }
            "4" -> {
                val title = getLocalizedString(R.string.ML_Compare_CompareUtility_Disclaimer)
                requireView().findViewById<SCMTextView>(R.id.txtDisclaimerTitle).text = title?.trimToEmpty()

                val utilityTitle = getLocalizedString(R.string.ML_SvngLdr_p_UA)
                compareUsageItems = compareDataSet?.compareMeUtility
                compareUsageItems?.firstOrNull()?.colorCode?.let {
                    addLegendItem(
                        utilityTitle + getUtilityAvgText(),
                        Color.parseColor(it)
                    )
                }

                val currTitle = getLocalizedString(R.string.ML_Compare_Spending_Lbl_Curr_Year_Usage)
                compareUsageItems = compareDataSet?.compareMeCurrent
                compareUsageItems?.firstOrNull()?.colorCode?.let {
                    addLegendItem(
                        currTitle + getCurrYearUsageText(),
                        Color.parseColor(it)
                    )
                }
            }
        }

        // For water, the allocation entry is added last, using the same theme colour rule as the
        // chart line, and may first fill the service codes cache from the blocking query.
        if (meterType == 2) {
            if (AppConfig.serviceCodes.size <= 0) {
                var hideShowResult: Any? = ArrayList<Any>()
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(DatabaseQueryTask.GET_HIDE_SHOW_DATA)
                executor.shutdown()
                try {
                    hideShowResult = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                val hideShowList = hideShowResult as ArrayList<*>
                for (i in 0 until hideShowList.size) {
                    AppConfig.serviceCodes.add((hideShowList[i] as HideShowData).featureName)
                }
            }

            if (AppConfig.serviceCodes.contains("Water.WaterAllocation")) {
                val wallocTitle = getLocalizedString(R.string.ML_Usage_Lbl_WaterAlloc)
                val typedValue = TypedValue()
                context!!.theme.resolveAttribute(R.attr.scmTextColorBlack, typedValue, true)
                addLegendItem(
                    wallocTitle,
                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                        typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
                    ) typedValue.data else -1
                )
            }
        }
    }

    /**
     * Takes the first code of the account's comma-separated meter types, with all spaces removed.
     * For example, "W, E" becomes ["W", "E"], so the type is 2. "PV" gives 4, "G" 3 and "E" 1, and
     * any other code also gives 1. An empty string splits to [""] and therefore gives 1. Without
     * account info the list is empty and meterType keeps its earlier value.
     */
    private fun resolveMeterType() {
        val meterTypes = SessionManager.getAccountInfo()?.meterType
            ?.replace(" ", "")
            ?.split(",")
            ?: ArrayList<String>()
        meterTypes.firstOrNull()?.apply {
            meterType = when (this) {
                "PV" -> 4
                "W" -> 2
                "G" -> 3
                "E" -> 1
                else -> 1
            }
        }
    }

    /**
     * Hides all four buttons and tags them 1 to 4, the same numbers meterType uses. It then shows
     * a button for each account code whose feature name is in the service codes. Only the codes E,
     * W and G are matched, so other codes show nothing and are not counted.
     */
    fun setupUtilitySegments() {
        requireView().findViewById<SCMRadioButton>(R.id.rbUtilityPower).hideView()
        requireView().findViewById<SCMRadioButton>(R.id.rbUtilityWater).hideView()
        requireView().findViewById<SCMRadioButton>(R.id.rbUtilityGas).hideView()
        requireView().findViewById<SCMRadioButton>(R.id.rbUtilitySolar).hideView()

        requireView().findViewById<SCMRadioButton>(R.id.rbUtilityPower).tag =
            1
        requireView().findViewById<SCMRadioButton>(R.id.rbUtilityWater).tag =
            2
        requireView().findViewById<SCMRadioButton>(R.id.rbUtilityGas).tag =
            3
        requireView().findViewById<SCMRadioButton>(R.id.rbUtilitySolar).tag =
            4

        // The listener is detached while buttons are shown, hidden and refreshed, and attached
        // again before the current type is checked.
        view?.findViewById<SegmentedGroup>(R.id.segmentUtility)?.setOnCheckedChangeListener(null)

        val meterTypes = SessionManager.getAccountInfo()?.meterType
            ?.replace(" ", "")
            ?.split(",")
            ?: ArrayList<String>()
        selectedUtilityCount = 0
        meterTypes.forEach {
            when (it) {
                "E" -> {
                    // Each branch fills the service codes cache from the blocking query if it is
                    // still empty; once the first branch has filled it, the later branches skip
                    // the query.
                    if (AppConfig.serviceCodes.size <= 0) {
                        var hideShowResult: Any? = ArrayList<Any>()
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(DatabaseQueryTask.GET_HIDE_SHOW_DATA)
                        executor.shutdown()
                        try {
                            hideShowResult = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        val hideShowList = hideShowResult as ArrayList<*>
                        for (i in 0 until hideShowList.size) {
                            AppConfig.serviceCodes.add((hideShowList[i] as HideShowData).featureName)
                        }
                    }

                    if (AppConfig.serviceCodes.contains("Power")) {
                        requireView().findViewById<SCMRadioButton>(R.id.rbUtilityPower)
                            .showView()
                        selectedUtilityCount++
                    }
                }
                "W" -> {
                    if (AppConfig.serviceCodes.size <= 0) {
                        var hideShowResult: Any? = ArrayList<Any>()
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(DatabaseQueryTask.GET_HIDE_SHOW_DATA)
                        executor.shutdown()
                        try {
                            hideShowResult = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        val hideShowList = hideShowResult as ArrayList<*>
                        for (i in 0 until hideShowList.size) {
                            AppConfig.serviceCodes.add((hideShowList[i] as HideShowData).featureName)
                        }
                    }

                    if (AppConfig.serviceCodes.contains("Water")) {
                        requireView().findViewById<SCMRadioButton>(R.id.rbUtilityWater)
                            .showView()
                        selectedUtilityCount++
                    }
                }
                "G" -> {
                    if (AppConfig.serviceCodes.size <= 0) {
                        var hideShowResult: Any? = ArrayList<Any>()
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(DatabaseQueryTask.GET_HIDE_SHOW_DATA)
                        executor.shutdown()
                        try {
                            hideShowResult = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        val hideShowList = hideShowResult as ArrayList<*>
                        for (i in 0 until hideShowList.size) {
                            AppConfig.serviceCodes.add((hideShowList[i] as HideShowData).featureName)
                        }
                    }

                    if (AppConfig.serviceCodes.contains("Gas")) {
                        requireView().findViewById<SCMRadioButton>(R.id.rbUtilityGas)
                            .showView()
                        selectedUtilityCount++
                    }
                }
            }
        }

        // The switch is shown only when more than one utility is offered; with one or none it
        // stays hidden.
        if (selectedUtilityCount > 1) {
            requireView().findViewById<SegmentedGroup>(R.id.segmentUtility).showView()
            requireView().findViewById<SegmentedGroup>(R.id.segmentUtility).refreshSelection()
        } else {
            requireView().findViewById<SegmentedGroup>(R.id.segmentUtility).hideView()
        }
        view?.findViewById<SegmentedGroup>(R.id.segmentUtility)
            ?.setOnCheckedChangeListener(utilityCheckListener)

        // The button matching meterType is checked after the listener is attached again; values
        // outside 1 to 4 leave every button unchecked.
        when (meterType) {
            1 -> requireView().findViewById<SCMRadioButton>(R.id.rbUtilityPower).isChecked =
                true
            2 -> requireView().findViewById<SCMRadioButton>(R.id.rbUtilityWater).isChecked =
                true
            3 -> requireView().findViewById<SCMRadioButton>(R.id.rbUtilityGas).isChecked =
                true
            4 -> requireView().findViewById<SCMRadioButton>(R.id.rbUtilitySolar).isChecked =
                true
        }
        showPageToolbar()
    }

    /**
     * Maps the mode "1" to "4" to its header string; any other value leaves the header empty.
     * tvMeterName is read through requireView, while the overview label is skipped if there is no
     * view.
     */
    fun updateHeaderTitle() {
        var headerTitle = ""
        when (compareFilterData.filterSelection.subtitle) {
            "1" -> headerTitle = getLocalizedString(R.string.ML_Compare_All)
            "2" -> headerTitle = getLocalizedString(R.string.ML_Compare_Me)
            "3" -> headerTitle = getLocalizedString(R.string.ML_Compare_Zip)
            "4" -> headerTitle = getLocalizedString(R.string.ML_Compare_Utility)
        }

        requireView().findViewById<SCMTextView>(R.id.tvMeterName).text = headerTitle
        view?.findViewById<SCMTextView?>(R.id.tvLabel)?.text =
            getLocalizedString(R.string.ML_Compare_Overview)
    }

    /**
     * Inner class, so it reads the fragment's strings and state. Only unit is stored; the
     * compareFilterData parameter is not, so drawDetails reads the fragment's current filter state
     * instead.
     */
    inner class UsageMarkerView(
        private val unit: String,
        compareFilterData: FilterState
    ) : BaseAdapterModule() {
        /**
         * Compared with the values just computed; when all four match ignoring case, drawDetails
         * returns before it rebuilds the text.
         */
        private var lastCurrentValue = ""
        private var lastPreviousValue = ""
        private var lastZipValue = ""
        private var lastUtilityValue = ""

        /**
         * Collects the month text and one value per series from the highlighted entries, then
         * writes a "label: value" line for each series that has a value. Each series is recognised
         * by the entry's unit string, and that same string replaces the default label. A later
         * entry of the same kind overwrites an earlier one.
         */
        override fun drawDetails(
            scmGraphData: HighlightInfo,
            entry: com.github.mikephil.charting.data.Entry,
            highlight: com.github.mikephil.charting.highlight.Highlight,
            markerView: com.github.mikephil.charting.components.MarkerView
        ) {
            var monthText = ""
            var currentValue = ""
            var previousValue = ""
            var zipValue = ""
            var utilityValue = ""
            var labelCurrYear = getLocalizedString(R.string.ML_Compare_Spending_Lbl_Curr_Year_Usage)
            var labelPrevYear = getLocalizedString(R.string.ML_Compare_Spending_Lbl_Prev_Year_Usage)
            var labelZipAvg = getLocalizedString(R.string.ML_Compare_Spending_Lbl_Zip_Avg)
            var labelUtility = getLocalizedString(R.string.ML_SvngLdr_p_UA)
            val highlightIndex = highlight.dataSetIndex
            val resources = scmGraphData.selectedEntries
            resources?.let {
                for (r in resources) {
                    if (r is UsageItem) {
                        when (compareFilterData.filterSelection.subtitle) {
                            "1" -> {
                                if (highlightIndex == 0) {
                                    // In modes "1" and "2", the first data set's month is moved
                                    // back by one before formatting, so "5" becomes "4". The field
                                    // must parse as an integer, or toInt throws
                                    // NumberFormatException.
                                    val maxMonth = r.usage.monthAbbrev.toInt() - 1
                                    monthText = r.usage.formatMonthYear((maxMonth).toString())
                                } else {
                                    monthText = r.usage.formatMonthYear(
                                        r.usage.monthAbbrev
                                    )
                                }
                            }
                            "2" -> {
                                if (highlightIndex == 0) {
                                    val maxMonth = r.usage.monthAbbrev.toInt() - 1
                                    monthText = r.usage.formatMonthYear((maxMonth).toString())
                                } else {
                                    monthText = r.usage.formatMonthYear(
                                        r.usage.monthAbbrev
                                    )
                                }
                            }
                            "3" -> monthText =
                                r.usage.formatMonthYear(
                                    r.usage.monthAbbrev
                                )
                            "4" -> monthText =
                                r.usage.formatMonthYear(
                                    r.usage.monthAbbrev
                                )
                            else -> {}
                        }
                        when (r.usage.unit) {
                            "Current" -> {
                                // The amount is printed with two decimals, and the label becomes
                                // the raw unit string "Current".
                                currentValue = r.usage.usageAmount.toString().formatDecimal(2)
                                labelCurrYear = r.usage.unit
                            }
                            "Previous" -> {
                                previousValue = r.usage.usageAmount.toString().formatDecimal(2)
                                labelPrevYear = r.usage.unit
                            }
                            "Zip" -> {
                                zipValue = r.usage.usageAmount.toString().formatDecimal(2)
                                labelZipAvg = r.usage.unit
                            }
                            "Utility" -> {
                                utilityValue = r.usage.usageAmount.toString().formatDecimal(2)
                                labelUtility = r.usage.unit
                            }
                        }
                    }
                }
            }
            // The month is written before the unchanged-values check, so it updates even when the
            // values are skipped.
            markerView.findViewById<TextView>(R.id.tvMonth).text = monthText

            val message = "currentValue: $currentValue, previousValue: $previousValue, " +
                    "zipValue: $zipValue, utilityValue: $utilityValue"
            GlobalAccess.appInstance!!

            // Returning here keeps the text from the last draw.
            if (lastCurrentValue.equals(currentValue, true) &&
                lastPreviousValue.equals(previousValue, true) &&
                lastZipValue.equals(zipValue, true) &&
                lastUtilityValue.equals(utilityValue, true)
            ) return

            var appendAll: String = ""
            // Each line puts the currency symbol first when the unit contains it, giving "$12.50".
            // Otherwise the value comes first, then a space and the unit, giving "12.50 kWh".
            // Lines end with a newline and build on appendAll in the order current, previous, zip,
            // utility.
            if (currentValue.hasValue()) {
                val builder = StringBuilder().append(appendAll).append(labelCurrYear).append(": ")
                // Each value line repeats the blocking settings load if the cache is still empty,
                // before the currency symbol is compared.
                if (AppConfig.settings.isEmpty()) {
                    var settingsResult: Any? = ArrayList<Any>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(QueryTask.metricInstance)
                    executor.shutdown()
                    try {
                        settingsResult = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    val settingsList = settingsResult as ArrayList<*>?
                }
                val valueText =
                    if (unit.contains(AppConfig.settings["CurrencyFormat"] ?: "$"))
                        StringBuilder().append(unit).append(currentValue)
                    else
                        StringBuilder().append(currentValue).append(' ').append(unit)
                appendAll = builder.append(valueText.append('\n').toString()).toString()
            }
            if (previousValue.hasValue()) {
                val builder = StringBuilder()
                    .append(appendAll)
                    .append(labelPrevYear)
                    .append(": ")

                if (AppConfig.settings.isEmpty()) {
                    var settingsResult: Any? = ArrayList<Any>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(QueryTask.metricInstance)
                    executor.shutdown()
                    try {
                        settingsResult = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    val settingsList = settingsResult as ArrayList<*>?
                }

                val valueText =
                    if (unit.contains(AppConfig.settings["CurrencyFormat"] ?: "$"))
                        StringBuilder().append(unit).append(previousValue)
                    else
                        StringBuilder().append(previousValue).append(' ').append(unit)
                appendAll = builder.append(valueText.append('\n').toString()).toString()
            }
            if (zipValue.hasValue()) {
                val builder = StringBuilder()
                    .append(appendAll)
                    .append(labelZipAvg)
                    .append(": ")

                if (AppConfig.settings.isEmpty()) {
                    var settingsResult: Any? = ArrayList<Any>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(QueryTask.metricInstance)
                    executor.shutdown()
                    try {
                        settingsResult = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    val settingsList = settingsResult as ArrayList<*>?
                }

                val valueText =
                    if (unit.contains(AppConfig.settings["CurrencyFormat"] ?: "$"))
                        StringBuilder().append(unit).append(zipValue)
                    else
                        StringBuilder().append(zipValue).append(' ').append(unit)
                appendAll = builder.append(valueText.append('\n').toString()).toString()
            }
            if (utilityValue.hasValue()) {
                val builder = StringBuilder().append(appendAll).append(labelUtility).append(": ")

                if (AppConfig.settings.isEmpty()) {
                    var settingsResult: Any? = ArrayList<Any>()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(QueryTask.metricInstance)
                    executor.shutdown()
                    try {
                        settingsResult = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    val settingsList = settingsResult as ArrayList<*>?
                }

                val valueText =
                    if (unit.contains(AppConfig.settings["CurrencyFormat"] ?: "$"))
                        StringBuilder().append(unit).append(utilityValue)
                    else
                        StringBuilder().append(utilityValue).append(' ').append(unit)
                appendAll = builder.append(valueText.append('\n').toString()).toString()
            }
            // The text is cleared first. applyLinkSpan is then called once per label, each time
            // with the whole text and that label's prefix followed by a colon.
            markerView.findViewById<TextView>(R.id.tvConsumed).text = ""
            AccessibilityHelper.applyLinkSpan(markerView.findViewById<TextView>(R.id.tvConsumed), appendAll, "$labelCurrYear:")
            AccessibilityHelper.applyLinkSpan(markerView.findViewById<TextView>(R.id.tvConsumed), appendAll, "$labelPrevYear:")
            AccessibilityHelper.applyLinkSpan(markerView.findViewById<TextView>(R.id.tvConsumed), appendAll, "$labelZipAvg:")
            AccessibilityHelper.applyLinkSpan(markerView.findViewById<TextView>(R.id.tvConsumed), appendAll, "$labelUtility:")
            // The marker never shows the generation row for this chart.
            markerView.findViewById<TextView>(R.id.tvGeneration).visibility = View.GONE
        }
    }
}
