/*
 * Binds one RecyclerView row that draws a grouped bar chart of two series per month plus a
 * two-entry legend. bindViewHolder first points the shared CompareModule at the row's views. It
 * then builds 24 random monthly values and groups them into series by label through the module's
 * value mapper. GroupedBarChartDataBuilder turns those series into bar data, which is wrapped in
 * combined data and handed to a chart config that is applied last. Every view holder made by this
 * delegate gets the same lazily created CompareModule, so its view fields always refer to the row
 * bound most recently.
 */
package comparison

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.AutoPayUtils
import app.profile2.ItemClickHandler
import com.github.mikephil.charting.data.BarData as ChartAxisSettings
import com.github.mikephil.charting.data.CombinedData as ChartLegend
import com.github.mikephil.charting.data.Entry as ChartViewport
import com.github.mikephil.charting.components.YAxis.AxisDependency as AxisPosition
import com.github.mikephil.charting.components.MarkerView as MarkerContainerView
import com.github.mikephil.charting.highlight.Highlight as RenderTransform
import ui.adapter.delegate.AdapterDelegate
import modules.BaseAdapterModule
import app.common.CombinedChartBuilder
import ui.adapter.delegate.BaseViewHolder
import ui.adapter.delegate.DelegateModule
import drawables.DrawableBuilder
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.scm.application.GlobalAccess
import app.usage.ChartComparator
import app.usage.ChartData
import app.usage.ChartSeries
import app.usage.SeriesList
import app.usage.SimpleChartData
import mi.ChartValueFormatter
import mi.GroupedBarChartDataBuilder
import mi.ChartMarkerView as MarkerView
import mi.HighlightInfo as SCMGraphData
import com.sus.scm_cosd.R
import java.text.DateFormatSymbols

class CompareChartAdapter(var listener: CompareListener) : AdapterDelegate<Any>() {

    /**
     * Created on first use; onCreateViewHolder passes this one instance to every holder, and each
     * bind overwrites its view references.
     */
    private val module: Lazy<CompareModule> = lazy { CompareModule() }

    /**
     * items must be a List; anything else throws ClassCastException here.
     */
    override fun isForItem(items: Any, position: Int) = (items as List<*>)[position] is CompareModule.ModuleData

    override fun bindViewHolder(items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any?>) {
        val viewHolder = holder as CompareViewHolder
        val data = (items as List<*>)[position] as CompareModule.ModuleData
        // This must run first: it sets chart and legendLayout, which the chart config, marker and
        // legend below read, and it clears legend cells left over from an earlier bind.
        viewHolder.module.bind(viewHolder.itemView)

        val list = getDummyData()


        // Series keep the order in which their labels first appear: indices 0–11 are "Generated",
        // so that series comes first with 12 bars, followed by "Consumed" with 12.
        val set: SeriesList = list.toDataSet(viewHolder.module.valueMapper)
        val builder = GroupedBarChartDataBuilder(set, viewHolder.module.valueMapper)
        builder.valueFormatter = ChartValueFormatter()
        builder.drawValues = true
        builder.setAxisDependency(AxisPosition.RIGHT)
        builder.setGroupStyle(0.3f, 0.1f, 0.6f)

        val axisConfig = ChartAxisSettings()
        // The empty bar data is filled by build and then placed in the combined data, which is the
        // only object the chart is given.
        builder.build(axisConfig)

        val axisSet = ChartLegend()
        axisSet.setData(axisConfig)
        // Recomputes the combined data's value ranges so that they include the bars added by
        // build.
        axisSet.notifyDataChanged()

        val chartConfig = AutoPayUtils.createCombinedChartConfig(viewHolder.module.chart, viewHolder.module.chart, null, false, false, true)
        chartConfig.setAxisLinesEnabled(true, false, true)
        chartConfig.setData(axisSet)
        chartConfig.xAxisTextColor = GlobalAccess.getAppContext().getColor(R.color.md_grey_500)
        chartConfig.setXAxisValueFormatter(ChartValueFormatter(axisSet), false)
        chartConfig.rightValueFormatter = ChartValueFormatter()
        chartConfig.axisScaleFactor = 1.2f
        chartConfig.visibleXRangeMaximum = 6F
        chartConfig.visibleXRangeMinimum = 6F
        // The context comes from module.itemView, which bind has just set to this row's view; the
        // marker also gets the no-op renderer.
        chartConfig.marker = MarkerView(viewHolder.module.itemView?.context, R.layout.layout_markerview, viewHolder.module.chart, viewHolder.module.renderer)
        chartConfig.axisLabelCount = 4
        CombinedChartBuilder.animate(chartConfig, 1500, null, 2)

        chartConfig.apply()

        val legend = arrayOf("Consumed", "Generated")
        val colors = arrayOf(R.color.huc_color, R.color.tier_3_color)
        // i runs 0..1, so i=0 gives "Consumed" with huc_color and i=1 gives "Generated" with
        // tier_3_color, the same colours getDummyData stores for those labels.
        for (i in 0..1) {
            val legendData = legend[i % 2]
            val color = colors[i % 2]
            // The row's context must be an Activity; otherwise this cast throws.
            val s = viewHolder.module.itemView?.context as Activity
            val inflater = s.layoutInflater
            // With a null parent, the cell root's layout params are dropped and addView gives it
            // the LinearLayout defaults.
            val cell = inflater.inflate(R.layout.cell_item_usage_history_legend, null)
            val tvLegendText = cell.findViewById<TextView>(R.id.tvLegendText)
            tvLegendText.text = legendData
            val tvLegendColor = cell.findViewById<View>(R.id.tvLegendColor)
            val back = DrawableBuilder().setColor(GlobalAccess.getAppContext().getColor(color)).build()
            tvLegendColor.background = back
            viewHolder.module.legendLayout?.addView(cell)
        }
    }

