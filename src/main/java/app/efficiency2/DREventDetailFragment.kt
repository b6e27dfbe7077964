/*
 * Shows the details of one demand-response event. onViewCreated turns a JSON string from the
 * fragment arguments into a DrEventData kept in drEvent. It then fills the name, date and
 * total-events texts, draws a participation pie chart from the opt-in and opt-out counts with a
 * hand-built legend, and hooks the segmented control to bindChartData. bindChartData reads the
 * shared chartType field to choose the event, monthly or yearly trio of figures. It shows a
 * no-data message when all three parse to exactly zero, and otherwise draws them as three coloured
 * bars. drEvent has to be filled before the first bindChartData call, because every bar value and
 * label comes from it.
 */
package app.efficiency2

import accessibility.setAccessibilityLabel
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.CombinedChartBuilder
import app.common.DateUtils
import app.common.hasValue
import app.common.parseIntOrZero
import app.model.DrEventData
import app.efficiency2.UsageSeriesAccessor as DREventComparator
import app.task.QueryTask
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.usage.ChartComparator
import app.usage.ChartData
import app.usage.ChartSeries
import app.usage.SimpleChartData
import mi.BarChartDataBuilder
import mi.ChartValueFormatter
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.MPPointF
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.sus.scm_cosd.R
import config.AppConfig
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import strings.StringResolver
import app.log.ErrorLogger
import org.json.JSONObject

