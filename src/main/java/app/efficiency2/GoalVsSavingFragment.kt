/*
 * Shows a yearly goal compared with savings. When the view is created, it posts a GetMyYearlyGoal
 * request with the account and user ids, or with guest values. Results reach the fragment through
 * two LiveData observers, each wrapped in a dispatcher that receives the fragment and a code.
 * addLegendItem appends colored legend cells to a flexbox. The nested ChartDataAccessor and
 * CurrencyValueFormatter read NumericValue bars to supply chart labels, values, colors and axis
 * text. Views are cached by id in viewsById and dropped when the view is destroyed.
 */
package app.efficiency2

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider
import app.billing.ui.ObserverDispatcher
import mi.ChartValueFormatter
import com.github.mikephil.charting.components.AxisBase as AxisLabelFormat
import com.github.mikephil.charting.components.XAxis as ChartEntryInfo
import app.common.SessionManager
import config.AppConfig
import observers.ObserverDispatcher as ExecuteDispatcher
import app.drawable.DrawableBuilder
import app.efficiency3.EnergyEfficiencyViewModel
import app.log.ErrorLogger
import app.model.NumericValue
import session.SessionManager as AccountStore
import app.task.QueryTask
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.usage.ChartComparator
import app.usage.ChartData
import app.usage.ChartSeries
import com.google.android.flexbox.FlexboxLayout
import com.sus.scm_cosd.R
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class GoalVsSavingFragment : BaseFragment() {

    /**
     * Caches views by id for findViewCached. It is emptied in clearViews and onDestroyView so
     * stale views are never returned.
     */
    private var viewsById = mutableMapOf<Int, View>()

    private lateinit var viewModel: EnergyEfficiencyViewModel

    /**
     * Both values are public and start at 0.0.
     */
    var yearlyGoal = 0.0
    var yearlySaving = 0.0
    /**
     * A single accessor serves the fragment's chart. It reads label and color from NumericValue
     * items.
     */
    val chartDataAccessor: ChartComparator = ChartDataAccessor()

    override fun getToolbarConfig(): ToolbarBuilder? {
        // Returning null means this page supplies no toolbar configuration.
        return null
    }

    override fun clearViews() {
        viewsById.clear()
    }

    @SuppressLint("ResourceAsColor")
    override fun setObservers() {
        // Observers are bound to this fragment's lifecycle. viewModel must already be assigned by
        // initViewModel, or this lateinit access throws.
        viewModel.yearlyGoalResult.observe(this, ObserverDispatcher(this, 27))
        viewModel.events.observe(this, ExecuteDispatcher(this, 28))
    }

    override fun initViewModel() {
        // This is where viewModel gets assigned. It must run before setObservers and onViewCreated,
        // because both read it.
        viewModel = ViewModelProvider(this).get(EnergyEfficiencyViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.goal_vs_saving_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewsById.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dismissKeyboard()
        // Reads viewModel, so initViewModel must already have run. A fresh parameter map is built
        // on every view creation.
        val apiService = viewModel.getApiService()
        val params = HashMap<String, String>()
        // guests are sent with "0" for both account and user
        if (SessionManager.isLoggedIn()) {
            // The default account is looked up separately for each field. A null account sends ""
            // for both AccountNumber and UserId.
            params["AccountNumber"] = AccountStore.getDefaultAccount()?.accountNumber ?: ""
            params["UserId"] = AccountStore.getDefaultAccount()?.userId ?: ""
        } else {
            params["AccountNumber"] = "0"
            params["UserId"] = "0"
        }
        apiService.post(
            "https://utility-api.example/API/Efficiency/GetMyYearlyGoal",
            "GetMyYearlyGoal",
            params
        )
    }

    /**
     * The cell is inflated with no parent, so it gets default layout params when added to the
     * flexbox. The cast on context throws when the fragment is not attached to an Activity.
     */
    fun addLegendItem(text: String, color: Int) {
        val legendView: View =
            (context as Activity).layoutInflater.inflate(
                R.layout.cell_item_usage_history_legend,
                null
            )
        legendView.findViewById<TextView>(R.id.tvLegendText).text = text
        legendView.findViewById<View>(R.id.tvLegendColor)
            .setBackground(
                DrawableBuilder()
                    .setColor(color)
                    .build()
            )
        // Each call appends one more cell and nothing here removes old ones. If layLegends is
        // absent, the new cell is silently dropped.
        findViewCached<FlexboxLayout>(R.id.layLegends)?.let {
            it.addView(legendView)
        }
    }

    // looks up a view of this fragment's layout and caches it by id once found
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(@IdRes id: Int): T? {
        // Lookup misses are not stored, and the result is cast without a check, exactly as in the
        // form fragment's cache.
        var cachedView = viewsById[id]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(id) ?: return null
            viewsById[id] = cachedView
        }
        return cachedView as T?
    }

    /**
     * getLabel and getColor assume every item is a NumericValue with a non-null label and throw
     * otherwise. getColor returns the item's order field.
     */
    class ChartDataAccessor : ChartComparator() {
        override fun getLabel(scmChartData: ChartData) =
            (scmChartData as NumericValue).label!!

        override fun getChartValue(scmChartData: ChartData) =
            scmChartData.value

        override fun getColor(scmChartData: ChartData) =
            (scmChartData as NumericValue).order
    }

    class CurrencyValueFormatter(private val chartData: ChartSeries) :
        ChartValueFormatter() {
        /**
         * When the settings are empty, the calling thread waits for the query to finish.
         * Interruption and execution failures are only logged, and formatting continues.
         */
        override fun formatLeftAxisValue(value: Float, format: AxisLabelFormat?): String {
            // runs the query task synchronously while no settings are present
            if (AppConfig.settings.isEmpty()) {
                var queryResult: Any? = ArrayList<Any>()
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(QueryTask.metricInstance)
                // shutdown does not cancel the task that was already submitted. It only lets the
                // single worker thread end once that task finishes.
                executor.shutdown()
                try {
                    queryResult = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                queryResult as ArrayList<*>?
            }
            // The value is prefixed with the CurrencyFormat setting, or with "$" if that setting
            // is absent. toInt() truncates toward zero, so 1234.9f becomes "$1234" and -3.7f
            // becomes "$-3".
            return "${AppConfig.settings.getOrElse("CurrencyFormat") { "$" }}${value.toInt()}"
        }

        override fun formatXAxisLabel(index: Int, info: ChartEntryInfo?): String {
            // An index outside bars throws. So does a bar that is not a NumericValue or has a null
            // label.
            return (chartData.bars[index] as NumericValue).label!!
        }
    }
}
