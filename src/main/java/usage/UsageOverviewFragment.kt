/*
 * Shows a utility account's usage overview: a usage chart with summary cards and colour legends,
 * plus a rate-tier chart, for the selected meter. onViewCreated reads the utility type from the
 * active account and builds the filter. It then sets up the utility buttons and asks the view
 * model to load usage; refreshUsageData posts the usage request built from the filter and account.
 * renderUsageChart and renderUsageRates draw from shared fields such as usageData, usageRates,
 * chartEntries and meterType. meterType must be set before the filter is built and the chart is
 * drawn, because it picks units, request codes, titles and legends. The private extensions at the
 * end adapt the chart builder calls used by both charts.
 */
package usage

import app.account3.HideShowData
import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mi.BarChartDataBuilder
import mi.ChartValueFormatter
import mi.GroupedBarChartDataBuilder
import mi.LineChartDataBuilder
import chart.StackedBarChartDataBuilder
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.scm.application.aa_chart_core_lib.aa_chart_creator.AAChartView
import com.pelnelio.scm.application.aa_chart_core_lib.aa_chart_creator.AASeriesElement
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AAChart
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AADataLabels
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AAItemStyle
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AALabels
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AALegend
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AAOptions
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AAPlotOptions
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AASeries
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AAStyle
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AASubtitle
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AATitle
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AATooltip
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AAWaterfall
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AAXAxis
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AAYAxis
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.sus.scm_cosd.R
import config.AppConfig
import app.ui.decoration.SpacingItemDecoration
import drawables.DrawableBuilder
import app.efficiency2.RadioChangeListener
import app.filter.UsageFilterSheet2 as UsageFilterSheet
import app.config.ConfigStore
import app.log.ErrorLogger
import app.usage.BitmapHolder as ChartItem
import app.usage.ChartSeries
import app.usage.SeriesList as GroupedSeries
import app.usage.MeterInfo
import app.usage.RateTier
import app.usage.BarList
import app.usage.BarData as UsageBarItem
import app.usage.UsageFilter2 as UsageFilter
import app.usage.UsageLabelItem
import app.usage.UsageSummary
import app.usage.UsageTopValueData
import app.usage.WeatherDay
import navigation.Navigator as ModuleLauncher
import session.SessionManager.getCurrentAccount as getActiveAccount
import session.SessionManager.getPreference
import maintenance.UserAccount as UtilitySettings
import app.billing.ui.CheckedChangeListener
import app.ixneren.ResultObserver as SharedObserver
import app.task.DatabaseQueryTask
import app.task.QueryTask
import app.ui.ToolbarBuilder
import app.common.CombinedChartBuilder
import app.billing.ui.AutoPayUtils
import com.github.mikephil.charting.components.MarkerView
import android.graphics.Typeface
import app.common.CommonHelper
import app.common.DateUtils
import app.common.hideView
import app.common.parseFloatOrZero
import app.common.showView
import app.viewmodel.UsageViewModel
import web.ChartWebChromeClient
import web.ChartWebViewClient
import usage.WeatherObserver as UsageObserver
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * View component that displays Usage Overview and meter selection for the selected meter.
 */
class UsageOverviewFragment : UsageChartFragment(), AnalyticsTracker {
    // currently viewed data
    @JvmField
    var usageData: UsageSummary? = null
    /**
     * Count of utility buttons made visible by setupUtilityButtons for the active account. It is
     * reset to zero on each call, and the utility segment is shown only when more than one button
     * is visible.
     */
    var utilityCount = 0

    // Caching data in fragment
    var cachedPrimary = 0.0
    /**
     * Together with cachedPrimary, holds the last non-zero so-far usage and so-far charges seen by
     * renderUsageChart. When a later response carries 0.0 for either, the cached value is written
     * back into usageData so the summary card keeps the earlier figure.
     */
    var cachedSecondary = 0.0

    /**
     * Set to true the first time renderUsageRates draws a non-empty rate list. While it is true,
     * further calls draw nothing; in this file only renderUsageRates writes it.
     */
    var ratesLoaded = false
    /**
     * Assigned by initViewModel. setObservers, refreshMode and refreshUsageData all read it, so
     * calling any of them first throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: UsageViewModel

    var pendingTitle = ""

    // currently selected meter
    @JvmField
    var meter: MeterInfo? = null

    // usage rate page opened from the rates link
    @JvmField
    var rateUrl = ""

    /**
     * Compared in renderUsageRates for non-water meters. "USAGE_RATE_AM" keeps tiers whose
     * timeMeridian is AM; any other value keeps PM tiers.
     */
    var usageRateFilter = "USAGE_RATE_AM"
    /**
     * usageRates holds every rate tier received. filteredRates is the subset actually drawn: all
     * tiers for water, AM or PM tiers otherwise.
     */
    var usageRates = ArrayList<RateTier>()
    var filteredRates = ArrayList<RateTier>()
    /**
     * Both formatters are created on first use and reused afterwards, each receiving this
     * fragment. The usage one formats the usage chart's left axis; the currency one serves every
     * label role on the rates chart.
     */
    private val usageRendererLazy by lazy { CostAxisFormatter(this) }
    private val ratesRendererLazy by lazy { CurrencyAxisFormatter(this) }

    /**
     * Account page toolbar without top margin.
     */
    override fun getToolbarConfig(): ToolbarBuilder {
            // Builds the account page toolbar through buildAccountPage(false), then zeroes its top
            // margin before returning it.
            val b = buildAccountPage(false)
            b.topMargin = 0f
            return b
        }

    /**
     * Access Utility Button Checked Change Listener
     */
    val utilityCheckListener: RadioGroup.OnCheckedChangeListener = CheckedChangeListener(this, 4)

    /**
     * All Meters from parser
     */
    @JvmField
    var meters = ArrayList<MeterInfo>()

    @JvmField
    var chartEntries = ArrayList<WeatherDay>()
    val summaryItems = ArrayList<UsageTopValueData>()

    /**
     * Unit used in forming Charges for this Usage
     */
    override fun getUnit(): String = when (usageFilterData.filterSelection.label) {
            "K", "W" -> when (meterType) {
                // For the "K" and "W" filter labels the unit depends on meterType: 1 and 4 give
                // kWh, 3 gives CCF, and any other value gives HCF. "CF" is returned literally, "D"
                // gives the currency symbol, and every other label falls back to gallons.
                1, 4 -> getLocalizedString(R.string.ML_DASHBOARD_Anchor_KWH)
                3 -> getLocalizedString(R.string.ML_DASHBOARD_Anchor_CCF)
                else -> getLocalizedString(R.string.ML_DASHBOARD_Anchor_HCF)
            }

            "CF" -> "CF"
            "D" -> currencyFormat()
            else -> getLocalizedString(R.string.ML_DASHBOARD_Anchor_Gallon)
        }

    /**
     * Currency symbol from the app configuration, loading the configuration first when it is empty.
     */
    private fun currencyFormat(): String {
        // Runs only while the config map is empty. The metric task is run on a one-thread
        // executor, and future.get() blocks the calling thread until the task finishes or fails.
        if (AppConfig.configMap.isEmpty()) {
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(QueryTask.metricInstance)
            // shutdown() only stops new submissions; the task already submitted still runs, and
            // the thread ends once it completes.
            executor.shutdown()
            try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
        }
        // Falls back to "$" whenever the map has no CurrencyFormat entry, including when the load
        // above failed and was only logged.
        return AppConfig.configMap["CurrencyFormat"] ?: "$"
    }

    /**
     * Loads the visible service types into the app configuration.
     */
    private fun loadServiceTypes() {
        // Like currencyFormat, this blocks the calling thread on future.get() until the hide/show
        // query finishes.
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(DatabaseQueryTask.GET_HIDE_SHOW_DATA)
        executor.shutdown()
        // Starts as an empty list, so if the task is interrupted or throws, the loop below adds
        // nothing and serviceTypes stays empty.
        var result: Any? = ArrayList<HideShowData>()
        try {
            result = future.get()
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
        }
        @Suppress("UNCHECKED_CAST")
        val items = result as ArrayList<HideShowData>
        for (item in items) {
            // Each featureName is appended as is. Callers in this file call loadServiceTypes only
            // when serviceTypes is empty, so a second load does not append the same names again.
            AppConfig.serviceTypes.add(item.featureName)
        }
    }