    /**
     * Builds 24 entries, each with a random amount in [0, 80). The month is shortMonths[i % 12],
     * so i=13 gives the second month; the % 12 keeps the index at 0–11. Entries 0–11 are labelled
     * "Generated" and entries 12–23 "Consumed". rank stores a resolved colour int, which
     * CompareValueMapper.getColor reads back.
     */
    private fun getDummyData(): List<ChartData> {
        val list = mutableListOf<ChartData>()
        for (i in 0..23) {
            val amount = Math.random() * 80
            val symbols = DateFormatSymbols()
            val months = symbols.shortMonths
            val month = months[(i % 12)]
            val data = SimpleChartData(amount, "", month)
            list.add(data)
            if (i < 12) {
                data.primaryLabel = "Generated"
                data.rank = GlobalAccess.getAppContext().getColor(R.color.tier_3_color)
            } else {
                data.primaryLabel = "Consumed"
                data.rank = GlobalAccess.getAppContext().getColor(R.color.huc_color)
            }
        }
        return list
    }

    /**
     * Groups entries into one series per label from valueMapper.getLabel, appending entries with
     * the same label to the same series. keys records the order in which labels first appear, so
     * series are added in that order rather than HashMap order. An empty list gives an empty
     * SeriesList.
     */
    private fun List<ChartData>.toDataSet(valueMapper: ChartComparator): SeriesList {
        val map: MutableMap<String, ChartSeries> = HashMap(this.size)
        val keys = ArrayList<String>(this.size)
        val list = SeriesList(ArrayList<ChartSeries>(this.size), null)
        for (data in this) {
            val key = valueMapper.getLabel(data)
            val series = map[key] ?: ChartSeries(ArrayList<ChartData>(), null)
            if (!keys.contains(key)) {
                keys.add(key)
            }
            series.addBar(data)
            series.label = key
            map[key] = series
        }
        for (key in keys) {
            val series = map[key]
            // Every key in keys was stored in map inside the first loop, so this lookup is not
            // null.
            list.addSeries(series!!)
        }
        return list

    }

    /**
     * Inflating with the parent but attachToRoot false gives the row the parent's layout params
     * while leaving attachment to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CompareViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.usage_history_net_usage_cell, parent, false),
            module.value
        )
    }

    class CompareViewHolder(itemView: View, val module: CompareModule) : BaseViewHolder(itemView)

    /**
     * Feeds toDataSet and the bar builder: primaryLabel selects the series and rank gives the
     * colour. Both casts require SimpleChartData, and a null primaryLabel throws.
     */
    class CompareValueMapper : ChartComparator() {
        override fun getChartValue(scmChartData: ChartData): Float = scmChartData.value
        override fun getLabel(o1: ChartData): String = (o1 as SimpleChartData).primaryLabel!!
        override fun getColor(scmChartData: ChartData): Int = (scmChartData as SimpleChartData).rank
    }

    /**
     * Handed to the chart marker in bindViewHolder; its drawDetails adds nothing.
     */
    class CompareRenderer : app.chart.BaseAdapterModule() {
        override fun drawDetails(
            scmGraphData: SCMGraphData,
            viewport: ChartViewport?,
            transform: RenderTransform?,
            container: MarkerContainerView?
        ) {
            // Nothing extra is drawn on this chart.
        }
    }

    class CompareModule : BaseAdapterModule() {
        var itemView: View? = null
        var chart: CombinedChart? = null
        var legendLayout: LinearLayout? = null
        var controlsView: View? = null
        val valueMapper: ChartComparator = CompareValueMapper()
        val renderer: app.chart.BaseAdapterModule = CompareRenderer()

        /**
         * Called on every bind because the module is shared, so the stored views always belong to
         * the row currently being bound.
         */
        fun bind(itemView: View) {
            this.itemView = itemView
            chart = itemView.findViewById(R.id.chartCompare)
            legendLayout = itemView.findViewById(R.id.layLegends)
            controlsView = itemView.findViewById(R.id.btnControls)
            itemView.findViewById<TextView>(R.id.txtNetUsage)
            itemView.findViewById<View>(R.id.layYearView)
            itemView.findViewById<View>(R.id.btnYearRight)
            itemView.findViewById<View>(R.id.btnYearLeft)
            itemView.findViewById<TextView>(R.id.tvSelectedYear)
            controlsView?.setOnClickListener(ItemClickHandler.unitsDemandMenuAction)
            // Clears the legend so that the two cells bindViewHolder adds do not pile up when a
            // row is bound again.
            legendLayout?.removeAllViews()

        }

        data class ModuleData(var data: String) : DelegateModule
    }

    interface CompareListener {

    }
}
