/*
 * Draws a grouped bar chart that compares the user's monthly power or gas usage with two neighbour
 * series, all read from the NeighbourReport in the fragment arguments. onViewCreated fills the
 * month-name map, writes the period label, and then either shows the no-data text or builds three
 * ChartValue bars per month. It groups those bars by their month-and-year label into a SeriesList
 * and passes that list to the grouped bar builder and the chart builder. UsageEntryValueProvider
 * gives each bar its label, color and value, CcfValueFormatter labels the axes from the same
 * SeriesList, and GenerationMarkerRenderer fills the marker when a bar is selected.
 */
package app.efficiency2

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.mikephil.charting.components.AxisBase as AxisLabelFormat
import com.github.mikephil.charting.components.YAxis.AxisDependency as AxisPosition
import app.chart.BaseAdapterModule
import com.github.mikephil.charting.data.BarData as ChartAxisSettings
import com.github.mikephil.charting.components.XAxis as ChartEntryInfo
import com.github.mikephil.charting.data.CombinedData as ChartLegend
import mi.ChartValueFormatter
import com.github.mikephil.charting.data.Entry as ChartViewport
import app.common.CombinedChartBuilder
import mi.GroupedBarChartDataBuilder
import mi.HighlightInfo
import com.github.mikephil.charting.components.MarkerView as MarkerContainerView
import mi.ChartMarkerView as MarkerView
import com.github.mikephil.charting.highlight.Highlight as RenderTransform
import app.config.ConfigStore
import app.common.hideView
import app.common.showView
import app.model.ChartValue
import app.model.NeighbourReport
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.usage.ChartComparator
import app.usage.ChartData
import app.usage.ChartSeries
import app.usage.SeriesList
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R

class RecommendationGraphFragment : BaseFragment() {
    private var recommendationData: NeighbourReport? = null

    /**
     * Keys run from 1 to 12 and are filled in onViewCreated before any label is built; a record
     * whose mod is outside that range makes the later !! lookups throw.
     */
    private val monthNames = HashMap<Int?, String?>()
    /**
     * GenerationMarkerRenderer reads this field through its inner-class reference to the fragment.
     */
    private var useGenerationLabel = true
    /**
     * This one instance serves as the grouping key source below and is also handed to
     * GroupedBarChartDataBuilder, so the bars are grouped and labelled by the same getLabel.
     */
    val valueProvider: ChartComparator = UsageEntryValueProvider()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.recommendation_graph, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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

        // A missing bundle or "data" entry makes this cast throw, because null cannot be cast to
        // the non-null NeighbourReport type.
        recommendationData = arguments?.getSerializable("data") as NeighbourReport
        val textDate = requireView().findViewById<SCMTextView?>(R.id.textDate)
        val yourConsumedDetails = recommendationData?.yourConsumedDetails

        val neighboursConsumedDetails = recommendationData?.neighboursConsumedDetails
        val allNeighboursConsumedDetails = recommendationData?.allNeighboursConsumedDetails
        // The code treats the list as newest first: the last element gives the From month and
        // year, and the first element gives the To month and year.
        val strMonthFrom = monthNames[yourConsumedDetails!![yourConsumedDetails.size - 1].mod.toInt()]
        val strMonthTo = monthNames[yourConsumedDetails[0].mod.toInt()]
        val strStartYear = yourConsumedDetails[yourConsumedDetails.size - 1].yod
        val strEndYear = yourConsumedDetails[0].yod

        textDate?.text = getLocalizedString(R.string.ML_Usage_Lbl_Period) + ": From " + strMonthFrom + " " + strStartYear + " To " + strMonthTo + " " + strEndYear

        // Bundle.getBoolean returns false when the key is absent, so the default of true applies
        // only when there are no arguments; false selects the gas values.
        val hasData = arguments?.getBoolean("isPower") ?: true

        // True as soon as any value is not exactly the string "0", so text such as "0.0" counts as
        // usage and the chart is still drawn.
        val areallzero = yourConsumedDetails.any{
            usageRecord ->
            val value = when(hasData) {
                true -> usageRecord.powerConsumed
                false -> usageRecord.gasConsumed
            }
            value != "0"
        }

        val tvNoData = requireView().findViewById<SCMTextView?>(R.id.tvNoData)

