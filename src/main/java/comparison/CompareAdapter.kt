/*
 * Renders list items of type ModuleData as comparison chart cells in a RecyclerView adapter
 * delegate. On bind, the holder's CompareModuleView is pointed at the cell's views and the title
 * is set. It then builds 21 WeatherDay objects from generated JSON with random icons and
 * temperatures, shows the progress bar, and hands the days to a BitmapLoader on AsyncTask's thread
 * pool with a HighUsageChartBinder callback. CompareModuleView also carries the chart helpers:
 * ChartEntryAccessor reads rank, label and value from SimpleChartData, and GraphTooltipRenderer
 * builds the marker text. GraphLabelFormatter supplies x-axis labels from the first series and bar
 * labels from the temperature.
 */
package comparison

import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ui.adapter.delegate.AdapterDelegate
import ui.adapter.delegate.BaseViewHolder
import ui.adapter.delegate.DelegateModule
import app.common.BitmapLoader
import modules.BaseAdapterModule
import app.usage.BitmapHolder
import app.usage.ChartComparator
import app.usage.ChartData
import app.usage.SeriesList
import app.usage.SimpleChartData
import app.usage.WeatherDay
import mi.ChartValueFormatter
import mi.HighlightInfo
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.scm.application.GlobalAccess
import com.sus.scm_cosd.R
import org.json.JSONObject
import java.math.BigDecimal
import java.security.SecureRandom

