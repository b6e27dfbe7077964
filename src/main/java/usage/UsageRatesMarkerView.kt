/*
 * Draws a chart marker showing the highlighted entry's time and rate, preceded by a currency
 * symbol. If the app settings are still empty, it first loads them on a worker thread and waits.
 * getOffset places the marker centred above the touched point.
 */
package usage

import android.content.Context
import android.widget.TextView
import config.AppConfig
import app.log.ErrorLogger
import app.profile2.FragmentTransactionHelper
import app.task.QueryTask
import app.usage.RateTier as UsageRatesData
import com.sus.scm_cosd.R
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ExecutorService
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

class UsageRatesMarkerView(context: Context?, layoutResource: Int) :
    MarkerView(context,layoutResource) {

    private val contentView: TextView = findViewById(R.id.tvContent)
    private var offset: MPPointF? = null

    override fun refreshContent(context: Entry?, highlights: Highlight?) {
        if (contentView != null) {
            // Every entry shown with this marker must carry a rate tier as its data, since a null
            // entry or other data makes this cast throw.
            val entry: UsageRatesData = context?.data as UsageRatesData
            val builder = StringBuilder().append(entry.currentTime).append(" : ")
            if (AppConfig.settings.isEmpty()) {
                // Load the configuration on a worker thread and wait for it
                val service: ExecutorService = Executors.newSingleThreadExecutor()
                val future: Future<*> = service.submit(QueryTask.metricInstance)
                service.shutdown()
                try {
                    future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
            }
            // Falls back to "$" when no CurrencyFormat setting exists.
            builder.append(
                (AppConfig.settings.get("CurrencyFormat") ?: "$")
            )

            FragmentTransactionHelper.appendToView(builder, entry.rate, contentView)

        }
        // Called after the text is set so the marker is measured with the new content.
        super.refreshContent(context, highlights)
    }

    /**
     * Computed once and then reused. For a width of 200 and a height of 80 it gives (-100, -80),
     * which centres the marker above the point.
     */
    override fun getOffset(): MPPointF {
        if (offset == null) {
            offset =
                MPPointF(-(width / 2).toFloat(), -height.toFloat())
        }
        return offset!!
    }

}