    /**
     * Opens given module.
     *
     * @param moduleId  string representing module to open.
     * @param bundle bundle of data to forward to module.
     */
    override fun openModule(moduleId: String, bundle: Bundle?) {
        // Uses requireContext(), which throws IllegalStateException when the fragment is not
        // attached to a context.
        ModuleLauncher.openModule(
            requireContext(),
            moduleId, bundle
        )
    }

    /**
     * Add Legend marker with given Color
     *
     * @param color specified color
     */
    fun addLegendItem(label: String, color: Int) {
        // Casts context to Activity for its layout inflater and inflates the legend cell without a
        // parent. The cell is only attached when it is added to the legend layout below.
        val v = (context as Activity).layoutInflater
            .inflate(R.layout.cell_item_usage_history_legend, null)
        (v.findViewById<View>(R.id.tvLegendText) as TextView).text = label
        // The colour swatch is a drawable built with the given colour and set as the background of
        // the colour view.
        v.findViewById<View>(R.id.tvLegendColor).background = DrawableBuilder()
            .setColor(color)
            .build()
        // When the fragment has no view, layLegends is null and the inflated cell is dropped
        // without error.
        val layLegends = view?.findViewById<FlexboxLayout>(R.id.layLegends)
        layLegends?.addView(v)
    }

    /**
     * Change the Utility type and reload chart and history.
     */
    fun refreshMode() {
        // Maps meterType to the usage code sent to the view model: 2 gives "W", 3 gives "G", 4
        // gives "PV", and 1 or any other value gives "E". For example, meterType 3 loads "G".
        dismissKeyboard()
        val usageName = when (meterType) {
            2 -> "W"
            3 -> "G"
            4 -> "PV"
            else -> "E"
        }
        viewModel.loadUsage(usageName)
    }

    /**
     * Value label of the given item, prefixed by the currency symbol or followed by the unit.
     */
    fun formatValueLabel(index: Int): String {
        // Prefixes the currency symbol for cost views and appends the unit otherwise. For example,
        // with value 12.5 the result is "$12.5" when the unit equals the currency symbol, and
        // "12.5 kWh" for kWh. Returns "" when usageData is null.
        if (usageData != null && usageData!!.usageRecords.size >= index) {
            // unit is getUnit(). For the "D" label getUnit() returns currencyFormat(), so the
            // equality test below is what detects cost mode.
            val label = unit
            return if (label == currencyFormat())
                StringBuilder().append(label).append(usageData!!.usageRecords[index].usageValue).toString()
            else "${usageData!!.usageRecords[index].usageValue} $label"
        }
        return ""
    }

    /**
     * Resets the shown usage, works out the period dates from the filter, and collects the request
     * fields into a map. It then posts the map to the usage service through the view model's
     * repository; nothing is drawn here.
     */
    fun refreshUsageData() {
        // UsageFilterSheet.instance is a shared sheet; it is dismissed so it does not stay open
        // over the reloading screen.
        if (UsageFilterSheet.instance.isVisible) {
            UsageFilterSheet.instance.dismiss()
        }
        // Clearing chartEntries and nulling usageData makes any render before the response arrives
        // start from an empty state.
        chartEntries.clear()
        // reset current graph
        usageData = null

        dismissKeyboard()
        // Refreshes the meter name and utility label so the header matches the meter being
        // requested.
        updateMeterHeader()

        // obtain current selected date
        val usageDate = usageFilterData.filterSelection.startDate ?: Date()

        // compute start date of the requested period
        val fromDate = when (usageFilterData.filterSelection.periodCode) {
            "D" -> {
                // Daily period: the start is one calendar month before the selected date, for
                // example the 15th of one month gives the 15th of the month before.
                val dayOffset = Calendar.getInstance()
                dayOffset.time = usageDate
                dayOffset.add(Calendar.MONTH, -1)
                dayOffset.time
            }
            "M" -> {
                // Monthly period: the start is the first day of the selected date's month, for
                // example the 15th gives the 1st of the same month. Any other period code starts
                // at the selected date itself.
                val monthStart = Calendar.getInstance()
                monthStart.time = usageDate
                monthStart.set(Calendar.DAY_OF_MONTH, 1)
                monthStart.time
            }
            else -> usageDate
        }
        // The start date is sent in two formats: a long "MMMM dd, yyyy" form as StartDate and a
        // short "MM/dd/yy" form as date.
        val startDate = DateUtils.formatDate(fromDate, "MMMM dd, yyyy")
        val date = DateUtils.formatDate(fromDate, "MM/dd/yy")

        // formatted current date
        val endDate = DateUtils.formatDate(usageDate, "MMMM dd, yyyy")
        val lastReadDate = DateUtils.formatDate(usageDate, "MMMM dd, yyyy")

        dismissKeyboard()
        val type = usageFilterData.filterSelection.label
        val mode = usageFilterData.filterSelection.periodCode
        val utility = meterType
        // Granularity takes the same period code as Mode. The solar branch below overwrites Mode
        // with "L", but Granularity keeps the period code.
        val granularity = usageFilterData.filterSelection.periodCode
        val netUsage = usageFilterData.filterSelection.netUsage
        val meterNumber = meter?.meterNumber ?: ""

        val repository = viewModel.repository
        val map = HashMap<String, Any>()
        // The language preference is read with "EN" as the default and cast to String.
        map["LanguageCode"] = getPreference("com.pelnelio.scm.language_code", "EN") as String
        map["Type"] = type
        map["Mode"] = mode
        map["HourlyType"] = "H"
        map["SeasonType"] = "0"
        // A meter number of "all", in any letter case, is sent as an empty string.
        if (meterNumber.equals("all", true)) {
            map["MeterNumber"] = ""
        } else {
            // meter number is padded with leading zeros to 18 characters
            var padding = ""
            // Pads with zeros up to 18 characters, so "12345" becomes thirteen zeros followed by
            // "12345". repeat runs no times for a count of zero or below, so a number of 18 or
            // more characters is sent unchanged.
            repeat(18 - meterNumber.length) {
                padding += '0'
            }
            map["MeterNumber"] = StringBuilder().append(padding).append(meterNumber).toString()
        }
        map["IsCSR"] = false
        // meterType 1, 2 and 3 each set only the usage type code. Solar (4), and any other value,
        // also asks for the last ten days in mode "L" and drops MeterNumber from the request.
        when (utility) {
            1 -> map["UsageType"] = "e"
            2 -> map["UsageType"] = "W"
            3 -> map["UsageType"] = "g"
            else -> {
                map["UsageType"] = "PV"
                map["IsLastTendays"] = true
                map["Mode"] = "L"
                map.remove("MeterNumber")
            }
        }
        map["IsNetUsage"] = netUsage
        // This runs after the when block and keeps a value already set, so only the solar branch
        // sends true.
        map.getOrPut("IsLastTendays") { false }
        map["IsUSD"] = false
        map["GroupId"] = "0"
        map["Granularity"] = granularity
        map["StartDate"] = startDate
        map["date"] = date
        map["EndDate"] = endDate
        // Net usage takes precedence and sends an empty direction. Otherwise solar sends "I", gas
        // sends "", and power, water and any other type send "E". For example, netUsage false with
        // meterType 1 gives "E".
        map["Direction"] = when {
            netUsage -> ""
            utility == 4 -> "I"
            utility == 3 -> ""
            else -> "E"
        }
        map["UsageOrGeneration"] = false
        map["IsEnterpriseUser"] = false
        map["UtilityId"] = "0"
        // Missing account fields are sent as empty strings instead of being left out of the map.
        map["UserID"] = getActiveAccount()?.userId ?: ""

        // Fetches the user settings on a one-thread executor and blocks until they arrive. An
        // interrupted or failed fetch is logged and yields null.
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(QueryTask.userInstance)
        executor.shutdown()
        val settings: Any? = try {
            future.get()
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
            null
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
            null
        }
        // A null settings result, or a null time offset, is sent as an empty TimeOffset.
        map["TimeOffset"] = (settings as UtilitySettings?)?.timeOffset ?: ""
        map["CustomerNo"] = getActiveAccount()?.customerNumber ?: ""
        map["AccountNumber"] = getActiveAccount()?.accountNumber ?: ""
        map["UtilityAccountNumber"] = getActiveAccount()?.utilityAccountNumber ?: ""
        // Posts the completed map under the tag "GET_USAGE". The request is handed to the view
        // model's repository; this method does not wait for a response or draw anything.
        repository.post(
            "https://service.example/API/Usage/GetUsageGeneration",
            "GET_USAGE",
            map
        )
    }

