/*
 * Shows the account's efficiency rank. Once the view exists, it fills a table of month numbers to
 * localized names and posts a rank request through the view model's API client. The result and any
 * events reach the fragment through the dispatchers registered in setObservers. The nested
 * formatters and accessors turn NumericValue and YearlyValue chart items into axis labels, values
 * and colours, and addLegendItem adds one legend cell per call. Views are found through a
 * per-fragment cache that is emptied when the view goes away. The lateinit viewModel must be set
 * by initViewModel before fetchEfficiencyRank or setObservers reads it.
 */
package app.efficiency2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.billing.ui.ObserverDispatcher
import com.github.mikephil.charting.components.AxisBase as AxisLabelFormat
import com.github.mikephil.charting.components.XAxis as ChartEntryInfo
import mi.ChartValueFormatter
import drawables.DrawableBuilder
import app.common.ModuleIcons
import app.efficiency3.EnergyEfficiencyViewModel as EfficiencyViewModel
import app.model.NumericValue
import app.model.YearlyValue
import session.SessionManager
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.usage.BarList
import app.usage.ChartComparator
import app.usage.ChartData
import app.usage.ChartSeries
import com.google.android.flexbox.FlexboxLayout
import com.sus.scm_cosd.R

/**
 * Shows the efficiency rank of the current account.
 */
class EfficiencyRankFragment : BaseFragment() {
    /**
     * Maps a view id to the view found for it. findViewByIdCached fills it lazily, and
     * onDestroyView and clearViews empty it so that no entry points into a destroyed layout.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Reading this before initViewModel has assigned it throws, so fetchEfficiencyRank and
     * setObservers both depend on that call having happened first.
     */
    private lateinit var viewModel: EfficiencyViewModel
    val legendItems = ArrayList<RenveVio>()
    /**
     * Keys 1 to 12 stand for January to December. The map stays empty until onViewCreated fills
     * it, and filling it again only overwrites the same twelve keys.
     */
    var monthNames = HashMap<Int, String>()
    val rankAccessor: ChartComparator = RankSeriesAccessor()
    val rankDetailAccessor: ChartComparator = RankDetailSeriesAccessor()

