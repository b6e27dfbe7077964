/*
 * Shows a chart marker whose text is the highlighted entry's y value formatted as currency,
 * centred above the touched point. When no settings are cached, refreshContent first runs a query
 * task and blocks until it ends. The symbol comes from the "CurrencyFormat" setting, with "$" when
 * that entry is missing.
 */
package app.billing.ui2

import android.content.Context
import android.view.View
import android.widget.TextView
import app.common.Helpers
import config.AppConfig
import app.log.ErrorLogger
import app.observers.JsonUtils
import app.task.QueryTask
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.sus.scm_cosd.R
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class CurrencyMarkerView(context: Context?, layoutResource: Int) : MarkerView(
    context, layoutResource
) {
    private var offset: MPPointF? = null

    @JvmField
    var contentView: TextView? = null

    init {
        // The layout must contain a tvContent view; if it does not, the cast fails while the
        // marker is being constructed.
        contentView = findViewById<View>(R.id.tvContent) as TextView
    }

    /**
     * Callback this when the marker is about to be redrawn.
     */
    override fun refreshContent(e: Entry, highlight: Highlight) {
        val textView = contentView
        if (textView != null) {
            val value = e.y.toDouble()
            val format = JsonUtils.getNumberFormat(2, 2)
            val builder = StringBuilder()
            // Runs the query task and waits for it while no settings are cached
            if (AppConfig.settings.isEmpty()) {
                var result: Any? = ArrayList<Any>()
                // shutdown blocks further submissions but lets the submitted task finish, so the
                // pool thread ends after the query. future.get blocks the drawing thread until
                // then, and any failure is only logged.
                val service = Executors.newSingleThreadExecutor()
                val future = service.submit(QueryTask.metricInstance)
                service.shutdown()
                try {
                    result = future.get()
                } catch (exception: InterruptedException) {
                    ErrorLogger.log(exception)
                } catch (exception: ExecutionException) {
                    ErrorLogger.log(exception)
                }
                result as ArrayList<*>
            }
            val currencySymbol = AppConfig.settings["CurrencyFormat"]
            textView.text = Helpers.appendFormatted(builder, currencySymbol ?: "$", format, value)
        }

        super.refreshContent(e, highlight)
    }

    /**
     * A width of 120 and a height of 40 give (-60, -40), which puts the marker's bottom centre on
     * the point. The offset is cached on the first call, so later size changes are not picked up.
     */
    override fun getOffset(): MPPointF {
        if (offset == null) {
            offset =
                MPPointF((-(width / 2)).toFloat(), -height.toFloat())
        }
        return offset!!
    }
}