    /**
     * Returns the same lazily created formatter on every call, so every label role on the rates
     * chart shares one instance.
     */
    fun getRatesRenderer(): ChartValueFormatter {
        return ratesRendererLazy
    }

    /**
     * Chooses the x label by period code. "H" and "MI" use the hourly text, "D" the usage date
     * formatted as MM/dd/yy, "M" the month, and "S" the season name. Any other code uses the index
     * itself, so index 3 gives "3". Returns "" when usageData is null.
     */
    fun getXLabel(index: Int): String {
        return if (usageData != null && usageData!!.usageRecords.size >= index) {
            when (usageFilterData.filterSelection.periodCode) {
                "H" -> usageData!!.usageRecords[index].hourly
                "D" -> DateUtils.formatShortDate(usageData!!.usageRecords[index].usageDate, "MM/dd/yy")
                "M" -> usageData!!.usageRecords[index].month
                "MI" -> usageData!!.usageRecords[index].hourly
                "S" -> usageData!!.usageRecords[index].seasonName
                else -> index.toString()
            }
        } else ""
    }

    /**
     * Visualize obtained usage records in graph, and display highest and peak statistics.
     * Draw grouped bars for net usage, stacked bars otherwise.
     */
    fun renderUsageChart() {
        // Usage bars are plotted against the left axis; the optional demand or allocation line
        // uses the right axis.
        val position = YAxis.AxisDependency.LEFT

        // hide loading until graph renders
        view?.let {
            // The graph card is made visible before the data check, so it appears in both the
            // empty and the filled state.
            it.findViewById<CardView>(R.id.cvUsageGraph)?.visibility = View.VISIBLE
        }
        // With no records, the no-data text is shown and the chart is set INVISIBLE, which keeps
        // its layout space. The top-value cards and the period label are removed with GONE.
        if (usageData?.usageRecords.isNullOrEmpty()) {
            view?.let {
                it.findViewById<SCMTextView>(R.id.tvNoUsageData)?.visibility = View.VISIBLE
            }
            view?.let {
                it.findViewById<CombinedChart>(R.id.usageChart)?.visibility = View.INVISIBLE
            }
            view?.let {
                it.findViewById<RecyclerView>(R.id.rcvTopValues)?.visibility = View.GONE
            }
            view?.let {
                it.findViewById<SCMTextView>(R.id.tvUsagePeriod)?.visibility = View.GONE
            }
        } else {
            view?.let {
                it.findViewById<SCMTextView>(R.id.tvNoUsageData)?.visibility = View.GONE
            }
            view?.let {
                it.findViewById<CombinedChart>(R.id.usageChart)?.visibility = View.VISIBLE
            }
            view?.let {
                it.findViewById<RecyclerView>(R.id.rcvTopValues)?.visibility = View.VISIBLE
            }

            // build series of usage items with colors
            val usageSeries = ChartSeries(
                if (usageData?.usageRecords.isNullOrEmpty()) {
                    ArrayList<UsageBarItem>()
                }
                else
                {
                    // The list is sized to the record count. With net usage it grows beyond that,
                    // because each record adds two items.
                    ArrayList<UsageBarItem>(
                        usageData!!.usageRecords.size
                    ).apply {
                        for (i in 0 until usageData!!.usageRecords.size) {
                            val xLabel = getXLabel(i)
                            val valueLabel = formatValueLabel(i)
                            // Each record gives a "Consumed" item. With net usage it is followed
                            // by a "Generated" item flagged absolute, so 5 records give 10 items
                            // in alternating order.
                            add(UsageBarItem(usageData!!.usageRecords[i], "Consumed", xLabel, valueLabel))

                            if (usageFilterData.filterSelection.netUsage) {
                                val g = UsageBarItem(usageData!!.usageRecords[i], "Generated", xLabel, valueLabel)
                                g.absolute = usageFilterData.filterSelection.netUsage
                                add(g)
                            }
                        }
                    }
                }, null
            )

            view?.let {
                // Clears the previous data so the new bars do not mix with those of the last
                // render.
                it.findViewById<CombinedChart>(R.id.usageChart)?.clear()
            }

            // Empty bar data that the grouped or stacked builder fills through build(); it then
            // becomes the bar part of the combined chart data.
            val axisSettings = BarData()

            // extra bottom offset of the chart
            view?.let {
                // Adds 20 units of extra bottom offset and none on the other sides.
                it.findViewById<CombinedChart>(R.id.usageChart)?.setExtraOffsets(0f, 0f, 0f, 20f)
            }
            // groupByLabel, from the base class, turns the series into builder. The same builder
            // is handed to each UsageAxisFormatter, whose label lookups read its series and bars.
            val builder = groupByLabel(chartDataProvider, usageSeries)
            if (usageFilterData.filterSelection.netUsage) {
                val groupBuilder = GroupedBarChartDataBuilder(builder, chartDataProvider)
                // Bar labels come from chartEntries and axis labels from builder, both through
                // UsageAxisFormatter.
                groupBuilder.setValueFormatter(UsageAxisFormatter(chartEntries, builder, usageFilterData))
                groupBuilder.drawValues = false
                groupBuilder.setAxisDependency(position)
                groupBuilder.setGroupStyle(0.3f, 0.1f, 0.6f)
                // Tapping a bar highlights it only when chartEntries has data.
                groupBuilder.highlightEnabled = !chartEntries.isNullOrEmpty()
                // The theme attribute is used only when it resolves to a colour-int type;
                // otherwise the colour falls back to white. The same pattern sets every theme
                // colour in this file.
                groupBuilder.valueTextColor = (
                    TypedValue().let {
                        if (
                            requireContext().theme.resolveAttribute(
                                R.attr.scmTextColorBlack, it, true) &&
                            it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                        ) {
                            it.data
                        } else Color.WHITE
                    }
                )
                // The same chartEntries list is passed as data sets in both the grouped and the
                // stacked branch.
                groupBuilder.setDataSets(chartEntries)
                groupBuilder.build(axisSettings)
            } else {
                // Without net usage the bars are stacked instead of grouped, with the same
                // formatter, axis and highlight rules.
                val stackBuilder = StackedBarChartDataBuilder(builder, chartDataProvider)
                stackBuilder.setValueFormatter(UsageAxisFormatter(chartEntries, builder, usageFilterData))
                stackBuilder.drawValues = false
                stackBuilder.setAxisDependency(position)
                stackBuilder.barSpacing = 0.5f
                stackBuilder.highlightEnabled = !chartEntries.isNullOrEmpty()
                stackBuilder.valueTextColor = (
                    TypedValue().let {
                        if (
                            requireActivity().theme.resolveAttribute(
                                R.attr.scmTextColorBlack,
                                it, true
                            )
                            && it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                        ) {
                            it.data
                        } else Color.WHITE
                    }
                )
                stackBuilder.setDataSets(chartEntries)
                stackBuilder.build(axisSettings)
            }

            // The line is drawn only when the usage has demand values and the meter qualifies.
            // Power (meterType 1) needs isAllowedDemand(), water (2) needs isAllowedAllocation(),
            // and any other type never gets it. For example, gas with demand values still gives
            // false.
            val isAlloatedItem: Boolean = (usageData?.hasDemandValues() ?: false).let {
                if (it) {
                    when {
                        // demand line for power
                        meterType == 1 && isAllowedDemand() -> {
                            true
                        }
                        // allocation line for water
                        meterType == 2 -> isAllowedAllocation()
                        else -> false
                    }
                } else false
            }

            // create line data if Usage has Demand data.
            val demandSeries = if (isAlloatedItem) LineData().also { lineData ->
                val usageSeries = BarList(
                    if (usageData?.usageRecords.isNullOrEmpty()) {
                        // The line series uses one "Consumed" label item per record, with no
                        // "Generated" items even when net usage is on.
                        ArrayList<UsageLabelItem>()
                    }
                    else
                    {
                        ArrayList<UsageLabelItem>(
                            usageData!!.usageRecords.size
                        ).apply {
                            for (i in 0 until usageData!!.usageRecords.size) {
                                val xLabel = getXLabel(i)
                                val valueLabel = formatValueLabel(i)
                                add(UsageLabelItem(usageData!!.usageRecords[i], "Consumed", xLabel, valueLabel))
                            }
                        }
                    }, null
                )
                // The line is bound to the right axis, cannot be highlighted, and takes the
                // theme's black text colour.
                val allocationBuilder = LineChartDataBuilder(usageSeries, chartDataProvider)
                allocationBuilder.setAxisDependency(YAxis.AxisDependency.RIGHT)
                allocationBuilder.highlightEnabled = false
                allocationBuilder.build(lineData).setColor(
                    TypedValue().let {
                        if (
                            requireContext().theme.resolveAttribute(
                                R.attr.scmTextColorBlack, it, true )
                            && it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                        ) {
                            it.data
                        } else Color.WHITE
                    }
                )
            } else null

            // combine bar data with the optional line data
            val legendData = CombinedData().also {
                // The bar data is always set; the line data is added to the same combined data
                // only when it was built.
                it.setData(axisSettings)
            }

            demandSeries?.let {
                legendData.setData(it)
            }

            // Styling runs only while the view and chart exist. The marker below uses
            // usageData!!, which is non-null here because the empty case was handled above.
            if (view?.findViewById<CombinedChart>(R.id.usageChart) != null) {
                // Re-reads the chart from the view; the null check just above guarantees it is
                // present here.
                val usageChart = view!!.findViewById<CombinedChart>(R.id.usageChart)
                // apply to existing graph
                val combinedChartBuilder = AutoPayUtils.createCombinedChartConfig(
                    usageChart,
                    usageChart, null, false, true, false
                )
                    .setAxisLinesEnabled(true, true, false)
                    .setCombinedData(legendData)
                    .setXAxisLabel(
                        TypedValue().let {
                            if (requireActivity().theme.resolveAttribute(
                                    R.attr.scmTextColorTertiary, it, true
                                ) && it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                            ) it.data else Color.WHITE
                        }
                    ).setXAxisValueFormatter(UsageAxisFormatter(chartEntries, builder, usageFilterData), false)
                    .setLeftAxisFormatter(usageRendererLazy)
                    .setLeftAxisLabel(
                        TypedValue().let {
                            if (usageChart.context.theme.resolveAttribute(
                                    R.attr.scmTextColorTertiary, it, true)
                                && it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                            ) it.data else Color.WHITE
                        }
                    ).setXAxisTextSize(11f)
                // The marker is created from the current usageData. In this branch usageData has
                // records, so it is non-null.
                combinedChartBuilder.setMarkerView(
                    createMarkerView(
                        false,
                        usageData!!
                    )
                )

                // Left axis labels, x axis labels and x values all use the typeface returned for
                // size 12.
                combinedChartBuilder.setLeftAxisTypeface(
                    ConfigStore.getTypeface(usageChart.context, 12)
                )
                    .setXAxisTypeface(
                        ConfigStore.getTypeface(usageChart.context, 12)
                    )
                    .setXAxisValueTypeface(
                        ConfigStore.getTypeface(usageChart.context, 12)
                    )
                    .setXAxisGranularity(11f)
                    .setAxisScaleFactor(1.15f).setXAxisGridColor(
                        TypedValue().let {
                            if (usageChart.context.theme.resolveAttribute(
                                    R.attr.scmTextColorPrimary, it, true)
                                && it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                            ) it.data else Color.WHITE
                        }
                    ).setVisiableXRange(4f)
                    .animate(1500).apply()
            }

            // clear for settings update
            summaryItems.clear()
            // Summary card titles depend on meterType and period code. For solar, "H" and "S"
            // leave the second title and subtitle empty, as does any code not listed in the
            // non-solar branch.
            usageData?.let {
                val firstTitle: String = getLocalizedString(R.string.Usage_So_Far_This_Month)
                val firstSubtitle: String =
                    getLocalizedString(if (meterType == 4) R.string.Usage_SOLAR_PROJECTED_NEXT_BILL
                    else R.string.Usage_PROJECTED_NEXT_BILL)
                var secondTitle = ""
                var secondSubtitle = ""

                if (meterType == 4) {
                    when (usageFilterData.filterSelection.periodCode) {
                        "D" -> {
                            secondTitle = getLocalizedString(R.string.Usage_SolarAverage)
                            secondSubtitle = getLocalizedString(R.string.Usage_SolarHighest)
                        }
                        "M" -> {
                            secondTitle = getLocalizedString(R.string.Usage_SolarAverage)
                            secondSubtitle = getLocalizedString(R.string.Usage_SolarHighest)
                        }
                        "MI" -> {
                            secondTitle = getLocalizedString(R.string.ML_Average_Interval_Units_Exported)
                            secondSubtitle = getLocalizedString(R.string.ML_Highest_Interval_Units_Exported)
                        }
                    }
                } else {
                    when (usageFilterData.filterSelection.periodCode) {
                        "D" -> {
                            secondTitle = getLocalizedString(R.string.Usage_DailyAverage)
                            secondSubtitle = getLocalizedString(R.string.Usage_DailyHighest)
                        }
                        "H" -> {
                            secondTitle = getLocalizedString(R.string.Usage_HourlyAverage)
                            secondSubtitle = getLocalizedString(R.string.Usage_HighestThisDay)
                        }
                        "M" -> {
                            secondTitle = getLocalizedString(R.string.ML_NETUSAGE_LBLMonthlyAverage)
                            secondSubtitle = getLocalizedString(R.string.ML_NETUSAGE_LBL_HighestThisYear)
                        }
                        "MI" -> {
                            secondTitle = getLocalizedString(R.string.Usage_15minAverage)
                            secondSubtitle = getLocalizedString(R.string.Usage_HighestThisDay)
                        }
                        "S" -> {
                            secondTitle = getLocalizedString(R.string.Usage_SeasonalAverage)
                            secondSubtitle = getLocalizedString(R.string.Usage_HighestThisSeason)
                        }
                    }
                }

                // cache soFar charges and usage to avoid 0's when skipping
                if (usageData!!.soFar != 0.0) {
                    // Worked case: a response with soFar 0.0 while cachedPrimary is 42.0 is
                    // rewritten to 42.0. If both are 0.0, nothing changes.
                    cachedPrimary = usageData!!.soFar
                } else if (cachedPrimary != 0.0) {
                    usageData?.soFar = cachedPrimary
                }
                if (usageData!!.soFarThisMonthCharges != 0.0) {
                    cachedSecondary = usageData!!.soFarThisMonthCharges
                } else if (cachedSecondary != 0.0) {
                    usageData?.soFarThisMonthCharges = cachedSecondary
                }
                // Read once, so every card built below uses the same unit text.
                val unitTitle = unit
                // retrieve current values
                usageData?.let { usage ->
                    // generate summary cards for each applicable item to show
                    if (usageFilterData.monthlyAverageEnabled) {
                        // Cards are added in a fixed order: average, highest, then so-far and
                        // projected for AMI meters only. With both flags on and a non-AMI meter
                        // there are two cards; with everything on there are four.
                        summaryItems.add(
                            UsageTopValueData(
                                secondTitle,
                                usage.averageThisCharges,
                                usage.averageThisValue,
                                unitTitle,
                                usage.averageColor
                            )
                        )
                    }
                    if (usageFilterData.highestYearEnabled) {
                        summaryItems.add(
                            UsageTopValueData(
                                secondSubtitle,
                                usage.highestThisCharges,
                                usage.highestThisValue,
                                unitTitle,
                                usage.highestColor
                            )
                        )
                    }
                    if (meter?.ami == true) {
                        summaryItems.add(
                            UsageTopValueData(
                                firstTitle,
                                usage.soFarThisMonthCharges,
                                usage.soFar,
                                unitTitle,
                                usage.peakLoadColor
                            )
                        )
                        // The projected-bill card gets an empty colour string, unlike the other
                        // cards, which use colours from the usage data.
                        summaryItems.add(
                            UsageTopValueData(
                                firstSubtitle,
                                usage.estimatedNextBill,
                                usage.expectedUsage,
                                unitTitle,
                                ""
                            )
                        )
                    }
                }
            }

            // obtain adapter
            val adapter = view?.let {
                // The adapter is looked up on the list itself. It is set once, and later renders
                // reuse it over the same summaryItems list.
                it.findViewById<RecyclerView>(R.id.rcvTopValues)?.adapter
            }

            // if no adapter exists, build and apply it
            if (adapter == null) {
                // The card width is 80% of the default display width, for example 1080 px gives
                // 864 px.
                val metrics = DisplayMetrics()
                this.activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
                val topUsageAdapter = TopUsageAdapter(summaryItems, (metrics.widthPixels * 0.8).toInt())
                view?.let {
                    it.findViewById<RecyclerView>(R.id.rcvTopValues)?.adapter = topUsageAdapter
                }
            } else {
                // summaryItems is the same list the adapter was created with, so notifying it is
                // enough to show the refilled cards.
                adapter.notifyDataSetChanged()
            }
            view?.let {
                it.findViewById<SCMTextView>(R.id.tvUsagePeriod)?.visibility = View.VISIBLE
            }
            // The period label depends on the code. "MI" uses periodToDate, "M" the first to last
            // month, "H" the first usage date, "D" the first to last usage date, and "S" empty
            // text. Any other code keeps the previous text.
            if (usageFilterData.filterSelection.periodCode == "MI") {
                view?.let {
                    it.findViewById<SCMTextView>(R.id.tvUsagePeriod)?.text =
                        "${getLocalizedString(R.string.ML_Usage_Lbl_15MinUsageFor)} ${usageData?.periodToDate}"
                }
            } else {
                when (usageFilterData.filterSelection.periodCode) {
                    "M" -> view?.let {
                        it.findViewById<SCMTextView>(R.id.tvUsagePeriod)?.text =
                            "${usageData?.firstMonthLabel} " + getLocalizedString(R.string.Usage_Lbl_To).toLowerCase() + " ${usageData?.lastMonthLabel}"
                    }
                    "H" -> view?.let {
                        it.findViewById<SCMTextView>(R.id.tvUsagePeriod)?.text =
                            usageData?.firstUsageDate.toString()
                    }
                    "D" -> view?.let {
                        it.findViewById<SCMTextView>(R.id.tvUsagePeriod)?.text =
                            "${usageData?.firstUsageDate} " + getLocalizedString(R.string.Usage_Lbl_To).toLowerCase() + " ${usageData?.lastUsageDate}"
                    }
                    "S" -> view?.let {
                        it.findViewById<SCMTextView>(R.id.tvUsagePeriod)?.text =
                            ""
                    }
                }
            }
        }
        // filters is only another name for the usageData read below for legend colours.
        val filters = usageData

        // reapply color legends
        view!!.findViewById<FlexboxLayout>(R.id.layLegends).removeAllViews()
        if (!usageData?.usageRecords.isNullOrEmpty()) {
            // Colours come from the usage data, with "#000000" when missing. Color.parseColor
            // throws IllegalArgumentException for text it cannot parse.
            addLegendItem(getLocalizedString(R.string.ML_WU_LowUsage), Color.parseColor(filters?.lowColor ?: "#000000"))
            addLegendItem(getLocalizedString(R.string.ML_WU_HighUsage1), Color.parseColor(filters?.highColor ?: "#000000"))

            // Per-type legends follow the low/high pair. Power adds solar generation for net usage
            // and demand when allowed; water adds allocation when allowed.
            when (meterType) {
                1 -> {
                    if (usageFilterData.filterSelection.netUsage) {
                        addLegendItem(getLocalizedString(R.string.ML_DASHBOARD_Anchor_SolGen),
                            Color.parseColor(filters?.solarGenerationColor ?: "#000000")
                        )
                    }

                    // add Demand color
                    if (filters?.hasDemandValues() == true && isAllowedDemand()) {
                        addLegendItem(getLocalizedString(R.string.ML_POWERUSAGE_Navigation_Demand),
                            TypedValue().let {
                                if (requireActivity().theme.resolveAttribute(R.attr.scmTilTextColor, it, true)
                                    && it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                                ) {
                                    it.data
                                } else Color.WHITE
                            }
                        )
                    }
                }
                2 -> {
                    if (filters?.hasDemandValues() == true && isAllowedAllocation()) {
                        addLegendItem(getLocalizedString(R.string.ML_Usage_Lbl_WaterAlloc),
                            TypedValue().let {
                                if (requireContext().theme.resolveAttribute(
                                        R.attr.scmTextColorBlack, it, true)
                                    && it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                                ) {
                                    it.data
                                } else Color.WHITE
                            }
                        )
                    }
                }
                // For solar, every legend is removed, including the low and high items just added,
                // so solar shows no legend.
                4 -> view!!.findViewById<FlexboxLayout>(R.id.layLegends).removeAllViews()
            }
        }
    }