class DREventDetailFragment : BaseFragment() {
    /**
     * Chooses which trio of figures bindChartData draws: 1 is the per-event figures, 2 the monthly
     * ones, and any other value the yearly ones. The segment listener writes it just before each
     * redraw, and it starts at 1, so the first drawing uses the event figures.
     */
    var chartType = 1
    private var drEvent: DrEventData? = null
    /**
     * One instance lives for the whole fragment and is handed to the BarChartDataBuilder on every
     * redraw.
     */
    val markerView: ChartComparator = DREventComparator()
    /**
     * Supplies the axis labels for the bars by using the label index as a position into the same
     * series that built the bars. Any entry that is not a SimpleChartData, or has a null label,
     * gets an empty string.
     */
    class EventLabelFormatter(private val entries: ChartSeries) :
        ChartValueFormatter() {
        override fun formatXAxisLabel(entryIndex: Int, entryInfo: com.github.mikephil.charting.components.XAxis): String {
            // The x-axis shows the entry's primaryLabel, which is the category text such as the
            // savings or incentive caption built in bindChartData.
            return if (entries.bars[entryIndex] is SimpleChartData) (entries.bars[entryIndex] as SimpleChartData).primaryLabel ?: "" else ""
        }
        override fun formatAxisLabel(entryIndex: Int, axisLabelFormat: com.github.mikephil.charting.components.AxisBase): String {
            // The general axis callback shows secondaryLabel instead, so the two axes can show
            // different text for the same bar index.
            return if (entries.bars[entryIndex] is SimpleChartData) (entries.bars[entryIndex] as SimpleChartData).secondaryLabel ?: "" else ""
        }
    }
    /**
     * Rebuilds the whole bar chart from drEvent each time it is called. It runs once at the end of
     * onViewCreated and again on every segment change. Each branch produces a ChartSeries, empty
     * or holding three bars, which then goes through the same builder and chart setup below.
     */
    fun bindChartData() {
        var entries:ChartSeries
        // Zero offsets on three sides with 100 at the bottom leave the drawing area the full width
        // while keeping space under the bars.
        view?.findViewById<CombinedChart>(R.id.chartDR)?.setViewPortOffsets(0f, 0f, 0f, 100f)
        // A new list on every call keeps bars from an earlier segment from piling up when the user
        // switches views.
        var data = ArrayList<ChartData>()
        // 1: event savings, 2: monthly savings, any other value: yearly savings
        when (chartType) {
            1 -> {
                // The no-data branch is taken only when all three strings parse to exactly 0.0. A
                // null or unparseable string gives null, which never equals 0.0. So savedUnits
                // "0", savedAmount "0" and incentiveEarned "" still draw three bars, the last with
                // value 0.0. A null drEvent also goes to the bar branch, with every value 0.0.
                if ((if (drEvent != null && drEvent!!.savedUnits != null) drEvent!!.savedUnits.toDoubleOrNull() else null)==0.0 &&
                    (if (drEvent != null && drEvent!!.savedAmount != null) drEvent!!.savedAmount.toDoubleOrNull() else null)==0.0 &&
                    (if (drEvent != null && drEvent!!.incentiveEarned != null) drEvent!!.incentiveEarned.toDoubleOrNull() else null)==0.0
                ) {
                    view?.findViewById<SCMTextView>(R.id.tvNoDRData)?.visibility =View.VISIBLE
                    view?.findViewById<CombinedChart>(R.id.chartDR)?.visibility =View.GONE
                    // The empty series still goes through the builder below, so the hidden chart
                    // is reset rather than keeping the previous bars.
                    entries = ChartSeries(ArrayList<ChartData>(), null)
                }else {
                    view?.findViewById<CombinedChart>(R.id.chartDR)?.visibility =View.VISIBLE
                    view?.findViewById<SCMTextView>(R.id.tvNoDRData)?.visibility =View.GONE

                    // The arguments are the numeric bar value, its value text and the category
                    // caption. The value text is the parsed Double turned into a string: "12.5"
                    // gives "12.5", "7" gives "7.0", and an unparseable string gives "null". The
                    // bar value falls back to 0.0 in that last case.
                    var chartData = SimpleChartData(
                        if (drEvent != null && drEvent!!.savedUnits != null) drEvent!!.savedUnits.toDoubleOrNull() ?: 0.0 else 0.0,
                        (if (drEvent != null && drEvent!!.savedUnits != null) drEvent!!.savedUnits.toDoubleOrNull() else null).toString(),
                        getLocalizedString(R.string.ML_DREvent_Lbl_Savings) + "(" + getLocalizedString(
                            R.string.ML_WU_li_kWh
                        ) + ")"
                    )
                    // Each of the three bars gets its own resolved colour int in rank: dark green
                    // for units, the theme colour for amount, and the tier 2 colour for incentive.
                    // The same order is used in every branch.
                    chartData.rank = GlobalAccess.getAppContext().getColor(R.color.dark_green_color)
                    data.add(chartData)


                    // The amount text is '$' followed by the parsed Double, so "5" becomes "$5.0"
                    // and "3.25" becomes "$3.25".
                    var chartData2 = SimpleChartData(
                        if (drEvent != null && drEvent!!.savedAmount != null) drEvent!!.savedAmount.toDoubleOrNull() ?: 0.0 else 0.0,
                        StringBuilder().append('$')
                            .append(if (drEvent != null && drEvent!!.savedAmount != null) drEvent!!.savedAmount.toDoubleOrNull() else null)
                            .toString(),
                        getLocalizedString(R.string.ML_DREvent_Lbl_Savings) + "($)"
                    )
                    chartData2.rank = GlobalAccess.getAppContext().getColor(R.color.app_theme_color)
                    data.add(chartData2)


                    var chartData3 = SimpleChartData(
                        if (drEvent != null && drEvent!!.incentiveEarned != null) drEvent!!.incentiveEarned.toDoubleOrNull() ?: 0.0 else 0.0,
                        StringBuilder().append('$')
                            .append(if (drEvent != null && drEvent!!.incentiveEarned != null) drEvent!!.incentiveEarned.toDoubleOrNull() else null)
                            .toString(),
                        getLocalizedString(R.string.ML_DR_Incentive_Earned) + "($)"
                    )
                    chartData3!!.rank = GlobalAccess.getAppContext().getColor(R.color.tier_2_color)
                    data.add(chartData3!!)
                    entries = ChartSeries(data, null)
                }
            }
            // Same three-bar layout as the event branch, built from the monthly fields.
            2 -> {
                if ((if (drEvent != null && drEvent!!.monthlySavedUnits != null) drEvent!!.monthlySavedUnits.toDoubleOrNull() else null)==0.0 &&
                    (if (drEvent != null && drEvent!!.monthlySavedAmount != null) drEvent!!.monthlySavedAmount.toDoubleOrNull() else null)==0.0 &&
                    (if (drEvent != null && drEvent!!.monthlyIncentiveEarned != null) drEvent!!.monthlyIncentiveEarned.toDoubleOrNull() else null)==0.0
                ) {
                    view?.findViewById<SCMTextView>(R.id.tvNoDRData)?.visibility =View.VISIBLE
                    view?.findViewById<CombinedChart>(R.id.chartDR)?.visibility =View.GONE
                    entries = ChartSeries(ArrayList<ChartData>(), null)
                }else {
                    view?.findViewById<CombinedChart>(R.id.chartDR)?.visibility =View.VISIBLE
                    view?.findViewById<SCMTextView>(R.id.tvNoDRData)?.visibility =View.GONE

                    var chartDataM = SimpleChartData(
                        (if (drEvent != null && drEvent!!.monthlySavedUnits != null) drEvent!!.monthlySavedUnits.toDoubleOrNull() ?: 0.0 else 0).toDouble(),
                        (if (drEvent != null && drEvent!!.monthlySavedUnits != null) drEvent!!.monthlySavedUnits.toDoubleOrNull() else null).toString(),
                        getLocalizedString(R.string.ML_DREvent_Lbl_Savings) + "(" + getLocalizedString(
                            R.string.ML_WU_li_kWh
                        ) + ")"
                    )
                    chartDataM.rank = GlobalAccess.getAppContext().getColor(R.color.dark_green_color)
                    data.add(chartDataM)


                    var chartDataM2 = SimpleChartData(
                        (if (drEvent != null && drEvent!!.monthlySavedAmount != null) drEvent!!.monthlySavedAmount.toDoubleOrNull() ?: 0.0 else 0).toDouble(),
                        StringBuilder().append('$')
                            .append(if (drEvent != null && drEvent!!.monthlySavedAmount != null) drEvent!!.monthlySavedAmount.toDoubleOrNull() else null)
                            .toString(),
                        getLocalizedString(R.string.ML_DREvent_Lbl_Savings) + "($)"
                    )
                    chartDataM2.rank = GlobalAccess.getAppContext().getColor(R.color.app_theme_color)
                    data.add(chartDataM2)


                    var chartDataM3 = SimpleChartData(
                        (if (drEvent != null && drEvent!!.monthlyIncentiveEarned != null) drEvent!!.monthlyIncentiveEarned.toDoubleOrNull() ?: 0.0 else 0).toDouble(),
                        StringBuilder().append('$')
                            .append(if (drEvent != null && drEvent!!.monthlyIncentiveEarned != null) drEvent!!.monthlyIncentiveEarned.toDoubleOrNull() else null)
                            .toString(),
                        getLocalizedString(R.string.ML_DR_Incentive_Earned) + "($)"
                    )
                    chartDataM3.rank = GlobalAccess.getAppContext().getColor(R.color.tier_2_color)
                    data.add(chartDataM3)
                    entries = ChartSeries(data, null)
                }
            }
            else -> {
                // Reached for chartType 3 and for any value other than 1 or 2, using the yearly
                // fields with the same zero check and bar layout.
                if ((if (drEvent != null && drEvent!!.yearlySavedUnits != null) drEvent!!.yearlySavedUnits.toDoubleOrNull() else null)==0.0 &&
                    (if (drEvent != null && drEvent!!.yearlySavedAmount != null) drEvent!!.yearlySavedAmount.toDoubleOrNull() else null)==0.0 &&
                    (if (drEvent != null && drEvent!!.yearlyIncentiveEarned != null) drEvent!!.yearlyIncentiveEarned.toDoubleOrNull() else null)==0.0
                ) {
                    view?.findViewById<SCMTextView>(R.id.tvNoDRData)?.visibility =View.VISIBLE
                    view?.findViewById<CombinedChart>(R.id.chartDR)?.visibility =View.GONE
                    entries = ChartSeries(ArrayList<ChartData>(), null)
                }else {
                    view?.findViewById<CombinedChart>(R.id.chartDR)?.visibility =View.VISIBLE
                    view?.findViewById<SCMTextView>(R.id.tvNoDRData)?.visibility =View.GONE

                    var chartDataL = SimpleChartData(
                        (if (drEvent != null && drEvent!!.yearlySavedUnits != null) drEvent!!.yearlySavedUnits.toDoubleOrNull() ?: 0.0 else 0).toDouble(),
                        (if (drEvent != null && drEvent!!.yearlySavedUnits != null) drEvent!!.yearlySavedUnits.toDoubleOrNull() else null).toString(),
                        getLocalizedString(R.string.ML_DREvent_Lbl_Savings) + "(" + getLocalizedString(
                            R.string.ML_WU_li_kWh
                        ) + ")"
                    )
                    chartDataL.rank = GlobalAccess.getAppContext().getColor(R.color.dark_green_color)
                    data.add(chartDataL)


                    var chartDataL2 = SimpleChartData(
                        (if (drEvent != null && drEvent!!.yearlySavedAmount != null) drEvent!!.yearlySavedAmount.toDoubleOrNull() ?: 0.0 else 0).toDouble(),
                        StringBuilder().append('$')
                            .append(if (drEvent != null && drEvent!!.yearlySavedAmount != null) drEvent!!.yearlySavedAmount.toDoubleOrNull() else null)
                            .toString(),
                        getLocalizedString(R.string.ML_DREvent_Lbl_Savings) + "($)"
                    )
                    chartDataL2.rank = GlobalAccess.getAppContext().getColor(R.color.app_theme_color)
                    data.add(chartDataL2)


                    var chartDataL3 = SimpleChartData(
                        (if (drEvent != null && drEvent!!.yearlyIncentiveEarned != null) drEvent!!.yearlyIncentiveEarned.toDoubleOrNull() ?: 0.0 else 0).toDouble(),
                        StringBuilder().append('$')
                            .append(if (drEvent != null && drEvent!!.yearlyIncentiveEarned != null) drEvent!!.yearlyIncentiveEarned.toDoubleOrNull() else null)
                            .toString(),
                        getLocalizedString(R.string.ML_DR_Incentive_Earned) + "($)"
                    )
                    chartDataL3.rank = GlobalAccess.getAppContext().getColor(R.color.tier_2_color)
                    data.add(chartDataL3)
                    entries = ChartSeries(data, null)
                }
            }
        }


        // Starts empty and is filled by build() below. It is then the only data set placed in the
        // CombinedData.
        val chartSettings = BarData()

        // Built values are not drawn on the bars, because the value text is already carried by
        // each SimpleChartData. A spacing of 0.5f is set between bars.
        BarChartDataBuilder(entries, markerView).apply {
            setValueFormatter(ChartValueFormatter())
            drawValues = false
            setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT)
            setBarSpacing(0.5f)
            build(chartSettings)
        }