class CompareAdapter(private var moduleCallbacks: ModuleCallbacks) :
    AdapterDelegate<MutableList<Any?>>() {
    /**
     * Created once on first use and passed to every holder this delegate creates, so all cells
     * share one set of view fields; each bindViews call repoints them at the cell bound most
     * recently.
     */
    private val moduleFactory by lazy {
        CompareModuleView()
    }

    /**
     * Returns true only for positions holding a ModuleData, which is what lets the casts in
     * onBindViewHolder succeed.
     */
    override fun isForViewType(items: MutableList<Any?>, position: Int) =
        items[position] is CompareModuleView.ModuleData

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        CompareViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.compare_cell, parent, false
            ), moduleFactory
        )

    override fun onBindViewHolder(
        items: MutableList<Any?>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Both casts rely on isForViewType and onCreateViewHolder having matched this position;
        // any other holder or item type throws ClassCastException.
        holder as CompareViewHolder
        val item = items[position] as CompareModuleView.ModuleData
        with(holder.module) {
            bindViews(holder.itemView)
            titleView?.text = item.data
            val weatherDays = ArrayList<WeatherDay>()
            // Runs for i = 0 to 20. Each day is built in its own try, so a failed parse drops only
            // that day and the list can end up shorter than 21.
            repeat(21) { i: Int ->
                try {
                    val jsonObject: JSONObject = JSONObject()
                    jsonObject.put("Weatherdate", "04/$i/2020")
                    jsonObject.put("Icon_url", imageUrls[SecureRandom().nextInt(imageUrls.size-1)])
                    // Random whole-number high temperature from 0 to 29.
                    jsonObject.put("High_fahrenheit", SecureRandom().nextInt(30))
                    weatherDays.add(WeatherDay.parseWeatherDay(jsonObject))
                } catch (e: Exception) {

                }
            }

            // Made visible before the background work starts, so it shows while BitmapLoader runs
            // off the main thread.
            progressBar?.visibility = View.VISIBLE


            // THREAD_POOL_EXECUTOR lets several cells load in parallel instead of queuing on
            // AsyncTask's default serial executor.
            BitmapLoader(
                weatherDays,
                HighUsageChartBinder(this, holder.itemView)
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    class CompareViewHolder(view: View, val module: CompareModuleView) : BaseViewHolder(view)

    class CompareModuleView : BaseAdapterModule() {
        /**
         * Built once per module from the image_url string resource plus a file name, giving nine
         * entries.
         */
        val imageUrls: ArrayList<String>

        init {
            val imagePath = GlobalAccess.instance?.resources?.getString(R.string.image_url)
            imageUrls = arrayListOf(
                imagePath + "34.png",
                imagePath + "35.png",
                imagePath + "36.png",
                imagePath + "37.png",
                imagePath + "38.png",
                imagePath + "39.png",
                imagePath + "40.png",
                imagePath + "30.png",
                imagePath + "31.png"
            )
        }

        var rootView: View? = null
        var titleView: TextView? = null
        var chart: CombinedChart? = null
        var legendLayout: LinearLayout? = null
        var controlsView: View? = null
        var progressBar: ProgressBar? = null
        val valueAccessor: ChartComparator = ChartEntryAccessor()
        val tooltipRenderer: app.chart.BaseAdapterModule = GraphTooltipRenderer()

        /**
         * Every lookup goes through rootView?, so passing null clears all view references to null.
         */
        fun bindViews(view: View?) {
            rootView = view
            chart = rootView?.findViewById(R.id.chartCompare)
            legendLayout = rootView?.findViewById(R.id.layLegends)
            controlsView = rootView?.findViewById(R.id.btnControls)
            titleView = rootView?.findViewById(R.id.txtCompareTitle)
            progressBar = rootView?.findViewById(R.id.progressBar)
        }

        /* *
         * Supplies the sort key, label and amount of a chart entry
         * */

        class ChartEntryAccessor : ChartComparator() {
            /**
             * Returns the entry's rank as the colour value; any ChartData that is not
             * SimpleChartData throws ClassCastException.
             */
            override fun getColor(scmChartData: ChartData): Int {
                return (scmChartData as SimpleChartData).rank
            }

            override fun getLabel(o1: ChartData): String {
                // Throws NullPointerException when primaryLabel is null.
                return (o1 as SimpleChartData).primaryLabel!!
            }

            override fun getChartValue(scmChartData: ChartData): Float {
                return scmChartData.value
            }
        }


        /* *
         * Fills the marker view with the generated, consumed and temperature values
         *
         * */
        class GraphTooltipRenderer : app.chart.BaseAdapterModule() {
            override fun drawDetails(
                scmGraphData: HighlightInfo,
                entry: com.github.mikephil.charting.data.Entry,
                highlight: com.github.mikephil.charting.highlight.Highlight,
                markerView: com.github.mikephil.charting.components.MarkerView,
            ) {
                // When selectedEntries is null the marker text is left unchanged.
                val scmChartDatas = scmGraphData.selectedEntries
                if (scmChartDatas != null) {
                    var generated = ""
                    var consumed = ""
                    var tooltipString: String


                    // Labels are matched ignoring case; a later entry with the same label
                    // overwrites an earlier one, and a label that never appears stays an empty
                    // string.
                    scmChartDatas.forEach { scmChartData: ChartData ->
                        if (scmChartData is SimpleChartData) {
                            if (scmChartData.primaryLabel.equals("Generated", ignoreCase = true)) {
                                generated = scmChartData.value.toString()
                                // Float text is parsed, then reformatted through BigDecimal.
                                // Example: 12.345f gives "12.345", and "%.2f" rounds half-up to
                                // "12.35". The decimal separator follows the default locale.
                                val isNumber = try {
                                    generated.toDouble()
                                    true
                                } catch (exception: NumberFormatException) {
                                    false
                                }
                                if (isNumber) {
                                    generated = String.format(
                                        "%.2f",
                                        BigDecimal(generated)
                                    )
                                }
                            } else if (scmChartData.primaryLabel.equals("Consumed", ignoreCase = true)) {
                                consumed = scmChartData.value.toString()
                                val isNumber = try {
                                    consumed.toDouble()
                                    true
                                } catch (exception: NumberFormatException) {
                                    false
                                }
                                if (isNumber) {
                                    consumed = String.format(
                                        "%.2f",
                                        BigDecimal(consumed)
                                    )
                                }
                            }
                        }
                    }
                    // With only a Generated entry of 3.0, the text is "Generated: 3.00\nConsumed:
                    // ".
                    tooltipString = "Generated: $generated\nConsumed: $consumed"

                    // The temperature line is added only when dataSet is set, and it must then be
                    // a WeatherDay or the cast throws.
                    if (scmGraphData.dataSet != null) {
                        val value = scmGraphData.dataSet as WeatherDay
                        tooltipString += " \nTemperature:  ${value.highTemp}${0x2109.toChar()}"
                    }

                    // The marker layout must contain a TextView with id tvContent.
                    markerView.findViewById<TextView>(R.id.tvContent).text =
                        tooltipString
                }
            }
        }

        /**
         * data is the text shown in the cell's title view.
         */
        data class ModuleData(
            var data: String
        ) : DelegateModule
    }

    /* *
     * Formats the axis and temperature labels of the graph
     * */
    class GraphLabelFormatter(var entries: List<BitmapHolder>?, var chartData: SeriesList?) :
        ChartValueFormatter() {

        /**
         * Reads the secondaryLabel of the bar at index in the first series. It throws if chartData
         * or that label is null, or if index is outside the bars.
         */
        override fun formatXAxisLabel(index: Int, info: com.github.mikephil.charting.components.XAxis): String {
            return (chartData!!.series[0].bars[index] as SimpleChartData).secondaryLabel!!
        }

        /**
         * entry.data must be a HighlightInfo whose dataSet is a WeatherDay; the high temperature
         * is followed by character 0x2109.
         */
        override fun getBarLabel(entry: com.github.mikephil.charting.data.BarEntry): String {
            return "${(entry.data as HighlightInfo).let { it.dataSet as WeatherDay }.highTemp}${
                0x2109.toChar().toString()
            }"
        }
    }

    interface ModuleCallbacks
}