    /**
     * Both conditions must hold: the "Usage.Demand" feature is allowed and the helper reports
     * account type 2.
     */
    private fun isAllowedDemand(): Boolean {
        // Demand is allowed for AccountType 2 only.
        return CommonHelper.helper.isAllowedItem("Usage.Demand") &&
                CommonHelper.helper.accountType == 2
    }

    /**
     * Loads service types on first use through a blocking query, then checks for the water
     * allocation feature name.
     */
    private fun isAllowedAllocation(): Boolean {
        if (AppConfig.serviceTypes.size <= 0) {
            loadServiceTypes()
        }
        return AppConfig.serviceTypes.contains("Water.WaterAllocation")
    }

    /**
     * Show given usage item types rates
     */
    fun renderUsageRates() {
        // The no-data text is hidden first and shown again only when there are no rates.
        view?.let {
            it.findViewById<SCMTextView>(R.id.tvNoUsageRatesData)?.visibility = View.GONE
        }
        // Leaves ratesLoaded false when the list is empty, so a later call with rates still draws.
        if (usageRates.size == 0) {
            view?.let {
                it.findViewById<SCMTextView>(R.id.tvNoUsageRatesData)?.visibility = View.VISIBLE
            }
        } else if (!ratesLoaded) {
            // Set before drawing, so any further call skips all of the drawing below.
            ratesLoaded = true

            // Water tiers are drawn as a waterfall chart in a web view, with the AM/PM selector
            // hidden. Other utilities use the bar chart with AM or PM filtering.
            if (meterType == 2) {
                filteredRates.clear()
                filteredRates.addAll(usageRates)

                view?.let {
                    it.findViewById<CombinedChart>(R.id.usageRatesChart)?.visibility = View.GONE
                }

                view?.let {
                    it.findViewById<AAChartView>(R.id.usageRatesChartWater)?.visibility = View.VISIBLE
                }
                view?.let {
                    it.findViewById<SegmentedGroup>(R.id.sgUsageRateAMPM)?.visibility = View.GONE
                }

                // one waterfall point per rate tier
                val amPmModel = arrayOfNulls<Any>(filteredRates.size)
                var index = 0
                for (rateTier in filteredRates) {
                    val m = HashMap<String, Any?>()
                    m["enabled"] = true
                    m["align"] = "center"
                    m["name"] = rateTier.tierName
                    m["y"] = rateTier.rate.parseFloatOrZero(0.0f)
                    m["color"] = rateTier.colorCode
                    amPmModel[index] = m
                    index++
                }
                val colorsData =
                    arrayOf("#fe117c", "#ffc069", "#06caf4", "#7dffc0")
                val rangeTitle = getLocalizedString(R.string.ML_Billing_Header_Range)
                val categories = arrayOf("Tier1", "Tier2", "Tier3")

                val waterfall = AAWaterfall()
                waterfall.upColor = "#9b43b4"
                waterfall.color("#ef476f")
                waterfall.borderWidth(0.0f)
                waterfall.data(amPmModel)
                val seriesElements = arrayOf<AASeriesElement>(waterfall)

                // The alpha byte is masked off before formatting, so a theme colour 0xFF1A2B3C
                // becomes "#1A2B3C". The axis text colour below is built the same way.
                val backgroundColor = String.format(
                    "#%06X", 0xFFFFFF and TypedValue().let {
                        if (requireContext().theme.resolveAttribute(
                                R.attr.scmCardBackgroundColor, it, true
                            ) && it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                        ) {
                            it.data
                        } else Color.WHITE
                    }
                )
                val axesTextColor = String.format(
                    "#%06X",
                    0xFFFFFF and TypedValue().let {
                        if (requireContext().theme.resolveAttribute(
                                R.attr.scmTextColorTertiary, it, true
                            ) && it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                        ) {
                            it.data
                        } else Color.WHITE
                    }
                )

                val aaChart = AAChart()
                aaChart.type = "waterfall"
                aaChart.inverted = false
                aaChart.backgroundColor = backgroundColor
                aaChart.pinchType = "none"
                aaChart.panning = true
                aaChart.polar = false
                aaChart.margin = null
                aaChart.scrollablePlotArea = null

                val title = AATitle()
                // The title text is a single space, not null.
                title.text = " "
                title.style = null

                val subtitle = AASubtitle()
                subtitle.text = null
                subtitle.align = null
                subtitle.style = null

                val tooltip = AATooltip()
                tooltip.enabled = true
                tooltip.shared = true
                tooltip.crosshairs = true
                tooltip.valueSuffix = null

                val plotOptions = AAPlotOptions()
                val series = AASeries()
                series.stacking = ""
                plotOptions.series = series
                val dataLabels = AADataLabels()
                dataLabels.enabled = false
                series.dataLabels = dataLabels

                val legend = AALegend()
                legend.enabled = false
                val itemStyle = AAItemStyle()
                itemStyle.color = axesTextColor
                legend.itemStyle = itemStyle

                val aaOptions = AAOptions()
                aaOptions.chart = aaChart
                aaOptions.title = title
                aaOptions.subtitle = subtitle
                aaOptions.tooltip = tooltip
                aaOptions.plotOptions = plotOptions
                aaOptions.legend = legend
                aaOptions.series = seriesElements
                aaOptions.colors = colorsData
                aaOptions.touchEventEnabled = null

                val xAxisLabels = AALabels()
                xAxisLabels.enabled = true
                val xAxisStyle = AAStyle()
                xAxisStyle.color = axesTextColor
                xAxisLabels.style = xAxisStyle
                val xAxis = AAXAxis()
                xAxis.labels = xAxisLabels
                xAxis.reversed = false
                xAxis.gridLineWidth = 0f
                xAxis.categories = categories
                xAxis.visible = null
                xAxis.tickInterval = null

                val yAxisLabels = AALabels()
                yAxisLabels.enabled = true
                val yAxisStyle = AAStyle()
                yAxisStyle.color = axesTextColor
                yAxisLabels.style = yAxisStyle
                val yAxis = AAYAxis()
                yAxis.labels = yAxisLabels
                yAxis.min = null
                yAxis.max = null
                yAxis.allowDecimals = null
                yAxis.reversed = false
                yAxis.gridLineWidth = 1f
                val yAxisTitle = AATitle()
                yAxisTitle.text = rangeTitle
                val yAxisTitleStyle = AAStyle()
                yAxisTitleStyle.color = axesTextColor
                yAxisTitle.style = yAxisTitleStyle
                yAxis.title = yAxisTitle
                yAxis.lineWidth = null
                yAxis.visible = null
                aaOptions.xAxis = xAxis
                aaOptions.yAxis = yAxis

                // x axis labelled by tier names through a JS formatter
                val tierAxis = AAXAxis()
                val tierLabels = AALabels()
                // The JavaScript formatter maps axis values 0 to 4 to "Tier1" to "Tier5" and
                // returns nothing for other values. After the replace chain the text is one line,
                // with every backslash doubled and every double quote written as backslash-quote.
                tierLabels.formatter = "(function () {\n        let yValue = this.value;\n        if (yValue == 0) {\n            return \"Tier1\";\n        } else if (yValue == 1) {\n            return \"Tier2\";\n        } else if (yValue == 2) {\n            return \"Tier3\";\n        } else if (yValue == 3) {\n            return \"Tier4\";\n        } else if (yValue == 4) {\n            return \"Tier5\";\n        }\n    })"
                    .replace("'", "\"").replace("\u0000", "").replace("\n", "").replace("\\", "\\\\")
                    .replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\u000C", "\\f")
                    .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
                tierAxis.labels = tierLabels
                // This later assignment is the one the options keep, so the chart's x axis is
                // tierAxis and its labels come from the formatter above.
                aaOptions.xAxis = tierAxis

                val usageRatesChartWater = view!!.findViewById<AAChartView>(R.id.usageRatesChartWater)
                // A non-null optionsJson means the chart page was loaded before, so the new
                // options are drawn directly. Otherwise the bundled chart page is loaded and
                // aaOptions is handed to ChartWebViewClient together with the chrome client.
                if (usageRatesChartWater.optionsJson != null) {
                    usageRatesChartWater.aa_drawChartWithChartOptions(aaOptions)
                } else {
                    usageRatesChartWater.loadUrl("file:///android_asset/AAChartView.html")
                    usageRatesChartWater.setWebViewClient(
                        ChartWebViewClient(
                            usageRatesChartWater,
                            aaOptions
                        )
                    )
                    usageRatesChartWater.setWebChromeClient(
                        ChartWebChromeClient(
                            usageRatesChartWater
                        )
                    )
                }

                val firstTierWaterfall = AAWaterfall()
                // At this point filteredRates holds all of usageRates, which is non-empty here, so
                // first() has an element.
                firstTierWaterfall.upColor = filteredRates.first().colorCode
                firstTierWaterfall.color(filteredRates.first().colorCode)
                firstTierWaterfall.borderWidth(1.0f)
                firstTierWaterfall.data(amPmModel)
            }
            else {
                view?.let {
                    it.findViewById<CombinedChart>(R.id.usageRatesChart)?.visibility = View.VISIBLE
                }

                view?.let {
                    it.findViewById<AAChartView>(R.id.usageRatesChartWater)?.visibility = View.GONE
                }
                view?.let {
                    it.findViewById<SegmentedGroup>(R.id.sgUsageRateAMPM)?.visibility = View.VISIBLE
                }

                // The AM/PM comparison ignores case, and a tier with a null timeMeridian is left
                // out in both modes.
                filteredRates.clear()
                filteredRates.addAll((usageRates.filter {
                    if (usageRateFilter == "USAGE_RATE_AM") it.timeMeridian?.equals(
                        "AM",
                        true
                    ) ?: false
                    else
                        it.timeMeridian?.equals("PM",true) ?: false
                }))
                val axisSettings = BarData()

                // extra bottom offset of the chart
                view?.let {
                    it.findViewById<CombinedChart>(R.id.usageRatesChart)?.setExtraOffsets(0f, 0f, 0f, 20f)
                }
                // The rate bars use colorDataProvider, not the chart data provider used for usage
                // bars.
                val builder = BarChartDataBuilder(ChartSeries(
                    filteredRates, null
                ), colorDataProvider)

                builder.setValueFormatter(getRatesRenderer())
                builder.drawValues = false
                builder.setAxisDependency(YAxis.AxisDependency.LEFT)
                builder.barSpacing = 0.5f
                builder.build(axisSettings)

                val legendData = CombinedData().also {
                    it.setData(axisSettings)
                }

                val usageRatesChart = view!!.findViewById<CombinedChart>(R.id.usageRatesChart)
                // Uses the same builder settings as the usage chart, except that every label role
                // uses the rates formatter.
                AutoPayUtils.createCombinedChartConfig(
                    usageRatesChart,
                    usageRatesChart, null, false, true, false
                )
                    .setAxisLinesEnabled(true, true, false)
                    .setCombinedData(legendData)
                    .setXAxisLabel(
                        TypedValue().let {
                            if (requireActivity().theme.resolveAttribute(
                                    R.attr.scmTextColorTertiary, it, true
                                ) && it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                            ) {
                                it.data
                            } else Color.WHITE
                        }
                    ).setXAxisValueFormatter(getRatesRenderer(), false)
                    .setLeftAxisFormatter(getRatesRenderer())
                    .setLeftAxisLabel(
                        TypedValue().let {
                            if (usageRatesChart.context.theme.resolveAttribute(R.attr.scmTextColorTertiary, it, true)
                                && it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                            ) it.data else Color.WHITE
                        }
                    ).setXAxisTextSize(11f)
                    .setLeftAxisTypeface(
                        ConfigStore.getTypeface(usageRatesChart.context, 12)
                    )
                    .setXAxisTypeface(
                        ConfigStore.getTypeface(usageRatesChart.context, 12)
                    )
                    .setXAxisValueTypeface(
                        ConfigStore.getTypeface(usageRatesChart.context, 12)
                    )
                    .setXAxisGranularity(11f)
                    .setAxisScaleFactor(1.15f).setXAxisGridColor(
                        TypedValue().let {
                            if (requireActivity().theme.resolveAttribute(
                                    R.attr.scmTextColorTertiary, it, true
                                ) && it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                            ) it.data else Color.WHITE
                        }
                    ).setVisiableXRange(4f)
                    .animate(1500).apply()

                // marker view settings
                val markerView = UsageRatesMarkerView(
                    activity,
                    R.layout.layout_usagerates_markerview
                )
                // The marker view is built from the activity and the rates marker layout, then set
                // on the rates chart.
                view!!.findViewById<CombinedChart>(R.id.usageRatesChart).setMarker(markerView)
            }
        }
    }

