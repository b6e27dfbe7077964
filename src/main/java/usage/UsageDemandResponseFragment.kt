/*
 * Shows a demand-response usage comparison for the default account. It loads opt-in campaigns and
 * actual-versus-expected usage, then draws them as a grouped bar chart with a legend, a period
 * line and a horizontal row of summary tiles. Both requests go through postWithOffset, which reads
 * the user's time offset on a background thread and posts back on the UI thread only while the
 * fragment is still added. demandResponseFilterData, rebuilt by initializeUsageState, supplies the
 * end date and campaign for the usage request, and updateUsageChart renders whatever
 * demandResponseData holds. Views are reached through a cache that lives as long as the fragment's
 * view.
 */
package usage

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import app.billing.ui.AutoPayUtils
import mi.ChartValueFormatter
import app.common.CombinedChartBuilder
import app.common.DateUtils
import app.common.appendLabel
import app.common.hideView
import app.common.invisibleView
import app.common.showView
import app.config.ConfigStore
import app.efficiency2.CallbackDispatcher
import app.ixneren.DispatchingObserver
import app.ixneren.ResultObserver
import app.filter.UsageFilterSheet
import app.log.ErrorLogger
import navigation.Navigator as ModuleNavigator
import analytics.AnalyticsTracker
import session.SessionManager
import app.task.QueryTask
import strings.StringResolver
import theme.ColorUtils
import app.ui.ToolbarBuilder
import app.ui.decoration.SpacingItemDecoration
import app.usage.BitmapHolder
import app.usage.CampaignSummary
import app.usage.ChartSeries
import app.usage.FilterOption
import app.usage.ParsedItem
import app.usage.SeriesList
import app.usage.UsageFilter
import app.usage.UsageTopValueData
import app.usage.WeatherDay
import viewmodel.CompareViewModel
import mi.GroupedBarChartDataBuilder
import com.github.mikephil.charting.charts.CombinedChart
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * initViewModel assigns viewModel, so it has to run before setObservers or fetchOptInCampaigns
 * touch it.
 */
class UsageDemandResponseFragment : UsageChartFragment(), AnalyticsTracker {

    /**
     * Maps a view id to the view found for it, so repeated lookups skip findViewById. It has to be
     * emptied whenever the view hierarchy goes away, or lookups would hand back views from a
     * destroyed layout.
     */
    val viewCache87 = mutableMapOf<Int, View>()

    lateinit var viewModel: CompareViewModel

    /**
     * updateUsageChart reads this to choose its branch. When it is null, or holds neither actual
     * nor expected usages, the chart shows its no-data state.
     */
    var demandResponseData: CampaignSummary? = null
    /**
     * Passed as the item list of every new filter that initializeUsageState builds, together with
     * selectedCampaign as the selected item.
     */
    var campaigns = arrayListOf<FilterOption>()
    @JvmField var selectedCampaign: FilterOption? = null

    val summaryItems = arrayListOf<UsageTopValueData>()

    /**
     * The formatter is built only on first access, which is the left-axis setup in
     * updateUsageChart. After that the same instance is reused on every redraw.
     */
    val valueFormatter = lazy {
        UnitAxisFormatter(this)
    }

    override fun clearViews() {
        viewCache87.clear()
    }

    /**
     * The cache is checked first. On a miss the id is looked up in the current view and stored
     * only when found, so a missing id is looked up again on the next call. Before onCreateView,
     * or after the view is gone, this returns null.
     */
    override fun getCachedView(i: Int): View? {
        var c = viewCache87[i]
        if (c != null) return c
        c = view?.findViewById(i)
        if (c != null) viewCache87[i] = c
        return c
    }

    /**
     * Requests the opt-in campaign list for the default account. With no default account the
     * account number goes out as an empty string rather than being left out.
     */
    fun fetchOptInCampaigns() {
        dismissKeyboard()
        val client = viewModel.getRepository()
        val params = HashMap<String, String>()
        val accountNumber = SessionManager.getDefaultAccount()?.accountNumber ?: ""
        params["AccountNumber"] = accountNumber
        postWithOffset(
            client,
            "https://api.utility.example/API/DR/GetOptInCampaigns",
            "GET_OPT_IN_CAMPAIGN",
            params
        )
    }