        if (!areallzero) {

            requireView().findViewById<SCMTextView?>(R.id.textDate)?.hideView()
            requireView().findViewById<CombinedChart?>(R.id.chart)?.hideView()

            tvNoData?.showView()

        }
        else {
            requireView().findViewById<SCMTextView?>(R.id.textDate)?.showView()
            val combinedChartInitialization = requireView().findViewById<CombinedChart>(R.id.chart)

            combinedChartInitialization?.showView()

            tvNoData?.hideView()

            // Sized for three bars per month: the user, neighbours and all neighbours.
            val valueList: MutableList<ChartData> = ArrayList(yourConsumedDetails.size * 3)

            for (i in yourConsumedDetails.indices) {
                // Walks the list in reverse so the chart runs oldest to newest; with 3 records, i
                // = 0 reads index 2 and i = 2 reads index 0.
                val usageRecord1 = yourConsumedDetails[yourConsumedDetails.size - i - 1]
                val usage1 = if (hasData) usageRecord1.powerConsumed else usageRecord1.gasConsumed
                val y1 = usageRecord1.type
                val trueUsage1 = monthNames[usageRecord1.mod.toInt()]!! + " " + usageRecord1.yod

                // The neighbour bars take their record, value and type from their own lists; the
                // labels come from the user's record of the same month.
                val usageRecord2 = neighboursConsumedDetails!![yourConsumedDetails.size - i - 1]
                val usage2 = if (hasData) usageRecord2.powerConsumed else usageRecord2.gasConsumed
                val y2 = usageRecord2.type
                val trueUsage2 = monthNames[usageRecord1.mod.toInt()]!! + " " + usageRecord1.yod

                val usageRecord3 = allNeighboursConsumedDetails!![yourConsumedDetails.size - i - 1]
                val usage3 = if (hasData) usageRecord3.powerConsumed else usageRecord3.gasConsumed
                val y3 = usageRecord3.type
                val trueUsage3 = monthNames[usageRecord1.mod.toInt()]!! + " " + usageRecord1.yod

                val entryYou = ChartValue(
                        usageRecord1,
                        usage1,
                        y1,
                        monthNames[usageRecord1.mod.toInt()]!!,
                        trueUsage1,
                        hasData)
                // sortIndex carries the bar's color int, which UsageEntryValueProvider.getColor
                // returns, so each of the three roles gets its own color.
                entryYou.sortIndex = GlobalAccess.getInstance().getColor(R.color.attachmentColor)
                valueList.add(entryYou)

                val entryYourNeighbors = ChartValue(
                        usageRecord2,
                        usage2,
                        y2,
                        monthNames[usageRecord1.mod.toInt()]!!,
                        trueUsage2,
                        hasData)
                entryYourNeighbors.sortIndex = GlobalAccess.getInstance().getColor(
                        R.color.icon_color_green)
                valueList.add(entryYourNeighbors)

                val entryGenOfNeighbors = ChartValue(
                        usageRecord3,
                        usage3,
                        y3,
                        monthNames[usageRecord1.mod.toInt()]!!,
                        trueUsage3,
                        hasData)
                val endIconColor = TypedValue()
                combinedChartInitialization.context.theme.resolveAttribute(R.attr.endIconFontResColor, endIconColor, true)
                // A theme attribute that does not resolve to a color falls back to -1, which as an
                // ARGB int is opaque white; the axis colors below use the same fallback.
                entryGenOfNeighbors.sortIndex = if (endIconColor.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) endIconColor.data else -1
                valueList.add(entryGenOfNeighbors)
            }

            val chartAxisSettings = ChartAxisSettings()
            val data = valueList

            // Group the entries by label, keeping the order in which labels first appear
            val seriesByLabel = HashMap<String, ChartSeries>(data.size)
            // A HashMap does not keep insertion order, so this list records the order in which
            // each label first appears and later decides the series order.
            val labelOrder = ArrayList<String>(data.size)
            val seriesList = SeriesList(ArrayList<ChartSeries>(data.size), null)
            // For example, a month labelled "Jan 2023" yields one series holding the user,
            // neighbours and all-neighbours bars in that order; two records with the same label
            // would merge into one series of six bars.
            for (chartData in data) {
                val label = valueProvider.getLabel(chartData)
                var series = seriesByLabel[label]
                if (series == null) {
                    series = ChartSeries(ArrayList<ChartData>(), null)
                }
                if (!labelOrder.contains(label)) {
                    labelOrder.add(label)
                }
                series.bars.add(chartData)
                series.label = label
                seriesByLabel[label] = series
            }
            for (label in labelOrder) {
                seriesList.addSeries(seriesByLabel[label]!!)
            }

            // build fills chartAxisSettings, which is why the ChartLegend below is created only
            // after this block has run.
            GroupedBarChartDataBuilder(seriesList, valueProvider)
                    .apply {

                        setValueFormatter(CcfValueFormatter(data = seriesList))

                        drawValues = false

                        setAxisDependency(AxisPosition.RIGHT)

                        setGroupStyle(0.3f, 0.1f, 0.6f)

                        build(chartAxisSettings)
                    }
            // Wraps the filled bar data in combined data so it can be passed to the CombinedChart.
            val chartLegend = ChartLegend().apply {
                setData(chartAxisSettings)
                notifyDataChanged()
            }
            // This second formatter reads the same SeriesList, so its x labels are looked up by
            // series index in the grouped order.
            val axisFormatter = CcfValueFormatter(data = seriesList)

            combinedChartInitialization.setExtraOffsets(0.0f, 0.0f, 0.0f, 10f)

            if (combinedChartInitialization != null) {
                val combinedCHart = combinedChartInitialization

                CombinedChartBuilder(combinedCHart, null).apply {
                    setGridLinesEnabled(true, true, false)
                    setAxisLinesEnabled(true, true, false)
                    setData(chartLegend)
                    setXAxisValueFormatter(axisFormatter, false)
                    setLeftValueFormatter(axisFormatter)

                    combinedCHart.context.let { context ->
                        marker = MarkerView(context, R.layout.layout_usage_markerview, combinedCHart, GenerationMarkerRenderer())
                    }
                    val leftAxisColor = TypedValue()
                    combinedCHart.context.theme.resolveAttribute(R.attr.scmTextColorTertiary, leftAxisColor, true)
                    // Colors come from the theme at run time, so the axes follow the current light
                    // or dark theme without fixed color values.
                    leftAxisTextColor = (if (leftAxisColor.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) leftAxisColor.data else -1)
                    leftAxisTypeface = ConfigStore.INSTANCE.getTypeface(12, combinedCHart.context)
                    val xAxisColor = TypedValue()
                    combinedCHart.context.theme.resolveAttribute(R.attr.scmTextColorTertiary, xAxisColor, true)
                    xAxisTextColor = (if (xAxisColor.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) xAxisColor.data else -1)
                    xAxisTypeface = ConfigStore.INSTANCE.getTypeface(12, combinedCHart.context)
                    val gridColor = TypedValue()
                    combinedCHart.context.theme.resolveAttribute(R.attr.scmTilTextColor, gridColor, true)
                    xAxisGridColor = (if (gridColor.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) gridColor.data else -1)
                    xAxisValueTypeface = ConfigStore.bodyTypeface()
                    visibleXRangeMinimum = 3.0f
                    visibleXRangeMaximum = 3.0f
                    xAxisTextSize = 12.0f
                    xAxisGranularity = 12.0f
                    axisScaleFactor = 1.11f
                    CombinedChartBuilder.animate(this, 1500, null, 2)
                    // This call takes no arguments, so it resolves to the builder's own apply
                    // method rather than Kotlin's scope function, and it comes after every setter
                    // so the chart gets all of the settings above.
                    apply()
                }
            }
        }
    }

    /**
     * The chart is built at once from the arguments, so there is no loading state to show or hide.
     */
    override fun showLoading() {}
    override fun hideLoading() {}
    override fun getToolbarConfig(): ToolbarBuilder? {
        return null
    }



    /**
     * Formats both axes from the grouped SeriesList passed in.
     */
    internal class CcfValueFormatter(private val data: SeriesList) : ChartValueFormatter() {
        override fun formatLeftAxisValue(value: Float, axis: AxisLabelFormat?): String {
            // Float.toString keeps the decimal, so 12.5 becomes "12.5 CCF" and 3 becomes "3.0
            // CCF".
            return value.toString() + " CCF"
        }

        override fun formatXAxisLabel(index: Int, axis: ChartEntryInfo?): String {
            // The x label is read from the first entry of the series at that index, using the
            // entry's month name and the record's year text.
            val strLabel = (data.series[index].bars[0] as ChartValue)
            // An index past the last series, or a series with no bars, would throw here, so the
            // chart must only ask for indices that match a series.
            return strLabel.falseValue + " " + strLabel.valueData.yod
        }
    }

    /**
     * Reads all three chart values from fields the fragment set on each ChartValue, so every
     * ChartData passed in must be a ChartValue or the casts throw.
     */
    internal class UsageEntryValueProvider : ChartComparator() {
        override fun getColor(scmChartData: ChartData): Int {
            return (scmChartData as ChartValue).sortIndex
        }

        override fun getLabel(o1: ChartData): String {
            // This value is the grouping key, a month name plus a year such as "Jan 2023", and a
            // null trueValue throws.
            return (o1 as ChartValue).trueValue!!
        }

        override fun getChartValue(scmChartData: ChartData): Float {
            return scmChartData.value
        }
    }

    inner class GenerationMarkerRenderer : BaseAdapterModule() {
        /**
         * If selectedEntries is null the marker views are left unchanged and keep their previous
         * text.
         */
        override fun drawDetails(scmGraphData: HighlightInfo, viewport: ChartViewport, transform: RenderTransform, container: MarkerContainerView) {
            val entries = scmGraphData.selectedEntries
            entries?.let {
                // The last chart entry in the selection provides the label
                var label = ""
                // Entries that are not ChartValue are skipped; if none are ChartValue, the marker
                // text is set to an empty string.
                for (entry in it) {
                    if (entry is ChartValue) {
                        label = when (useGenerationLabel) {
                            true -> "${entry.year} ${entry.value}"
                            else -> "${entry.year} ${entry.value}"
                        }
                    }
                }
                container.findViewById<TextView>(R.id.tvGeneration).text = label
                // The consumed line is hidden each time the marker is drawn, so only the single
                // generation line shows.
                container.findViewById<TextView>(R.id.tvConsumed).visibility = View.GONE
            }
        }
    }

}