    /**
     * Build filter data for the current utility and meter.
     */
    fun updateFilterData() {
        // create filter
        val meter = meterType
        // The filter is rebuilt from meterType and whether the current meter is AMI, so
        // readUtilityType must run first. Afterwards the selected meter and the full meter list
        // are attached to it.
        usageFilterData = UsageFilter.Companion(null).create(
            meter,
            this.meter?.ami == true
        )
        usageFilterData.meter = this.meter
        usageFilterData.meters = meters
    }

    /**
     * Determine meter type of given meter
     */
    fun readUtilityType() {
        // get Utility type
        val utility = getActiveAccount()?.meterType?.replace(" ", "")?.split(",")?.firstOrNull()
        // Uses the first entry of the account's comma list after spaces are removed. For example,
        // "W, E" gives "W" and meterType 2, and an unknown code gives 1. With no account or meter
        // type, meterType keeps its earlier value.
        utility?.let {
            meterType = when (it) {
                "W" -> 2
                "G" -> 3
                "PV" -> 4
                else -> 1
            }
        }
    }

    /**
     * Set Power, Water, Gas and/or Solar visibility for Overview button.
     */
    fun setupUtilityButtons() {

        // hide buttons until they are to appear
        view!!.findViewById<SCMRadioButton>(R.id.rbUtilityPower).hideView()
        view!!.findViewById<SCMRadioButton>(R.id.rbUtilityWater).hideView()
        view!!.findViewById<SCMRadioButton>(R.id.rbUtilityGas).hideView()
        view!!.findViewById<SCMRadioButton>(R.id.rbUtilitySolar).hideView()
        // Each button's tag is the meterType code it stands for: 1 power, 2 water, 3 gas, 4 solar.
        view!!.findViewById<SCMRadioButton>(R.id.rbUtilityPower).tag = 1
        view!!.findViewById<SCMRadioButton>(R.id.rbUtilityWater).tag = 2
        view!!.findViewById<SCMRadioButton>(R.id.rbUtilityGas).tag = 3
        view!!.findViewById<SCMRadioButton>(R.id.rbUtilitySolar).tag = 4
        utilityCount = 0
        view?.let {
            // The segment listener is detached while buttons are shown and checked below, so those
            // programmatic changes do not trigger it.
            it.findViewById<SegmentedGroup>(R.id.segmentUtility)?.setOnCheckedChangeListener(
                null
            )
        }

        // Empty when there is no active account or meter type, which leaves every button hidden.
        val utilities = getActiveAccount()?.meterType?.replace(" ", "")?.split(",") ?: listOf()
        // determine which meters exist in given account
        for (utility in utilities) {
            // Each account code shows its button only when the matching service name is present:
            // "E" needs "Power", "W" "Water", "G" "Gas" and "PV" "Solar". For example, "E,W" with
            // both names present gives a count of 2 and shows the segment.
            when (utility) {
                "W" -> {
                    if (AppConfig.serviceTypes.size <= 0) {
                        loadServiceTypes()
                    }
                    if (AppConfig.serviceTypes.contains("Water")) {
                        view!!.findViewById<SCMRadioButton>(R.id.rbUtilityWater).showView()
                        utilityCount++
                    }
                }
                "E" -> {
                    if (AppConfig.serviceTypes.size <= 0) {
                        loadServiceTypes()
                    }
                    if (AppConfig.serviceTypes.contains("Power")) {
                        view!!.findViewById<SCMRadioButton>(R.id.rbUtilityPower).showView()
                        utilityCount++
                    }
                }
                "G" -> {
                    if (AppConfig.serviceTypes.size <= 0) {
                        loadServiceTypes()
                    }
                    if (AppConfig.serviceTypes.contains("Gas")) {
                        view!!.findViewById<SCMRadioButton>(R.id.rbUtilityGas).showView()
                        utilityCount++
                    }
                }
                "PV" -> {
                    if (AppConfig.serviceTypes.size <= 0) {
                        loadServiceTypes()
                    }
                    if (AppConfig.serviceTypes.contains("Solar")) {
                        view!!.findViewById<SCMRadioButton>(R.id.rbUtilitySolar).showView()
                        utilityCount++
                    }
                }
            }
        }

        // show segment only if more than 1 utility exists
        if (utilityCount > 1) {
            // refreshSelection is called only when the segment is shown.
            view!!.findViewById<SegmentedGroup>(R.id.segmentUtility).showView()
            view!!.findViewById<SegmentedGroup>(R.id.segmentUtility).refreshSelection()
        } else {
            view!!.findViewById<SegmentedGroup>(R.id.segmentUtility).hideView()
        }
        // select the current utility
        when (meterType) {
            // The button for the current meterType is checked even when it was left hidden.
            1 -> view!!.findViewById<SCMRadioButton>(R.id.rbUtilityPower).isChecked = true
            2 -> view!!.findViewById<SCMRadioButton>(R.id.rbUtilityWater).isChecked = true
            3 -> view!!.findViewById<SCMRadioButton>(R.id.rbUtilityGas).isChecked = true
            4 -> view!!.findViewById<SCMRadioButton>(R.id.rbUtilitySolar).isChecked = true
        }
        // The listener is reattached only after the selection is set, so later user taps reach it.
        view?.let {
            it.findViewById<SegmentedGroup>(R.id.segmentUtility)?.setOnCheckedChangeListener(
                utilityCheckListener
            )
        }

        // The toolbar is shown after the buttons are set up.
        showPageToolbar()
    }

