/*
 * Binds a RecyclerView usage row by building a list of weather days and handing chart work to a
 * background bitmap load. Each bind creates 21 weather days from JSON objects with a random icon
 * URL and a random high temperature, and skips any that fail to parse. It then shows the row's
 * progress bar and runs BitmapLoader with a UsageHistoryChartBinder that holds the row's module
 * and view. Unlike CompareChartAdapter, every holder gets its own UsageModule.
 * WeatherValueFormatter labels each bar with its day's high temperature and each x position with a
 * series' secondary label.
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
import com.github.mikephil.charting.data.BarEntry as ChartEntry
import com.github.mikephil.charting.components.AxisBase as AxisLabelFormat
import com.github.mikephil.charting.components.XAxis as ChartEntryInfo
import app.common.BitmapLoader
import ui.adapter.delegate.AdapterDelegate
import modules.BaseAdapterModule
import ui.adapter.delegate.BaseViewHolder
import ui.adapter.delegate.DelegateModule
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SegmentedGroup
import app.usage.BitmapHolder
import app.usage.ChartComparator
import app.usage.ChartData
import app.usage.SeriesList
import app.usage.SimpleChartData
import app.usage.WeatherDay as WeatherData
import mi.ChartValueFormatter
import mi.HighlightInfo as SCMGraphData
import com.sus.scm_cosd.R
import java.security.SecureRandom
import org.json.JSONObject

class UsageChartAdapter(var listener: UsageListener) : AdapterDelegate<Any>() {

    override fun isForItem(items: Any, position: Int): Boolean {
        return (items as List<*>)[position] is UsageModule.ModuleData
    }

    override fun bindViewHolder(items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any?>) {
        val viewHolder = holder as UsageViewHolder
        val data = (items as List<*>)[position] as UsageModule.ModuleData
        viewHolder.module.bind(viewHolder.itemView)
        val list = ArrayList<WeatherData>()
        // 0..20 is inclusive, giving 21 attempts; the loop index becomes the day field of the date
        // string.
        for (i in 0..20) {
            // If building or parsing the object throws, that day is left out, so the list can hold
            // fewer than 21 days.
            try {
                val `object` = JSONObject()
                `object`.put("Weatherdate", "04/$i/2020")
                `object`.put("Icon_url", viewHolder.module.iconUrls[SecureRandom().nextInt(viewHolder.module.iconUrls.size - 1)])
                // nextInt(30) yields a high temperature from 0 to 29.
                `object`.put("High_fahrenheit", SecureRandom().nextInt(30))
                list.add(WeatherData.parseWeatherDay(`object`))
            } catch (e: Exception) {
                // a day that cannot be built is skipped
            }
        }

        viewHolder.module.progressBar?.visibility = View.VISIBLE
        val callback =UsageHistoryChartBinder(
            viewHolder.module,
            viewHolder.itemView
        )
        // THREAD_POOL_EXECUTOR lets several rows load at the same time instead of queueing on
        // AsyncTask's default serial executor.
        BitmapLoader(list, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // A fresh UsageModule per holder keeps each row's view references separate.
        return UsageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.usage_history_usage_cell, parent, false),
            UsageModule()
        )
    }

    class UsageViewHolder(itemView: View, val module: UsageModule) : BaseViewHolder(itemView)

    class WeatherValueMapper : ChartComparator() {
        override fun getChartValue(scmChartData: ChartData): Float = scmChartData.value
        override fun getLabel(o1: ChartData): String = (o1 as SimpleChartData).secondaryLabel!!
        override fun getColor(scmChartData: ChartData): Int = (scmChartData as SimpleChartData).rank
    }

    class WeatherValueFormatter(entries2 : List<BitmapHolder>? , dataSet2: SeriesList?) : ChartValueFormatter() {
         var entries: List<BitmapHolder>? =  entries2
         var dataSet: SeriesList? = dataSet2

        /**
         * entry.data must be a HighlightInfo whose dataSet is a WeatherData; a highTemp of 17
         * gives "17" followed by the fixed unit character.
         */
        override fun getBarLabel(entry: ChartEntry): String {
            val info: SCMGraphData = entry.data as SCMGraphData
            return (info.dataSet as WeatherData).highTemp.toString() + '\u2109'
        }

        override fun getBarStackedLabel(value: Float, entry: ChartEntry): String? {
            val info: SCMGraphData = entry.data as SCMGraphData
            return (info.dataSet as WeatherData).highTemp.toString() + '\u2109'
        }

        override fun formatAxisLabel(index: Int, axis: AxisLabelFormat?): String {
            return super.formatAxisLabel(index, axis)
        }

        /**
         * Maps an x index to the series at that index and uses its first bar's secondaryLabel;
         * dataSet must be set and the series must be non-empty.
         */
        override fun formatXAxisLabel(index: Int, info: ChartEntryInfo): String {
            return (dataSet!!.series[index].bars[0] as SimpleChartData).secondaryLabel!!
        }

    }

    class UsageModule : BaseAdapterModule() {
        var itemView: View? = null
        var chart: CombinedChart? = null
        var legendLayout: LinearLayout? = null
        var timeIntervalView: View? = null
        var controlsView: View? = null
        var segmentGroup: SegmentedGroup? = null
        var progressBar: ProgressBar? = null
        val valueMapper: ChartComparator = WeatherValueMapper()
        val iconUrls: ArrayList<String>


        init {
            // If the application instance or its resources are null, path is null, and Kotlin
            // string concatenation then produces names such as "null34.png".
            var path =  GlobalAccess.instance?.resources?.getString(R.string.image_url)

            this.iconUrls = arrayListOf(*arrayOf(
                path + "34.png",
                path + "35.png",
                path + "36.png",
                path + "37.png",
                path + "38.png",
                path + "39.png",
                path + "40.png",
                path + "30.png",
                path + "31.png"))
        }

        /**
         * A null itemView leaves every view reference null; progressBar, found last, is what
         * bindViewHolder makes visible.
         */
        fun bind(itemView: View?) {
            this.itemView = itemView
            chart = itemView?.findViewById(R.id.chartCompare)
            legendLayout = this.itemView?.findViewById(R.id.layLegends)
            timeIntervalView = this.itemView?.findViewById(R.id.layTimeInterval)
            this.itemView?.findViewById<TextView>(R.id.txtSelectedTimeInterval)
            this.itemView?.findViewById<View>(R.id.icTimeIntervalDownArrow)
            controlsView = this.itemView?.findViewById(R.id.btnControls)
            segmentGroup = this.itemView?.findViewById(R.id.segmentGroup)
            this.itemView?.findViewById<View>(R.id.layYearView)
            this.itemView?.findViewById<View>(R.id.btnYearRight)
            this.itemView?.findViewById<View>(R.id.btnYearLeft)
            this.itemView?.findViewById<TextView>(R.id.tvSelectedYear)
            progressBar = this.itemView?.findViewById(R.id.progressBar)


        }

        data class ModuleData(var data: String) : DelegateModule
    }

    interface UsageListener {

    }
}