    /** Reads the user's time offset off the main thread, then posts the request with it as offSet. */
    private fun postWithOffset(client: response.ParserHolder, url: String, tag: String, params: HashMap<String, String>) {
        // A one-shot executor runs the user query. Calling shutdown right after the tasks are
        // queued still lets them finish, and then the thread ends.
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(QueryTask.userInstance)
        executor.execute {
            // future.get blocks the executor thread until the query finishes. On interruption or
            // a failed task the error is logged and the offset falls back to an empty string, so
            // the request is still sent.
            val result = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                null
            }
            // A failed or interrupted query leaves result null, so offSet becomes an empty string
            // and the request below is still made.
            val offSet = (result as maintenance.UserAccount?)?.timeOffset ?: ""
            activity?.runOnUiThread {
                // Nothing is sent once the fragment has been removed.
                if (!isAdded) return@runOnUiThread
                // The caller's params map is changed here, on the UI thread, after postWithOffset
                // has already returned.
                params["offSet"] = offSet
                client.post(url, tag, params)
            }
        }
        executor.shutdown()
    }

    /**
     * Requests actual and expected usage for the month ending on the filter's selected date. The
     * filter is read from demandResponseFilterData, so initializeUsageState must have run first.
     */
    fun fetchActualVsExpectedUsage() {
        // An open filter sheet is closed before reloading, so it does not stay over the refreshed
        // chart.
        UsageFilterSheet.INSTANCE.let { sheet ->
            if (sheet.isVisible) sheet.dismiss()
        }
        dismissKeyboard()

        val client = viewModel.getRepository()
        val params = HashMap<String, String>()
        val f = demandResponseFilterData
        val accountNumber = SessionManager.getDefaultAccount()?.accountNumber ?: ""
        params["AccountNumber"] = accountNumber
        // With no date chosen, today is used as the end date.
        val endDate = f.filterSelection.date ?: Date()
        params["EndDate"] = DateUtils.formatDate(endDate, "yyyy-MM-dd")

        val c = Calendar.getInstance()
        // The start date is the end date moved back one calendar month. Calendar clamps the day,
        // so an end date on the 31st of a month that follows a 30-day month starts on the 30th.
        c.time = f.filterSelection.date ?: Date()
        c.add(Calendar.MONTH, -1)
        params["StartDate"] = DateUtils.formatDate(c.time, "yyyy-MM-dd")
        // The selected option's label is sent as the campaign id. With no selection an empty id is
        // sent.
        val campaignId = f.selectedItem?.label ?: ""
        params["CampaignId"] = campaignId

        postWithOffset(
            client,
            "https://api.utility.example/API/DR/GetActualVsExpectedUsage",
            "GET_DEMAND_RESPONSE",
            params
        )
    }

    /**
     * Replaces the filter with a fresh one dated today. This drops any date the user picked and
     * keeps only selectedCampaign and the current campaigns list. It runs before each campaign
     * fetch so that fetchActualVsExpectedUsage always finds a filter.
     */
    fun initializeUsageState() {
        val filter = UsageFilter(null)
        filter.filterSelection = UsageFilter.FilterSelection()
        filter.filterSelection.date = Date()
        demandResponseFilterData = filter

        demandResponseFilterData.selectedItem = selectedCampaign
        demandResponseFilterData.setItems(campaigns)
    }

    /**
     * Redraws everything from demandResponseData. With data, it shows the chart, summary tiles,
     * period text and legend. Without data, it shows the card with the no-data text, makes the
     * chart invisible so it keeps its space, and hides the tiles and period.
     */
    fun updateUsageChart() {
        val dr = demandResponseData

        // Data counts as present when either list is non-empty. For example, zero actual and three
        // expected usages still draw the chart.
        if (dr != null && (!dr.actualUsages.isNullOrEmpty() || !dr.expectedUsages.isNullOrEmpty())) {
            (getCachedView(R.id.tvNoUsageData) as? SCMTextView)?.hideView()
            (getCachedView(R.id.usageChart) as? CombinedChart)?.showView()
            (getCachedView(R.id.rcvTopValues) as? RecyclerView)?.showView()

            val usageList = when {
                demandResponseData?.expectedUsages?.isEmpty() == true &&
                        demandResponseData?.actualUsages?.isEmpty() == true -> arrayListOf()

                else -> {
                    // The capacity is only a size hint. The loop itself walks allUsages and turns
                    // each entry into a ParsedItem whose date is formatted as MM/dd/yy.
                    ArrayList<ParsedItem>(
                        (demandResponseData?.let { it.expectedUsages.size + it.actualUsages.size }
                            ?: 0)
                    ).apply {
                        for (x in 0 until (demandResponseData?.allUsages?.size ?: 0)) {
                            val dateText = DateUtils.formatDateText(
                                demandResponseData!!.allUsages[x].usageDate,
                                "MM/dd/yy"
                            )
                            add(
                                ParsedItem(
                                    demandResponseData!!.allUsages[x],
                                    demandResponseData!!.allUsages[x].seriesName,
                                    dateText,
                                    ""
                                )
                            )
                        }
                    }
                }
            }

            val series = ChartSeries(usageList, null)
            (getCachedView(R.id.usageChart) as? CombinedChart)?.clear()
            val chartSettings = com.github.mikephil.charting.data.BarData()
            (getCachedView(R.id.usageChart) as? CombinedChart)?.setExtraOffsets(0f, 0f, 0f, 20f)

            // Group the bars by category, keeping the order in which categories first appear.
            val provider = chartDataProvider
            // The HashMap holds the groups but keeps no order, so categories records the
            // first-seen order used to build seriesList. For example, bars labelled A, B, A give
            // two series: A with two bars, then B with one.
            val grouped = HashMap<String, ChartSeries>(series.bars.size)
            val categories = ArrayList<String>(series.bars.size)
            val seriesList = SeriesList(ArrayList<ChartSeries>(series.bars.size), null)
            // The group is stored back on every pass, so a newly created group is registered the
            // first time its category is seen.
            for (bar in series.bars) {
                val category = provider.getLabel(bar)
                var group = grouped[category]
                if (group == null) {
                    group = ChartSeries(arrayListOf<app.usage.ChartData>(), null)
                }
                if (!categories.contains(category)) {
                    categories.add(category)
                }
                group.bars.add(bar)
                group.label = category
                grouped[category] = group
            }
            for (category in categories) {
                seriesList.addSeries(grouped[category]!!)
            }

            // The same seriesList that labels the x axis drives the bar data, so bar positions and
            // axis labels line up.
            val builder = GroupedBarChartDataBuilder(
                seriesList, chartDataProvider
            )
            builder.setValueFormatter(createValueFormatter(seriesList))
            builder.highlightEnabled = false
            builder.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT)
            builder.setGroupStyle(0.3f, 0.1f, 0.6f)
            builder.drawValues = false
            builder.build(chartSettings)

            val legend = com.github.mikephil.charting.data.CombinedData()
            legend.setData(chartSettings)
            legend.notifyDataChanged()
            // All chart styling is skipped when the chart view is not in the layout. The grouped
            // data built above is then simply dropped.
            if (getCachedView(R.id.usageChart) != null) {
                val chartView = getCachedView(R.id.usageChart) as CombinedChart
                val chartCb = AutoPayUtils.createCombinedChartConfig(
                    chartView,
                    chartView,
                    null,
                    false,
                    true,
                    false
                )

                chartCb.setAxisLinesEnabled(
                    true,
                    true,
                    false
                )
                chartCb.setData(legend)
                chartCb.xAxisTextColor = ColorUtils.getColorFromAttr(
                    activity!!,
                    R.attr.scmTextColorTertiary
                )
                chartCb.setXAxisValueFormatter(createValueFormatter(seriesList), false)
                chartCb.setLeftValueFormatter(valueFormatter.value)
                chartCb.leftAxisTextColor =
                    ColorUtils.getTextColor(getCachedView(R.id.usageChart)!!.context)
                chartCb.xAxisTextSize = 11f
                chartCb.leftAxisTypeface = ConfigStore.getTypeface(
                    getCachedView(R.id.usageChart)!!.context,
                    12
                )
                chartCb.xAxisTypeface = ConfigStore.getTypeface(
                    getCachedView(R.id.usageChart)!!.context,
                    12
                )
                chartCb.xAxisValueTypeface = ConfigStore.getTypeface(
                    getCachedView(R.id.usageChart)!!.context,
                    12
                )

                chartCb.xAxisGranularity = 11f
                chartCb.axisScaleFactor = 1.15f
                chartCb.xAxisGridColor = ColorUtils.getColorFromAttr(
                    activity!!,
                    R.attr.scmTextColorTertiary
                )
                // Setting the minimum and maximum to the same value fixes the window at four x
                // units. Wider data is scrolled rather than squeezed.
                chartCb.visibleXRangeMaximum = 4f
                chartCb.visibleXRangeMinimum = 4f
                // The animation is set up before apply, so it takes effect when the configured
                // chart is applied.
                CombinedChartBuilder.animate(chartCb, 1500, null, 2)
                chartCb.apply()
            }
            (getCachedView(R.id.cvUsageGraph) as? CardView)?.showView()

            // The list is emptied first so repeated redraws do not pile up tiles. The adapter
            // below is built on this same list object.
            summaryItems.clear()
            summaryItems.add(
                UsageTopValueData(
                    StringResolver.getLabel(R.string.ML_DR_EVENT_PARTICIPATED),
                    demandResponseData?.count?.toDouble() ?: 0.0,
                    demandResponseData?.count?.toDouble() ?: 0.0,
                    "",
                    "",
                    false,
                    "",
                    0,
                    0x60
                )
            )
            summaryItems.add(
                UsageTopValueData(
                    StringResolver.getLabel(R.string.ML_DR_TOTAL_SAVING),
                    demandResponseData?.totalSaving ?: 0.0,
                    demandResponseData?.totalSaving ?: 0.0,
                    getUnit(),
                    ""
                )
            )
            summaryItems.add(
                UsageTopValueData(
                    StringResolver.getLabel(R.string.ML_DR_TOTAL_EXPECTED),
                    demandResponseData?.totalExpected ?: 0.0,
                    demandResponseData?.totalExpected ?: 0.0,
                    getUnit(),
                    ""
                )
            )
            summaryItems.add(
                UsageTopValueData(
                    StringResolver.getLabel(R.string.ML_DR_TOTAL_ACTUAL),
                    demandResponseData?.totalActualUsage ?: 0.0,
                    demandResponseData?.totalActualUsage ?: 0.0,
                    getUnit(),
                    ""
                )
            )

            // The adapter is created only on the first redraw. Later redraws only notify it that
            // the shared list has changed.
            val adapter =
                (getCachedView(R.id.rcvTopValues) as? RecyclerView)?.adapter
            if (adapter == null) {
                val metrics = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
                // Each tile is 80% of the display width, so on a 1080-pixel-wide screen it is 864
                // pixels wide and the next tile peeks in from the edge.
                val itemWidth = (metrics.widthPixels * 0.8).toInt()
                (getCachedView(R.id.rcvTopValues) as? RecyclerView)?.adapter =
                    TopUsageAdapter(
                        summaryItems,
                        itemWidth
                    )
            } else adapter.notifyDataSetChanged()
            (getCachedView(R.id.tvUsagePeriod) as? SCMTextView)?.showView()

            (getCachedView(R.id.tvUsagePeriod) as? SCMTextView)?.text = demandResponseData?.let {
                // Both dates are expected in MM/dd/yy and shown as d MMM yyyy, with the localized
                // "to" label between them. When demandResponseData is null the text becomes empty.
                val periodBuilder = StringBuilder()
                appendLabel(R.string.ML_Period, periodBuilder, ": ")
                periodBuilder.append(DateUtils.convertDateFormat(it.fromDate, "MM/dd/yy", "d MMM yyyy"))
                    .append(' ')
                    .append(StringResolver.getLabel(R.string.Usage_Lbl_To))
                    .append(' ')
                    .append(DateUtils.convertDateFormat(it.toDate, "MM/dd/yy", "d MMM yyyy"))
                    .toString()
            }.orEmpty()

            (getCachedView(R.id.layLegends) as FlexboxLayout).removeAllViews()
            // The legend was cleared just above, so each redraw shows exactly these two entries.
            // Each colour comes from the first item of its list, with a fixed fallback colour when
            // that list is empty.
            addLegendItem(
                getLocalizedString(R.string.ML_WU_AverageUsage1),
                Color.parseColor(
                    demandResponseData?.let {
                        if (it.actualUsages.isNullOrEmpty()) "#E9CC57"
                        else it.actualUsages.first().color
                    }
                )
            )
            addLegendItem(
                getLocalizedString(R.string.ML_WU_HighUsage1),
                Color.parseColor(
                    demandResponseData?.let {
                        if (it.expectedUsages.isNullOrEmpty()) "#EA557B"
                        else it.expectedUsages.first().color
                    }
                )
            )
        } else {
            (getCachedView(R.id.cvUsageGraph) as? CardView)?.showView()
            (getCachedView(R.id.tvNoUsageData) as? SCMTextView)?.showView()
            (getCachedView(R.id.usageChart) as? CombinedChart)?.invisibleView()
            (getCachedView(R.id.rcvTopValues) as? RecyclerView)?.hideView()
            (getCachedView(R.id.tvUsagePeriod) as? SCMTextView)?.hideView()
        }
    }

    /**
     * Inflates one legend cell, sets its label and colour swatch, and appends it to the legend
     * layout. The cast requires the fragment's context to be an Activity, and it throws otherwise.
     */
    fun addLegendItem(label: String, color: Int) {
        val inflater = (context as Activity)
            .layoutInflater
        // The cell is inflated without a parent, so its root layout params are not applied until
        // addView attaches it.
        val layoutView = inflater.inflate(
            R.layout.cell_item_usage_history_legend,
            null
        )
        (layoutView.findViewById<TextView>(R.id.tvLegendText)).text = label
        val colorView: View = layoutView.findViewById(R.id.tvLegendColor)
        val drawableBuilder = nc.b()
        drawableBuilder.a.C = color
        drawableBuilder.d()
        colorView.setBackground(drawableBuilder.b())

        (getCachedView(R.id.layLegends) as FlexboxLayout?)?.addView(layoutView)
    }

    /**
     * A new formatter is made on each call. updateUsageChart calls it twice, once for the bar data
     * and once for the x axis, over the same seriesList.
     */
    fun createValueFormatter(usageData: SeriesList): ChartValueFormatter {
        return UsageAxisFormatter(
            data = usageData
        )
    }

    override fun getUnit(): String {
        return getLocalizedString(R.string.ML_DASHBOARD_Anchor_KWH)
    }

    /**
     * items feeds bar labels and data feeds axis labels. Each method returns an empty string when
     * its source is missing.
     */
    class UsageAxisFormatter(
        var items: List<BitmapHolder>? = null,
        var data: SeriesList? = null
    ) : ChartValueFormatter() {

        override fun getBarLabel(entry: com.github.mikephil.charting.data.BarEntry): String {
            val index = entry.x.toInt()
            // The index wraps around the item list, so with three items x = 5 reads item 2. Only
            // WeatherDay items produce text, namely their high temperature.
            if (index != -1 && items?.isEmpty() == false) {
                val item = items?.get(index % items!!.size)
                return if (item is WeatherDay)
                    item.highTemp.orEmpty()
                else
                    ""
            }
            return ""
        }

        override fun formatXAxisLabel(
            i: Int,
            axis: com.github.mikephil.charting.components.XAxis
        ): String {
            // Axis labels come only from the first series. The label is empty when data is null or
            // when the bar at i is not a ParsedItem.
            return if (data != null && data!!.series[0].bars[i] is ParsedItem)
                (data!!.series[0].bars[i] as ParsedItem).valueText
            else ""
        }

        /**
         * This uses the same lookup as formatXAxisLabel but returns the bar's colorCode instead of
         * its valueText.
         */
        override fun formatAxisLabel(i: Int, axis: com.github.mikephil.charting.components.AxisBase): String {
            return if (data != null && data!!.series[0].bars[i] is ParsedItem) {
                (data!!.series[0].bars[i] as ParsedItem).colorCode
            } else ""
        }

        override fun getBarStackedLabel(
            value: Float,
            entry: com.github.mikephil.charting.data.BarEntry
        ): String {
            return ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it to container, which lets the fragment
        // manager attach it.
        return inflater.inflate(R.layout.usage_dr_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getCachedView(R.id.rcvTopValues) as? RecyclerView)?.apply {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            addItemDecoration(
                SpacingItemDecoration(
                    AppUtils2.getDimensionPixels(R.dimen.margin_16dp).toInt(),
                    0
                )
            )
        }
        // The filter must exist before the filter button can be used and before any usage request
        // reads demandResponseFilterData.
        initializeUsageState()
        (getCachedView(R.id.btnFilterOption) as? IconTextView)
            ?.setOnClickListener(ControlClickListener(this, 1))

        showPageToolbar()

        // The campaign request goes out as soon as the view is ready, using the account that is
        // the default at this moment.
        fetchOptInCampaigns()
    }

    override fun setObservers() {
        // Reads viewModel, so initViewModel, which assigns it, must have run first, or the lateinit
        // access throws.
        viewModel.campaignsResponse.observe(this, CallbackDispatcher(this, 24))

        viewModel.usageResponse.observe(
            this,
            DispatchingObserver(this, 27)
        )
        viewModel.events.observe(
            this,
            ResultObserver(this, 27)
        )
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)
            .get(CompareViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy. Clearing them makes getCachedView
        // look them up again in the next view.
        viewCache87.clear()
    }

    /**
     * A new default account invalidates the campaigns and filter. The toolbar, the filter and the
     * campaign list are therefore rebuilt in that order, and the fetch reads the new account.
     */
    override fun onDefaultAddressChanged() {
        showPageToolbar()
        initializeUsageState()
        fetchOptInCampaigns()
    }

    override fun getToolbarConfig(): ToolbarBuilder? {
        // This takes the account-page toolbar and only removes its top margin.
        return buildAccountPage(true).apply {
            topMargin = 0f
        }
    }

    override fun openModule(moduleId: String, bundle: Bundle?) {
        // Delegates to the shared navigator. The context!! access throws if the fragment is not
        // attached to a context.
        ModuleNavigator.openModule(context!!, moduleId, bundle)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