    /**
     * Show the usage alert option when available, hidden for solar.
     */
    fun updateAlertVisibility() {
        // Hidden for usage mode 4 in every case. Otherwise it is shown only when the high usage
        // alert is enabled, and usageAlertEditOnly sets whether it is enabled.
        if (usageFilterData.usageMode == 4) {
            view?.findViewById<SCMTextView>(R.id.tvUsageAlert)?.hideView()
        } else if (usageFilterData.highUsageAlertEnabled) {
            view?.findViewById<SCMTextView>(R.id.tvUsageAlert)?.showView()
            view?.findViewById<SCMTextView>(R.id.tvUsageAlert)?.isEnabled = usageFilterData.usageAlertEditOnly
        } else {
            view?.findViewById<SCMTextView>(R.id.tvUsageAlert)?.hideView()
        }
    }

    /**
     * Align meter name next icon and texts, depending if any meter has been selected yet.
     */
    fun updateMeterHeader() {
        // prepare display name of meter
        val smartometerName: String = meter?.let {
            "${it.stripLeadingZeros()} ${it.address}"
        } ?: run {
            // With no meter selected, the name takes the tertiary text colour and the localized
            // select-meter prompt. With a meter, the name is the meter number without leading
            // zeros followed by its address.
            view!!.findViewById<SCMTextView>(R.id.tvMeterName).setTextColor(
                TypedValue().let {
                    if (requireContext().theme.resolveAttribute(R.attr.scmTextColorTertiary, it, true)
                        && it.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                    ) {
                        it.data
                    } else Color.WHITE
                }
            )
            getLocalizedString(R.string.ML_Common_SelectMeter)
        }

        // display meter name
        view!!.findViewById<SCMTextView>(R.id.tvMeterName).text = smartometerName

        view?.let {
            // The header label is the utility name for meterType followed by the localized usage
            // word, with power used for 1 and any unlisted value.
            it.findViewById<SCMTextView>(R.id.tvLabel)?.text =
                getLocalizedString(
                    when (meterType) {
                        2 -> R.string.Usage_Water
                        3 -> R.string.Billing_Utility_Gas
                        4 -> R.string.Usage_Solar
                        else -> R.string.Billing_Utility_Power
                    }
                ) + " " + getLocalizedString(R.string.ML_USAGE)
        }
    }

