/*
 * Draws the high-usage comparison chart and its legend once BitmapHolder data arrives.
 * onDataLoaded binds the module views and builds 24 SimpleChartData entries over two twelve-month
 * runs. It groups them into ChartSeries by the value accessor's label and passes them, with the
 * loaded list as data sets, through GroupedBarChartDataBuilder into BarData, which
 * CombinedChartBuilder then renders. The loaded list also feeds every GraphLabelFormatter, and two
 * legend cells are inflated last.
 */
package comparison

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.common.CombinedChartBuilder
import app.profile2.ItemClickHandler
import app.usage.BitmapHolder
import app.usage.ChartSeries
import app.usage.SeriesList
import app.usage.SimpleChartData
import mi.GroupedBarChartDataBuilder
import mi.ChartMarkerView as MarkerView
import app.usage.ChartData
import com.pelnelio.scm.application.GlobalAccess
import com.sus.scm_cosd.R
import listeners.DataListener
import java.text.DateFormatSymbols
import theme.ColorUtils

/**
 * Each onDataLoaded call rebuilds the chart and the legend for this module view from the start.
 */
class HighUsageChartBinder(
    private val moduleView: CompareAdapter.CompareModuleView,
    private val view: View
) : DataListener<BitmapHolder> {

    override fun onDataLoaded(weatherData: List<BitmapHolder>) {
        // bindViews must run first, because each later step reads views such as controlsView,
        // chart and legendLayout from moduleView.
        moduleView.bindViews(view)

        moduleView.controlsView?.setOnClickListener(ItemClickHandler.unitsMenuAction)

        moduleView.progressBar?.visibility = View.GONE
        // Clearing the legend keeps repeated loads from stacking legend cells.
        moduleView.legendLayout?.removeAllViews()

        val valueAccessor = moduleView.valueAccessor

    val dataEntries: MutableList<SimpleChartData> = ArrayList(36)
    // Months wrap with i % 12, so i = 13 gives index 1, the second short month name of the default
    // locale. Entries 0 to 11 are labelled Generated with tier_3_color, and 12 to 23 Consumed with
    // huc_color.
    for (i in 0 until 24) {
      val value = Math.random() * 80
      val monthIndex = i % 12
      val monthName = DateFormatSymbols().shortMonths[monthIndex]
      val data = SimpleChartData(value, "", monthName)
      dataEntries.add(data)

      if (i < 12) {
        data.primaryLabel = "Generated"
        val rankColor = GlobalAccess.getAppContext().getColor(R.color.tier_3_color)
        data.rank = rankColor
      } else {
        data.primaryLabel = "Consumed"
        val rankColor = GlobalAccess.getAppContext().getColor(R.color.huc_color)
        data.rank = rankColor
      }
    }

        val seriesMap = HashMap<String, ChartSeries>(dataEntries.size)
        val seriesLabels = ArrayList<String>(dataEntries.size)
        val seriesList = SeriesList(ArrayList<ChartSeries>(dataEntries.size), null)

        // Entries are grouped into one series per accessor label, kept in the order labels first
        // appear; the map lookup reuses an existing series, so each label gathers all its bars.
        dataEntries.forEach { data ->
            val label = valueAccessor.getLabel(data)
            val found = seriesMap[label]
            val series = found ?: ChartSeries(ArrayList<ChartData>(), null)

            if (label !in seriesLabels) {
                seriesLabels.add(label)
            }

            series.also {
                it.addBar(data)
                it.label = label
            }
            seriesMap[label] = series
        }

        seriesLabels.forEach { seriesList.addSeries(seriesMap[it]!!) }

        // At least two series are needed here: the first is shown, and the second is hidden and
        // disabled.
        seriesList.series[0].apply {
            visible = true
            enabled = true
        }
        seriesList.series[1].apply {
            visible = false
            enabled = false
        }

        val axisSettings = com.github.mikephil.charting.data.BarData()

        val dataBuilder = GroupedBarChartDataBuilder(seriesList, moduleView.valueAccessor)
            .apply { setValueFormatter(CompareAdapter.GraphLabelFormatter(weatherData, seriesList)) }

        // The builder's data sets are replaced wholesale by the loaded list.
        with(dataBuilder) {
            drawValues = true
            highlightEnabled = true
            dataSets.clear()
            dataSets.addAll(weatherData)
        }

        dataBuilder.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT)
        dataBuilder.setGroupStyle(0.3f, 0.1f, 0.6f)
        // build writes into axisSettings, which is then wrapped in CombinedData for the chart.
        dataBuilder.build(axisSettings)

        val legend = com.github.mikephil.charting.data.CombinedData().apply {
            setData(axisSettings)
            notifyDataChanged()
        }

        CombinedChartBuilder(moduleView.chart, moduleView.chart)
            .apply {
                this.setAxisLinesEnabled(true, false, true)
                setData(legend)
                xAxisTextColor = ColorUtils.getXAxisTextColor(moduleView.chart!!.context)
                leftAxisTextColor = ColorUtils.getYAxisTextColor(moduleView.chart!!.context)
                rightAxisTextColor = ColorUtils.getYAxisTextColor(moduleView.chart!!.context)
                setXAxisValueFormatter(CompareAdapter.GraphLabelFormatter(weatherData, seriesList), false)
                rightValueFormatter = CompareAdapter.GraphLabelFormatter(weatherData, seriesList)
                axisScaleFactor = 1.2f
                visibleXRangeMaximum = 6f
                // Setting both the minimum and the maximum to 6 pins the viewport to six x
                // positions at a time.
                visibleXRangeMinimum = 6f
                marker = MarkerView(
                    moduleView.rootView?.context,
                    R.layout.layout_markerview,
                    moduleView.chart,
                    moduleView.tooltipRenderer
                )
                axisLabelCount = 4
                CombinedChartBuilder.animate(this, 1500, null, 2)
            }
            .apply()

    val legendLabels = arrayOf(
      "Current year usage",
      "Previous year usage"
    )

    val legendColors = arrayOf(
            R.color.huc_color,
            R.color.tier_3_color
        )

        // For 0..1, i % 2 equals i, so cell 0 pairs "Current year usage" with huc_color and cell 1
        // pairs "Previous year usage" with tier_3_color.
        for (i in 0..1) {
            val index = i % 2
            val color = legendColors[index]
            val label = legendLabels[index]

            // The root view's context must be an Activity; the cell is inflated with no parent and
            // added to legendLayout below.
            val view = (moduleView.rootView?.context as Activity)
                .layoutInflater.inflate(R.layout.cell_item_usage_history_legend, null)

            view.findViewById<TextView>(R.id.tvLegendText).text = label
            view.findViewById<View>(R.id.tvLegendColor).background = nc.b().apply {
                a.C = GlobalAccess.getAppContext().getColor(color)
                d()
            }.b()

            moduleView.legendLayout?.addView(view)
        }
    }
}