    /**
     * The toolbar title comes from the module titles under the EFFICIENCY_RANK key.
     */
    override fun getToolbarConfig(): ToolbarBuilder = buildToolbarPage(
        ModuleIcons.instance.getModuleTitle("EFFICIENCY_RANK")
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.efficiency_rank_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied after the base teardown, so a later lookup searches the new layout
        // instead of returning a view from the old one.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The names are filled before fetchEfficiencyRank is called at the end of this method.
        monthNames[1] = getLocalizedString(R.string.ML_JAN)
        monthNames[2] = getLocalizedString(R.string.ML_FEB)
        monthNames[3] = getLocalizedString(R.string.ML_MAR)
        monthNames[4] = getLocalizedString(R.string.ML_APR)
        monthNames[5] = getLocalizedString(R.string.ML_MAY)
        monthNames[6] = getLocalizedString(R.string.ML_JUN)
        monthNames[7] = getLocalizedString(R.string.ML_JUL)
        monthNames[8] = getLocalizedString(R.string.ML_AUG)
        monthNames[9] = getLocalizedString(R.string.ML_SEPT)
        monthNames[10] = getLocalizedString(R.string.ML_OCT)
        monthNames[11] = getLocalizedString(R.string.ML_NOV)
        monthNames[12] = getLocalizedString(R.string.ML_DEC)
        // The request is posted on every view creation, so a recreated view fetches again.
        fetchEfficiencyRank()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    /**
     * Inflates one legend cell, paints its swatch with a solid-colour drawable and appends it to
     * the layLegends flexbox. Each call adds another cell, so the same name passed twice appears
     * twice. If the layout is gone, the cell is built but not attached.
     */
    fun addLegendItem(name: String?, color: Int) {
        val retView = (context as Activity).layoutInflater.inflate(
            R.layout.cell_item_usage_history_legend,
            null
        )
        retView.findViewById<TextView>(R.id.tvLegendText).text = name
        val colorView = retView.findViewById<View>(R.id.tvLegendColor)
        val drawableBuilder = DrawableBuilder()
        drawableBuilder.properties.solidColor = color
        drawableBuilder.applyProperties()
        colorView.background = drawableBuilder.build()
        (findViewByIdCached<FlexboxLayout>(R.id.layLegends))?.addView(retView)
    }

    /**
     * Builds the request parameters from the session and posts them. With no stored user data, the
     * account number and user id are sent as empty strings.
     */
    fun fetchEfficiencyRank() {
        dismissKeyboard()

        val apiClient = viewModel.getApiService()
        val params = HashMap<String, String>()
        params["AccountNumber"] = SessionManager.getUserData()?.accountNumber ?: ""
        // The stored language code is used, or EN when none is stored.
        params["LanguageCode"] = SessionManager.getPreference("com.pelnelio.scm.language_code", "EN") as String
        params["UserID"] = SessionManager.getUserData()?.userId ?: ""

        // Nothing is returned here; the outcome is observed through the view model in
        // setObservers.
        apiClient.post(
            "https://api.utility.example/API/Efficiency/GetEfficiencyRank",
            "GetEfficiencyRank", params
        )
    }

    /** Finds a view of the fragment's layout, remembering it for later lookups. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewByIdCached(id: Int): T? {
        // Example: the first call for R.id.layLegends searches the layout and stores the view, and
        // later calls return the stored view. When there is no view, null is returned and nothing
        // is stored.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        // The cast is unchecked, so asking for the wrong view type fails only where the caller
        // uses the result.
        return view as T
    }

    /**
     * Left-axis values are truncated toward zero, so 3.7 becomes "3". An x-axis label is the label
     * of the NumericValue at that index, so the index must lie within series.bars.
     */
    class RankValueFormatter(val series: ChartSeries) : ChartValueFormatter() {
        override fun formatLeftAxisValue(value: Float, entryInfo: AxisLabelFormat?): String =
            value.toInt().toString()

        override fun formatXAxisLabel(index: Int, entryInfo: ChartEntryInfo?): String =
            (series.bars[index] as NumericValue).label.toString()
    }

    /**
     * Left-axis values keep their float form, so 3 becomes "3.0". An x-axis label is the
     * YearlyValue's label and year joined by a single space.
     */
    class RankLabelFormatter(val series: BarList) : ChartValueFormatter() {
        override fun formatLeftAxisValue(value: Float, entryInfo: AxisLabelFormat?): String = value.toString()
        override fun formatXAxisLabel(index: Int, entryInfo: ChartEntryInfo?): String =
            (series.bars[index] as YearlyValue).label + " " + (series.bars[index] as YearlyValue).year
    }

    /**
     * Reads NumericValue items: the colour is the item's order, and the label must not be null or
     * the !! throws.
     */
    class RankSeriesAccessor : ChartComparator() {
        override fun getColor(scmChartData: ChartData): Int = (scmChartData as NumericValue).order
        override fun getLabel(o1: ChartData): String = (o1 as NumericValue).label!!
        override fun getChartValue(scmChartData: ChartData): Float = scmChartData.value
    }

    /**
     * Reads YearlyValue items: the colour is the item's rank, and the label is the item's label.
     */
    class RankDetailSeriesAccessor : ChartComparator() {
        override fun getColor(scmChartData: ChartData): Int = (scmChartData as YearlyValue).rank
        override fun getLabel(o1: ChartData): String = (o1 as YearlyValue).label
        override fun getChartValue(scmChartData: ChartData): Float = scmChartData.value
    }

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Both observers use this fragment as lifecycle owner, so they stop receiving updates when the
     * fragment's lifecycle ends.
     */
    override fun setObservers() {
        viewModel.rankResult
            .observe(this, ObserverDispatcher(this, 23))
        viewModel.events.observe(this,
            observers.ObserverDispatcher(this, 24)
        )
    }

}