    /**
     * Required by the base class; this screen has nothing extra to clear.
     */
    override fun clearViews() {
    }

    /**
     * Looks the view up again on each call and returns null once the fragment has no view.
     */
    override fun getCachedView(id: Int): View? = view?.findViewById(id)

    @SuppressLint("WrongConstant")
    override fun setObservers() {
        // Five live streams are observed with this fragment as lifecycle owner. The numeric
        // arguments select behaviour inside the observer classes.
        viewModel.usageResult.observe(this, UsageObserver(this, 0))
        viewModel.rateResult.observe(this, ResultObserver(this, 0))
        viewModel.errorResult.observe(this, SharedObserver(this, 28))
        viewModel.filterResult.observe(this, UsageObserver(this, 1))
        viewModel.events.observe(this, ResultObserver(this, 1))
    }

    override fun initViewModel() {
        // The view model is scoped to this fragment, so it is kept across configuration changes of
        // this fragment.
        viewModel = ViewModelProvider(this).get(
            UsageViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.usage_overview_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top-value cards scroll horizontally, and the item decoration adds zero spacing.
        view.findViewById<RecyclerView>(R.id.rcvTopValues)?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            val itemDecoration = SpacingItemDecoration(0, 0)
            addItemDecoration(itemDecoration)
        }
        CommonHelper.helper.underlineText(
            view.findViewById<SCMTextView>(R.id.tvUsageAlert)
        )
        CommonHelper.helper.underlineText(
            view.findViewById<SCMTextView>(R.id.tvGreenButton)
        )
        val clickHere = getLocalizedString(R.string.ML_Energy_Program)
        // Only the "Click Here" part of the disclaimer text becomes clickable, and it opens
        // through SaveTipClickListener.
        CommonHelper.helper.applyClickableSpan(
            view.findViewById<SCMTextView>(R.id.txtUsageDisclaimer),
            "Click Here " + clickHere,
            "Click Here",
            SaveTipClickListener(this)
        )
        // Order matters: meterType must be read before the filter is built, and both must exist
        // before the buttons are set up and usage is loaded.
        readUtilityType()
        updateFilterData()
        view.findViewById<SCMTextView>(R.id.txtUsageRates).setOnClickListener(
            UsageRateClickListener(this, 0)
        )
        view.findViewById<IconTextView>(R.id.btnFilterOption)?.setOnClickListener(
            UsageDetailClickListener(this, 0)
        )
        view.findViewById<SegmentedGroup>(R.id.sgUsageRateAMPM)
            .setOnCheckedChangeListener(RadioChangeListener(this, 2))
        view.findViewById<SCMTextView>(R.id.tvUsageAlert)?.setOnClickListener(UsageRateClickListener(this, 1))
        view.findViewById<SCMTextView>(R.id.tvGreenButton).setOnClickListener(
            UsageDetailClickListener(this, 1)
        )

        // setupUtilityButtons uses view!!, so it relies on the fragment's view already being set,
        // as it is after onCreateView.
        setupUtilityButtons()

        refreshMode()
    }

