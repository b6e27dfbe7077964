/*
 * Runs a full-screen dialog for choosing a usage filter's date and campaign, held as one shared
 * INSTANCE that is shown again and again. A caller sets filterData and listener before showing.
 * onViewCreated builds the toolbar and, when filterData is present, calls setUpData to copy the
 * filter's campaign and date into the sheet and calendar. Calendar changes write selectedDate, the
 * campaign row hands taps to CampaignClickListener, and Apply goes through ButtonClickListener
 * before dismissing. onDestroy resets the per-showing fields.
 */
package app.filter

import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.LinearLayout
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import app.usage.FilterOption
import app.usage.UsageFilter
import session.SessionManager
import strings.StringResolver
import java.util.Calendar
import java.util.Date

class UsageFilterSheet : StatusBarDialogFragment() {
    var listener: FilterListener? = null
    @JvmField var filterData: UsageFilter? = null
    @JvmField var selectedCampaign: FilterOption? = null
    /**
     * Starts at the moment the sheet object is created; setUpData and calendar changes replace it,
     * and onDestroy resets it to a fresh Date.
     */
    @JvmField var selectedDate: Date? = Date()

    /**
     * Maps view ids to views found in the current hierarchy; it is cleared with the view so stale
     * views are never returned.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Serves the cached view when present, otherwise searches the current view; a null result is
     * not stored, so a later call searches again.
     */
    private fun <T : View> findCachedView(id: Int): T? {
        return viewCache[id] as? T ?: run {
            val v = view?.findViewById<T>(id)
            if (v != null) viewCache[id] = v
            v
        }
    }

    /**
     * Being a fun interface, a caller can pass a lambda that receives the UsageFilter.
     */
    fun interface FilterListener {
        fun onFilterSelected(filter: UsageFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dr_filter_bottom_sheet, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared instance is shown again later, so per-showing state goes back to its defaults.
        listener = null
        filterData = null
        selectedCampaign = null
        selectedDate = Date()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleText = StringResolver.resolve(R.string.ML_Filter_Usage)
        val toolbar = ToolbarBuilder()
        toolbar.setLeftIcon(
            AppUtils2.getStringChecked(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"),
            View.OnClickListener {
                dismiss()
            },
            1,
            AppUtils.getStringResource(R.string.go_back, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
        )
        toolbar.setCenterText(titleText)
        toolbar.setToolbarText(titleText)
        if (context is Activity) {
            SessionManager.attachToolbar(context as Activity, toolbar, view)
        }

        (filterData)?.let { filter ->
            findCachedView<CalendarView>(R.id.calendarView)?.maxDate = Calendar.getInstance().timeInMillis

            // Without filterData, the calendar gets no maximum date and the campaign text keeps
            // its layout default.
            setUpData(filter)
        }

        // Unlike the meter row on the compare sheet, the campaign row is always tappable, whatever
        // the number of options.
        findCachedView<LinearLayout>(R.id.llSelectedCampaign)?.setOnClickListener(CampaignClickListener(this, 0))

        findCachedView<SCMButton>(R.id.btnApplyFilters)?.setOnClickListener {
            // Apply writes the chosen date and campaign into filterData, hands it on and always
            // dismisses the sheet.
            ButtonClickListener(this, 0).onClick(it)
            dismiss()
        }

        // CalendarView months are zero-based like Calendar.MONTH; the time of day stays at the
        // current time.
        findCachedView<CalendarView>(R.id.calendarView)?.setOnDateChangeListener { _, year, month, day ->
            val date = java.util.Calendar.getInstance().apply {
                set(java.util.Calendar.YEAR, year)
                set(java.util.Calendar.MONTH, month)
                set(java.util.Calendar.DAY_OF_MONTH, day)
            }.time
            selectedDate = date
        }

        findCachedView<SCMButton>(R.id.btnCancelFilters)?.setOnClickListener {
            dismiss()
        }
    }

    override fun unbindViews() {
        viewCache.clear()
    }

    private fun setUpData(filter: UsageFilter) {
        // Overwrites selectedCampaign with the filter's own selection, so a campaign set on the
        // sheet before the view is created is discarded; the date follows the filter's when it has one.
        filterData = filter
        selectedCampaign = filter.selectedItem
        // If filterSelection or its date is null, the earlier selectedDate is kept, which is the
        // creation time or the last reset in onDestroy.
        selectedDate = filter.filterSelection?.date ?: selectedDate
        val selectedDateCurrent = selectedDate
        if (selectedDateCurrent != null) {
            val calendar = Calendar.getInstance().apply { time = selectedDateCurrent }
            findCachedView<CalendarView>(R.id.calendarView)?.date = calendar.timeInMillis
        }
        updateCampaignDisplay(selectedCampaign)
    }

    /**
     * Shows the campaign's label, or the select-campaign prompt when the campaign is null.
     */
    fun updateCampaignDisplay(campaign: FilterOption?) {
        val campaignText = if (campaign != null) campaign.label else StringResolver.resolve(R.string.ML_DR_Select_Campaign)

        findCachedView<SCMTextView>(R.id.txtSelectedCampaign)?.text = campaignText
    }

    companion object {
        /**
         * Created once when the companion loads; every showing reuses this object, which is why
         * onDestroy clears its fields.
         */
        @JvmField
        val INSTANCE: UsageFilterSheet = UsageFilterSheet()
    }
}
