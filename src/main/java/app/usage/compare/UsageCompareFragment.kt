/*
 * Shows a card comparing two values taken from the RoutePoint passed in the arguments. On view
 * creation it reads the arguments and fills the static texts. It then loads the user account on a
 * background executor and blocks until the load returns. Whether the account is commercial picks
 * which field pair and labels are used. It then fills the text views and builds a two-bar
 * CombinedChart colored through CompareChartStyle. Child views are found through findCachedView,
 * whose cache is emptied whenever the view is destroyed.
 */
package app.usage.compare

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import bill.comparison.FragmentCallbacks
import mi.BarChartDataBuilder
import app.common.AppHelper
import app.common.CombinedChartBuilder
import app.common.hideView
import app.common.showView
import app.log.ErrorLogger
import app.model5.RoutePoint
import app.task.QueryTask
import app.billing.ui.AppUtils2.applyUnderlineSpan as setSpanWithUpdatedText
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.usage.BarData
import app.usage.ChartComparator
import app.usage.ChartData
import app.usage.ChartSeries
import app.usage.ChartValue
import app.usage.UsageFilter2
import app.viewmodel.UsageViewModel
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMProgressBar
import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R
import maintenance.UserAccount
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class UsageCompareFragment : BaseFragment() {
    var listener: FragmentCallbacks.InfoIconClickListener? = null
    lateinit var viewModel: UsageViewModel
    lateinit var usageData: RoutePoint
    /**
     * Maps view ids to views from the current hierarchy. It is emptied in onDestroyView and
     * clearViews so views from a destroyed hierarchy are not handed back.
     */
    val viewCache = mutableMapOf<Int, View>()
    var utilityType = 1
    /**
     * Supplies the color and height of each bar to BarChartDataBuilder in onViewCreated.
     */
    val colorProvider: ChartComparator = CompareChartStyle()

    /**
     * ChartValue bars get the previous_usage color, or gray when no application is available.
     * BarData takes its source's solar or usage color, depending on absolute.
     */
    class CompareChartStyle : ChartComparator() {
        override fun getColor(scmChartData: ChartData): Int {
            return when (scmChartData) {
                is ChartValue -> {
                    GlobalAccess.application?.getColor(R.color.previous_usage) ?: 0xFF888888.toInt()
                }
                is BarData -> Color.parseColor(if (scmChartData.absolute) scmChartData.source.solarGenerationColor else scmChartData.source.usageColorCode)
                else -> 0xFF888888.toInt() // Gray fallback
            }
        }

        // Bar heights use each data point's value unchanged, with no scaling.
        override fun getChartValue(scmChartData: ChartData): Float {
            return scmChartData.value
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.usage_up_down_usage_cell, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the argument is missing or of another type, because null cannot be
        // cast to the non-null RoutePoint.
        usageData = arguments?.getSerializable("EXTRA_USAGE_VALUE") as RoutePoint
        // getInt returns 0 for a missing key, so the fallback of 1 applies only when there are no
        // arguments at all.
        utilityType = arguments?.getInt("EXTRA_UTILITY_TYPE") ?: 1


        // Compat padding is on for every paddingMode except 1, which is the default.
        findCachedView<CardView>(R.id.cvHomeUsageCompare)!!.useCompatPadding =
            paddingMode != 1


        val txtViewUsage = findCachedView<SCMTextView>(R.id.txtViewUsage)!!
        val underlinedText = SpannableString(txtViewUsage.text.toString())
        setSpanWithUpdatedText(
            txtViewUsage,
            underlinedText,
            UnderlineSpan(),
            0,
            0
        )
        txtViewUsage.text = underlinedText
        findCachedView<IconTextView>(R.id.tvHeaderRightIcon)!!.setOnClickListener { }
        findCachedView<SCMTextView>(R.id.txtViewUsage)!!.setOnClickListener { }

        findCachedView<CombinedChart>(R.id.chartCompare)?.clear()

        findCachedView<CombinedChart>(R.id.chartCompare)?.setNoDataText("")

        UsageFilter2.Companion(null).create(utilityType, false)

        findCachedView<CombinedChart>(R.id.chartCompare)?.setNoDataText("")

        if (usageData != null) {

        }


        // These run before the account is loaded, so they stay set even if the method returns
        // early at the null check below.
        findCachedView<SCMTextView>(R.id.tvNoUsageData)?.hideView()


        findCachedView<LinearLayout>(R.id.layChartContainer)?.showView()

        // Loads the account on a single background thread and waits for the result
        val executor = Executors.newSingleThreadExecutor()
        // future.get() below blocks the calling thread until the query finishes.
        val future = executor.submit(QueryTask.userInstance)
        // shutdown still lets the submitted task run to the end but accepts no new work, so the
        // thread ends after the query.
        executor.shutdown()
        // An interrupted or failed query is logged and treated as no account.
        val accountData = try {
            future.get() as UserAccount?
        } catch (e: InterruptedException) {
            ErrorLogger.logError(e)
            null
        } catch (e: ExecutionException) {
            ErrorLogger.logError(e)
            null
        }
        // Without an account, the texts and chart below are never filled and keep their layout
        // values.
        if (accountData == null) return

        val pastData: ChartSeries
        val pastUsage: String
        val currentUsage: String

        // If the query was interrupted or failed, the method has already returned above, so
        // accountData is not null here.
        if (!accountData!!.isCommercial()) {
            // Non-commercial accounts compare destLatitude (past) with destLongitude (current),
            // while commercial ones use the origin pair. For example, destLatitude 40.5 gives
            // pastUsage as the currency symbol followed by 40.5.
            pastUsage =
                AppHelper.currencySymbol() + usageData.destLatitude.toFloat()
            currentUsage =
                AppHelper.currencySymbol() + usageData.destLongitude.toFloat()

            // A capacity of 2 matches the two bars added next. The first bar is the past value and
            // the second the current one.
            pastData = ChartSeries(ArrayList<ChartData>(2), null)

            pastData.addBar(ChartValue(usageData.destLatitude, "Consumed", null, null, 12))
            pastData.addBar(ChartValue(usageData.destLongitude, "Consumed", null, null, 12))
            findCachedView<SCMTextView>(R.id.txtPastUsageMonth)!!.text =
                getLocalizedString(R.string.ML_LastBill)
            findCachedView<SCMTextView>(R.id.txtCurrentUsageMonth)!!.text =
                getLocalizedString(R.string.ML_LastYear)
            findCachedView<SCMTextView>(R.id.txtViewUsage)!!.text =
                getLocalizedString(R.string.ML_DASHBOARD_Anchor_ViewBill)
        } else {
            pastUsage =
                AppHelper.currencySymbol() + usageData.originLatitude.toFloat()
            currentUsage =
                AppHelper.currencySymbol() + usageData.originLongitude.toFloat()

            pastData = ChartSeries(ArrayList<ChartData>(2), null)

            pastData.addBar(ChartValue(usageData.originLatitude, "Consumed", null, null, 12))
            pastData.addBar(ChartValue(usageData.originLongitude, "Consumed", null, null, 12))
            findCachedView<SCMTextView>(R.id.txtPastUsageMonth)!!.text =
                getLocalizedString(R.string.ML_PU_div_CU)
            findCachedView<SCMTextView>(R.id.txtCurrentUsageMonth)!!.text = "Last Month Usage"
            findCachedView<SCMTextView>(R.id.txtViewUsage)!!.text =
                getLocalizedString(R.string.ML_ViewYourUsage)
        }


        // The amount always comes from destLatitude, whichever branch ran. For example, 40.5
        // replaces {amount} with 40.5.
        findCachedView<SCMTextView>(R.id.txtUpDownPercentage)!!.text =
            getLocalizedString(R.string.ML_BillPrjctd).replace(
                "{amount}", usageData.destLatitude.toFloat().toString()
            )

        findCachedView<SCMTextView>(R.id.txtPastUsage)!!.text = pastUsage
        findCachedView<SCMTextView>(R.id.txtCurrentUsage)!!.text = currentUsage


        // The builder fills this BarData, which is then wrapped in CombinedData because the chart
        // is a CombinedChart.
        var chartSettings = com.github.mikephil.charting.data.BarData()
        val barBuilder = BarChartDataBuilder(pastData, colorProvider)
        barBuilder.barSpacing = 0.85f
        // Highlighting and value labels are turned off, so the bars show only their heights.
        barBuilder.highlightEnabled = false
        barBuilder.drawValues = false
        barBuilder.build(chartSettings)
        val legendData = com.github.mikephil.charting.data.CombinedData()
        legendData.setData(chartSettings)
        legendData.notifyDataChanged()

        // Zero offsets on all four sides let the bars fill the whole chart view.
        findCachedView<CombinedChart>(R.id.chartCompare)?.setViewPortOffsets(
            0f,
            0f,
            0f,
            0f
        )
        val chart = findCachedView<CombinedChart>(R.id.chartCompare)!!
        val builder = CombinedChartBuilder(chart, null)
        builder.setAxesEnabled(false, false, false)
        builder.setAxisLinesEnabled(false, false, false)

        builder.setData(legendData)

        builder.axisScaleFactor = 1.0f

        // Equal minimum and maximum fix the visible x range at 2, matching the two bars in the
        // series.
        builder.visibleXRangeMaximum = 2f
        builder.visibleXRangeMinimum = 2f
        CombinedChartBuilder.animate(builder, 1500, null, 2)
        builder.apply()

    }

    /**
     * Any usage result or event, whatever its content, hides the loader and reveals the compare
     * view.
     */
    override fun setObservers() {
        viewModel.usageResult.observe(this) { hideProgress() }
        viewModel.events.observe(this) { hideProgress() }
    }

    /**
     * The views are looked up safely, so a call made while the view is gone does nothing.
     */
    fun hideProgress() {
        findCachedView<SCMProgressBar>(R.id.pbLoader)?.hideView()
        findCachedView<RelativeLayout>(R.id.layCompareView)?.showView()
    }

    /**
     * The view model is created here, so setObservers must run after this or the lateinit viewModel
     * throws.
     */
    override fun initViewModel() {
        viewModel =
            androidx.lifecycle.ViewModelProvider(this).get(UsageViewModel::class.java)
    }

    /**
     * Empties the same cache that onDestroyView clears, so later lookups search the current view
     * again.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    override fun getToolbarConfig(): ToolbarBuilder? {
        return null
    }

    // Looks a child view up once and keeps it by id
    fun <T : View> findCachedView(id: Int): T? {
        // A view that is not found is not cached, so later calls look it up again. Before the view
        // exists, view is null and every lookup returns null.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id)
            if (cachedView == null) {
                return null
            }
            viewCache[id] = cachedView
        }
        // The cast to T is unchecked because of erasure. A wrong T for an id fails where the
        // caller uses the result, not here.
        @Suppress("UNCHECKED_CAST")
        return cachedView as T
    }

    companion object {
        /**
         * This is shared by all instances, so it must be set before a view is created to affect
         * that card's compat padding.
         */
        @JvmField
        var paddingMode = 1
    }
}