    /**
     * Only calls through to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reloads utility, filter and usage when the default address changes.
     */
    override fun onDefaultAddressChanged() {
        // Repeats the startup order after an address change: toolbar, utility type, filter, then a
        // usage reload. The utility buttons are not rebuilt here.
        showPageToolbar()
        readUtilityType()

        // recreate filter for updated utility, and reload
        updateFilterData()
        refreshMode()
    }

    /**
     * Labels of usage chart bars and axes.
     */
    class UsageAxisFormatter(
        var items: List<ChartItem>?,
        var groupedData: GroupedSeries?,
        filter: UsageFilter
    ) : ChartValueFormatter() {
        /**
         * Set once from the constructor argument in init, so it is initialised before any label
         * call.
         */
        lateinit var usageFilterData: UsageFilter

        init {
            usageFilterData = filter
        }

        /**
         * Converts the bar's x to an index and wraps it over the item count, so x 7 with 5 items
         * reads item 2. Returns that item's highTemp when it is a WeatherDay, and "" otherwise. A
         * null barEntry throws at barEntry!!.
         */
        override fun getBarLabel(barEntry: BarEntry?): String {
            val index = barEntry!!.x.toInt()
            if (index != -1 && !items.isNullOrEmpty()) {
                items?.let {
                    val item = it[index % it.size] as? WeatherDay
                    item?.highTemp?.let { label ->
                        return label
                    }
                }
            }
            return ""
        }

        /**
         * With net usage the index walks the bars of the first series; otherwise it picks a series
         * and reads that series' first bar. For example, index 2 without net usage reads series 2,
         * bar 0. Only UsageBarItem bars give their secondaryLabel; other cases give "".
         */
        override fun formatAxisLabel(index: Int, axis: com.github.mikephil.charting.components.AxisBase?): String {
            val netUsage = usageFilterData.filterSelection.netUsage
            var label = ""
            if (netUsage) {
                val data = groupedData
                if (data != null && data.series[0].bars[index] is UsageBarItem) {
                    label = (groupedData!!.series[0].bars[index] as UsageBarItem).secondaryLabel
                }
                return label
            }
            val data = groupedData
            if (data != null && data.series[index].bars[0] is UsageBarItem) {
                label = (groupedData!!.series[index].bars[0] as UsageBarItem).secondaryLabel
            }
            return label
        }

        /**
         * Uses the same series and bar lookup as formatAxisLabel, but returns the primaryLabel.
         */
        override fun formatXAxisLabel(index: Int, axis: com.github.mikephil.charting.components.XAxis?): String {
            val netUsage = usageFilterData.filterSelection.netUsage
            var label = ""
            if (netUsage) {
                val data = groupedData
                if (data != null && data.series[0].bars[index] is UsageBarItem) {
                    label = (groupedData!!.series[0].bars[index] as UsageBarItem).primaryLabel
                }
                return label
            }
            val data = groupedData
            if (data != null && data.series[index].bars[0] is UsageBarItem) {
                label = (groupedData!!.series[index].bars[0] as UsageBarItem).primaryLabel
            }
            return label
        }

        /**
         * Stacked segments never get a text label.
         */
        override fun getBarStackedLabel(value: Float, stackedEntry: BarEntry?): String {
            return ""
        }
    }

    companion object {
        /**
         * Not read anywhere in this file.
         */
        const val DEFAULT_INDEX = 0
    }
}

// The chart settings in the order this screen gives them; each is kept on the builder until apply.
private fun CombinedChartBuilder.setCombinedData(data: CombinedData) = setData(data)
/**
 * Sets the x axis text colour, returning the builder so calls can be chained.
 */
private fun CombinedChartBuilder.setXAxisLabel(color: Int) = apply { xAxisTextColor = color }
private fun CombinedChartBuilder.setLeftAxisFormatter(formatter: ChartValueFormatter) = setLeftValueFormatter(formatter)
private fun CombinedChartBuilder.setLeftAxisLabel(color: Int) = apply { leftAxisTextColor = color }
private fun CombinedChartBuilder.setXAxisTextSize(size: Float) = apply { xAxisTextSize = size }
private fun CombinedChartBuilder.setMarkerView(markerView: MarkerView) = apply { marker = markerView }
private fun CombinedChartBuilder.setLeftAxisTypeface(typeface: Typeface?) = apply { leftAxisTypeface = typeface }
private fun CombinedChartBuilder.setXAxisTypeface(typeface: Typeface?) = apply { xAxisTypeface = typeface }
private fun CombinedChartBuilder.setXAxisValueTypeface(typeface: Typeface?) = apply { xAxisValueTypeface = typeface }
private fun CombinedChartBuilder.setXAxisGranularity(granularity: Float) = apply { xAxisGranularity = granularity }
private fun CombinedChartBuilder.setAxisScaleFactor(factor: Float) = apply { axisScaleFactor = factor }
private fun CombinedChartBuilder.setXAxisGridColor(color: Int) = apply { xAxisGridColor = color }
/**
 * Setting both limits to the same value fixes the visible window at that width instead of allowing
 * zoom between two sizes.
 */
private fun CombinedChartBuilder.setVisiableXRange(range: Float) = apply {
    visibleXRangeMinimum = range
    visibleXRangeMaximum = range
}
/**
 * Passes this builder and the duration to the companion animate function together with null and 2,
 * whose meaning is defined by that function.
 */
private fun CombinedChartBuilder.animate(duration: Int) = CombinedChartBuilder.animate(this, duration, null, 2)