        // The combined chart holds only bar data, with no line or other layers.
        val data2 = CombinedData().apply {
            setData(chartSettings)
        }

        // Nothing is drawn when the fragment has no view. The visibility changes above are skipped
        // the same way.
        view?.findViewById<CombinedChart>(R.id.chartDR)?.let { chart ->
            val chartBuilder = CombinedChartBuilder(chart, null).setAxesEnabled(false, false, false).apply {
                setAxisLinesEnabled(true, false, false)
                combinedData = data2
                // Resolves the theme's secondary text colour. If the attribute is not a colour
                // int, -1 is used, which as an ARGB int is opaque white (0xFFFFFFFF). The grid and
                // right-axis colours below use the same lookup.
                xAxisTextColor = TypedValue().let { typedValue ->
                    chart.context.theme.resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true)
                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
                }
                xAxisGridColor = TypedValue().let { typedValue ->
                    chart.context.theme.resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true)
                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
                }
                xAxisTypeface = Typeface.DEFAULT_BOLD
                val tfLight = Typeface.DEFAULT_BOLD
                xAxisTextSize = 14f
                xAxisGranularity = 12f
                xAxisTypeface = tfLight
                // The formatter gets the same series object that built the bars, so label index n
                // names bar n.
                setXAxisValueFormatter(EventLabelFormatter(entries), true)
                rightAxisTextColor = TypedValue().let { typedValue ->
                    chart.context.theme.resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true)
                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
                }
                axisScaleFactor = 1f
                // Setting both the maximum and the minimum visible range to 3 fixes the viewport
                // at exactly three x units, which matches the three bars each branch produces.
                visibleXRangeMaximum = 3f
                visibleXRangeMinimum = 3f
                axisLabelCount = 10
            }
            // The animation call receives the builder itself before apply() is called on it.
            chartBuilder.also { CombinedChartBuilder.animate(it, 1500, null, 2) }.apply()
        }
    }
    /**
     * Only inflates the layout. All lookups and binding happen in onViewCreated, which relies on
     * requireView().
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dr_event_detail, container, false)
    }
    /**
     * The toolbar title is the localized demand-response label; no other toolbar options are set
     * here.
     */
    override fun getToolbarConfig(): ToolbarBuilder {
        return buildToolbarPage(
            StringResolver.getLabel(R.string.ML_DemandResponse)
        )
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The steps run in this order: parse the arguments into drEvent, load the config if it is
     * empty, fill the texts, draw the pie chart and legend, attach the segment listener, and draw
     * the bar chart. Every later step reads drEvent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing or empty, drEvent stays null. Every later read then falls
        // back to 0 for numbers or shows null-derived text.
        val strParams = arguments?.getString("com.pelnelio.scm.DR_EVENT")
        if(strParams!=null&&strParams.hasValue()) {
            val jsonObject = JSONObject(strParams)
            drEvent = DrEventData().apply {
                eventId = jsonObject.optString("EventID")
                eventDate = jsonObject.optString("Model")
                eventLabel = jsonObject.optString("Manufacturer")
                licensePlateNumber = jsonObject.optString("LicensePlateNumber").parseIntOrZero()
                countDown = jsonObject.optString("CountDown")
                optStatus = jsonObject.optString("optStatus")
                duration = jsonObject.optString("KEY_EVENT_DURATION")
                savedUnits = jsonObject.optString("EVENTSAVINGDATA_SAVEDUNITS")
                savedAmount = jsonObject.optString("EVENTSAVINGDATA_SAVEDAMOUNT")
                incentiveEarned = jsonObject.optString("EVENTSAVINGDATA_INCENTIVEEARNED")
                currentYearPassed = jsonObject.optString("KEY_EVENT_CURRENTYEARPASSED")
                totalOptIn = jsonObject.optString("KEY_EVENT_TOTALOPTIN")
                totalOptOut = jsonObject.optString("KEY_EVENT_TOTALOPTOUT")
                yearlySavedUnits = jsonObject.optString("KEY_EVENT_YEARLY_SAVEDUNITS")
                yearlySavedAmount = jsonObject.optString("KEY_EVENT_YEARLY_SAVEDAMOUNT")
                yearlyIncentiveEarned = jsonObject.optString("KEY_EVENT_YEARLY_INCENTIVEEARNED")
                monthlySavedUnits = jsonObject.optString("KEY_EVENT_MONTHLY_SAVEDUNITS")
                monthlySavedAmount = jsonObject.optString("KEY_EVENT_MONTHLY_SAVEDAMOUNT")
                monthlyIncentiveEarned = jsonObject.optString("KEY_EVENT_MONTHLY_INCENTIVEEARNED")
            }
        }

        // Loads the config only when the map is still empty. The query task runs on a new
        // single-thread executor, and future.get() blocks the calling thread until it finishes. An
        // interruption or a failure inside the task is only logged, and the screen keeps building.
        if (AppConfig.configMap.isEmpty()) {
            var result: ArrayList<*> = ArrayList<Any>()
            AppConfig.configMap.let {
                var task = QueryTask.metricInstance
                val executor: ExecutorService = Executors.newSingleThreadExecutor()
                var future = executor.submit(task)
                // shutdown() right after submit lets the submitted task run to completion while
                // the executor refuses new work and releases its thread when it is done.
                executor.shutdown()
                try {
                    result = future.get() as ArrayList<*>

                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
            }
        }
        var mConfigDataModelOld = AppConfig.configMap.get("CurrencyFormat")
        this.requireView().findViewById<SCMTextView>(R.id.txtProgramName)!!.text= drEvent?.eventLabel
        try {
            // Expects eventDate in MM/dd/yyyy and reformats it as full month name, two-digit day
            // and year. An unparseable date throws ParseException and a null date throws
            // NullPointerException from parse. Both are logged, and the date text keeps whatever
            // the layout gave it.
            this.requireView().findViewById<SCMTextView>(R.id.txtProgramDate)!!.text= DateUtils.formatDate(
                SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(drEvent?.eventDate), "MMMM dd, yyyy")
        } catch (e: ParseException) {
            ErrorLogger.log(e)
        } catch (e: NullPointerException) {
            ErrorLogger.log(e)
        }
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.setExtraOffsets(0f, 0f, 0f, 0f)
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.getDescription().isEnabled = false
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.getLegend().isEnabled = false
        // Percent mode is switched on, but slice values are not drawn because setDrawValues(false)
        // is set on the data set below.
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.setUsePercentValues(true)
        // The centre shows the sum of opt-in and opt-out counts, each parsed as a Double and cut
        // to an Int, with 0 for anything unparseable. For example, "12" and "3.7" show 15. The
        // HTML puts the number in a heading over a small caption.
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.setCenterText( StringBuilder("<h1>")
            .append((if (drEvent != null&&drEvent?.totalOptIn != null) drEvent!!.totalOptIn.toDoubleOrNull()?.toInt() ?: 0 else 0) + if (drEvent != null&&drEvent?.totalOptOut != null) drEvent!!.totalOptOut.toDoubleOrNull()?.toInt() ?: 0 else 0)
            .append("</h1><small>Total User<br>Participation</small>").toString()?.let {
                // From API 24 (N) the overload that takes flags is used; older versions only have
                // the single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(it)
                }
            } ?: Html.fromHtml(""))
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.setDrawHoleEnabled(true)
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.setHoleColor(Color.WHITE)
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!
            .setTransparentCircleColor(Color.WHITE)
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!
            .setTransparentCircleAlpha(110)
        // The hole and the transparent circle share a radius of 61f, so no translucent ring shows
        // around the hole.
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.setHoleRadius(61f)
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!
            .setTransparentCircleRadius(61f)
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.setDrawCenterText(true)
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.setRotationAngle(0f)
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.setRotationEnabled(false)
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!
            .setHighlightPerTapEnabled(false)
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.setDrawEntryLabels(false)
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.setCenterTextSize(22f)
        val entries = java.util.ArrayList<PieEntry>()
        // Slice order is opt-in first and opt-out second. This matches the order of colours added
        // to colors_pie and the order of the legend rows added below.
        entries.add(PieEntry((if (drEvent != null&&drEvent?.totalOptIn != null) drEvent!!.totalOptIn.toFloatOrNull() ?: 0f else 0f)))
        entries.add(PieEntry((if (drEvent != null&&drEvent?.totalOptOut != null) drEvent!!.totalOptOut.toFloatOrNull() ?: 0f else 0f)))
        // The "Opt Status" label does not appear on screen, since the chart's legend was disabled
        // above and a custom legend is built instead.
        var optStatus = PieDataSet(entries, "Opt Status")
        optStatus.setDrawIcons(false)
        optStatus.setSliceSpace(3.0f)
        optStatus.setIconsOffset(MPPointF(0f, 40f))
        optStatus.setSelectionShift(5.0f)
        optStatus.setDrawValues(false)
        val colors_pie: ArrayList<Int> = ArrayList()
        // Colours are added only while the fragment is attached to an activity. Their order pairs
        // blue_light with opt-in and light_blue with opt-out.
        activity?.let { colors_pie.add(ContextCompat.getColor(it, R.color.blue_light)) }
        activity?.let { colors_pie.add(ContextCompat.getColor(it, R.color.light_blue)) }
        optStatus.setColors(colors_pie)
        val d2 = PieData(optStatus)
        d2.setValueFormatter(com.github.mikephil.charting.formatter.PercentFormatter())
        d2.setValueTextSize(11f)
        d2.setValueTextColor(Color.WHITE)
        // invalidate() after setData makes the pie chart redraw with the new data.
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.setData(d2)
        this.requireView().findViewById<PieChart>(R.id.chartDRParticipation)!!.invalidate()
        // Legend values use the raw strings from drEvent, not the parsed numbers, so "3.7" shows
        // as "3.7" here even though the centre sum counts it as 3.
        activity?.let {
            addLegendItem(
                StringResolver.getLabel(R.string.ML_Event_Opt_in)+" ",
                ContextCompat.getColor(it,R.color.blue_light),
                drEvent?.totalOptIn.toString()
            )
        }
        activity?.let {
            addLegendItem(
                StringResolver.getLabel(R.string.ML_Event_Opt_out)+" ",
                ContextCompat.getColor(it,R.color.light_blue),
                drEvent?.totalOptOut.toString()
            )
        }
        // Shows the currentYearPassed string as it stands after the localized total-events
        // caption.
        this.requireView().findViewById<SCMTextView>(R.id.txtTotalEvent)!!.text = getLocalizedString(R.string.ML_DR_Total_Events)+": "+ drEvent?.currentYearPassed
        // The accessibility label is built from the text just shown together with the raw count.
        this.requireView().findViewById<SCMTextView>(R.id.txtTotalEvent)!!
            .setAccessibilityLabel(this.requireView().findViewById<SCMTextView>(R.id.txtTotalEvent)?.text.toString(),
                drEvent?.currentYearPassed.toString())
        // Each known button stores its chartType and redraws the bar chart at once. Any other
        // checked id is ignored and leaves the chart as it is.
        requireView().findViewById<SegmentedGroup>(R.id.segmentGroup)?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.btnDaily -> {
                    chartType = 1
                    bindChartData()
                }
                R.id.btnMonthly -> {
                    chartType = 2
                    bindChartData()
                }
                R.id.btnLastYear -> {
                    chartType = 3
                    bindChartData()
                }
            }
        }
        // The first drawing uses chartType as it stands, which is 1 unless something changed it
        // earlier.
        bindChartData()
    }

    /**
     * No loading indicator is shown for this screen; the override does nothing.
     */
    override fun showLoading() {
    }

    /**
     * Does nothing, matching showLoading.
     */
    override fun hideLoading() {
    }
    /**
     * Builds one legend row (caption, value and colour swatch) and appends it to the layLegends
     * flexbox. Rows show in the order of the calls, so each call adds a new row rather than
     * replacing one.
     */
    @SuppressLint("SetTextI18n")
    private fun addLegendItem(text: String, color: Int, value: String) {
        // With a null parent, the inflated row is not attached yet. It joins the layout only in
        // the addView call at the end.
        val legendView: View =
            (context as Activity).layoutInflater.inflate(R.layout.legend_participation_view, null)
        legendView.findViewById<TextView>(R.id.tvLegendText).text = text
        legendView.findViewById<TextView>(R.id.tvLegendTextValue).text = value
        legendView.findViewById<View>(R.id.tvLegendColor).background = nc.b().apply {
            a.C = color
            d()
    }.b()
        // If the fragment has no view at this point, the row is built but never added.
        view?.findViewById<FlexboxLayout?>(R.id.layLegends)?.addView(legendView)
    }
}
