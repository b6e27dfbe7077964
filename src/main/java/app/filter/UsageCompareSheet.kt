/*
 * Runs a full-screen dialog where the user picks a usage unit, a comparison type, a meter and a
 * day or month for a usage comparison. The companion's show() creates a sheet, sets unitType,
 * filterData and listener before showing it, and remembers it for isVisible and dismissSheet.
 * onViewCreated builds the toolbar, copies the selected meter out of filterData and calls
 * bindFilters. bindFilters sets which radio buttons are shown and checked from the FilterState
 * flags and selection codes. The calendar and month picker both write selectedDate, so the last
 * change wins. Views are looked up through a per-view cache that is cleared when the view is torn
 * down.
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
import android.widget.RadioButton
import androidx.core.view.isVisible
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker
import com.sus.scm_cosd.R
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import maintenance.UserAccount
import app.log.ErrorLogger
import app.usage.FilterState
import app.usage.MeterInfo
import session.SessionManager
import strings.StringResolver
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class UsageCompareSheet : StatusBarDialogFragment() {
    var listener: CompareListener? = null
    var filterData: FilterState? = null
    @JvmField var selectedMeter: MeterInfo? = null
    /**
     * Starts at the moment the sheet object is created, and is replaced by each calendar or
     * month-picker change.
     */
    @JvmField var selectedDate: Date? = Date()
    /**
     * Stays -1 until show() sets it; bindFilters uses it to choose the label of the second unit
     * button.
     */
    var unitType: Int = -1

    /**
     * Maps view ids to views found in the current hierarchy; it is cleared in onDestroyView and
     * unbindViews so views from a destroyed layout are not handed back.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view when one exists and casts to T, otherwise searches the current view.
     * Only non-null results are stored, so a lookup made before the view exists, or for an id
     * missing from the layout, is searched again on the next call.
     */
    private fun <T : View> findCachedView(id: Int): T? {
        return viewCache[id] as? T ?: run {
            val v = view?.findViewById<T>(id)
            if (v != null) viewCache[id] = v
            v
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.usage_compare_bottom_sheet, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window is sized here because it exists by onStart; both dimensions fill the
        // screen.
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

        // The toolbar is attached only when the host context is an Activity; otherwise the sheet
        // shows no toolbar from this code.
        if (context is Activity) {
            SessionManager.attachToolbar(context as Activity, toolbar, view)
        }

        (filterData)?.let { filter ->
            findCachedView<CalendarView>(R.id.calendarView)?.maxDate = Calendar.getInstance().timeInMillis
            filterData = filter
            selectedMeter = filter.selectedItem
            // The filter selection's title is passed as the unit code and its subtitle as the
            // compare code, and the calendar above is capped at the current moment so later days
            // cannot be picked.
            bindFilters(unitType, filter.filterSelection.title, filter, selectedDate, filter.filterSelection.subtitle)
        }

        // The meter row reacts to taps only with two or more items. With one item, no items or no
        // filterData, its listener is cleared; for example, items of size 1 gives a null listener.
        if ((filterData?.items?.size ?: 0) > 1) {
            findCachedView<LinearLayout>(R.id.llCompareSelectedMeter)?.setOnClickListener(MeterClickListener(this, 0))
        } else {
            findCachedView<LinearLayout>(R.id.llCompareSelectedMeter)?.setOnClickListener(null)
        }

        // Apply writes the chosen unit, compare type and meter into filterData, hands it on and
        // always dismisses the sheet.
        findCachedView<SCMButton>(R.id.btnApplyFilters)?.setOnClickListener {
            app.clicks.ClickHandler(this, 4).onClick(it)
            dismiss()
        }

        // This covers the case where filterData was null and bindFilters never ran: the meter text
        // falls back to the select-meter prompt unless selectedMeter was set directly.
        val meter = selectedMeter
        val comparableMeter = if (meter != null) meter.stripLeadingZeros() else StringResolver.resolve(R.string.ML_Common_SelectMeter)
        findCachedView<SCMTextView>(R.id.txtCompareSelectedMeter)?.text = comparableMeter

        // CalendarView months are zero-based like Calendar.MONTH, so they pass straight through;
        // hour, minute and second keep the current time of day.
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

        findCachedView<MonthPicker>(R.id.monthPicker)?.setOnMonthChangedListener(object : MonthPicker.MonthChangedListener { override fun onMonthChanged(month: Int, year: Int) {
            val cal = Calendar.getInstance()
            // Pins the day to the first of the chosen month, so a month pick always yields that
            // month's day 1 at the current time of day.
            cal.set(year, month, 1)
            selectedDate = cal.time
        } })
    }

    /**
     * Clears the cache whenever the base class unbinds views, so the next lookup searches the live
     * layout.
     */
    override fun unbindViews() {
        viewCache.clear()
    }

    /**
     * The callback type held in listener and set through show().
     */
    interface CompareListener {
        fun onCompareSelected(filter: FilterState)
    }

    /** For the click handlers that read the sheet's views by id. */
    fun findCachedViewById(id: Int): View? = findCachedView(id)

    companion object {
        /** The sheet last shown, so the compare screen can close it before a new request. */
        private var sheet: UsageCompareSheet? = null

        // False when no sheet has been shown yet; otherwise it reflects the remembered sheet's
        // current visibility.
        val isVisible: Boolean
            get() = sheet?.isVisible == true

        // A new sheet is created on every call, and its fields are set before show() so
        // onViewCreated can read them. It replaces the remembered sheet, but an earlier sheet is
        // not dismissed here.
        fun show(manager: androidx.fragment.app.FragmentManager, unitType: Int, filterData: FilterState, listener: CompareListener) {
            val compareSheet = UsageCompareSheet()
            compareSheet.unitType = unitType
            compareSheet.filterData = filterData
            compareSheet.listener = listener
            sheet = compareSheet
            compareSheet.show(manager, "UsageCompareSheet")
        }

        // Does nothing if no sheet was ever shown; the reference is kept after dismissal, so
        // calling it again dismisses the same sheet.
        fun dismissSheet() {
            sheet?.dismiss()
        }
    }

    /**
     * Applies a FilterState to the views in a fixed order: calendar date, unit visibility, unit
     * checks, unit labels, compare-type listener, compare-option visibility, compare checks, meter
     * text and month picker. unit is a unit code such as "D" or "CF"; dateToDisplay is a compare
     * code from "1" to "4".
     */
    fun bindFilters(
        unitType: Int,
        unit: String,
        filters: FilterState,
        selectedDate: Date?,
        dateToDisplay: String?,
    ) {
        this.unitType = unitType
        // A null date leaves the calendar on whatever date it already shows.
        selectedDate?.let { date ->
            val mCalendar: Calendar = Calendar.getInstance()
            mCalendar.time = date
            findCachedView<CalendarView>(R.id.calendarView)?.apply {
                setDate(mCalendar.timeInMillis)
            }
        }

        // Each unit button's visibility follows one flag; the androidx isVisible setter uses GONE
        // when hiding, so a hidden button takes no space.
        if (filters.showDollar) {
            findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbUsageUnitType1)?.apply {
                isVisible = true
            }
        } else {
            findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbUsageUnitType1)?.apply {
                isVisible = false
            }
        }

        if (filters.showPrimaryUnit) {
            findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbUsageUnitType2)?.apply {
                isVisible = true
            }
        } else {
            findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbUsageUnitType2)?.apply {
                isVisible = false
            }
        }

        if (filters.showGallon) {
            findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbUsageUnitType3)?.apply {
                isVisible = true
            }
        } else {
            findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbUsageUnitType3)?.apply {
                isVisible = false
            }
        }

        // The cubic-feet option is found inside the segmented group rather than by its own cached
        // id.
        if (filters.showCubicFeet) {
            findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<View>(R.id.rbCompareCF)
                ?.apply {
                    isVisible = true
                }
        } else {
            findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<View>(R.id.rbCompareCF)
                ?.apply {
                    isVisible = false
                }
        }

        // Checked state is set whatever the visibility, so a hidden button can end up checked.
        // Unit "K" or "W" checks button 2 and unchecks the other three; an unrecognised code
        // leaves all four unchecked.
        findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbUsageUnitType1)?.isChecked =
            unit == "D"
        findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbUsageUnitType2)?.isChecked =
            unit == "K" || unit == "W"
        findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbUsageUnitType3)?.isChecked =
            unit == "G"
        findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<RadioButton>(R.id.rbCompareCF)
            ?.isChecked = unit == "CF"

        // unitType 2 gives the HCF label and 3 gives the CCF label; any other value, including the
        // default -1, gives the KWH label.
        findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbUsageUnitType2)?.let {
            it.text = when (unitType) {
                2 -> StringResolver.resolve(R.string.ML_DASHBOARD_Anchor_HCF)
                3 -> StringResolver.resolve(R.string.ML_DASHBOARD_Anchor_CCF)
                else -> StringResolver.resolve(R.string.ML_DASHBOARD_Anchor_KWH)
            }
        }

        findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbUsageUnitType3)?.let {
            // This label is a literal and is not resolved through StringResolver like the others.
            it.text = "GL"
        }
        findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<RadioButton>(R.id.rbCompareCF)
            ?.let {
                it.text = StringResolver.resolve(R.string.ML_CF)
            }

        findCachedView<FlexBoxRadioGroup>(R.id.rgCompareType)?.setOnCheckedChangeListener(
            CompareTypeListener(this)
        )
        // Visibility of the "me" option follows its flag alone, with no account lookup.
        if (filters.showCompareMe) {
            findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareMe)?.apply {
                isVisible = true
            }
        } else {
            findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareMe)?.apply {
                isVisible = false
            }
        }
        // The account is read on a single worker thread, and get() blocks this thread until that
        // worker finishes. A null account, or a failure, is logged and gives null here, which then
        // hides the utility option on the next step.
        if (filters.showCompareUtility) {
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(Callable<UserAccount> { app.task.QueryTask.userInstance.call() as UserAccount })
            // Shutting down right after submit lets the queued task still run, then lets the
            // worker thread end; the executor takes no further tasks.
            executor.shutdown()
            val userAccount = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                null
            }
            if (userAccount != null && !userAccount.isCommercial()) {
                findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareUtility)?.apply {
                    isVisible = true
                }
            } else {
                findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareUtility)?.apply {
                    isVisible = false
                }
            }
        } else {
            findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareUtility)?.apply {
                isVisible = false
            }
        }
        // Runs the same blocking account lookup on its own new executor, so with the utility, zip
        // and all flags set the account is read three times. Zip is shown only for a non-null,
        // non-commercial account.
        if (filters.showCompareZip) {
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(Callable<UserAccount> { app.task.QueryTask.userInstance.call() as UserAccount })
            executor.shutdown()
            val userAccount1 = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                null
            }
            if (userAccount1 != null && !userAccount1.isCommercial()) {
                findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareZip)?.apply {
                    isVisible = true
                }
            } else {
                findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareZip)?.apply {
                    isVisible = false
                }
            }
        } else {
            findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareZip)?.apply {
                isVisible = false
            }
        }
        // The "all" option follows the same rule: its flag must be set and the looked-up account
        // must be non-null and non-commercial.
        if (filters.showCompareAll) {
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(Callable<UserAccount> { app.task.QueryTask.userInstance.call() as UserAccount })
            executor.shutdown()
            val userAccount2 = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                null
            }
            if (userAccount2 != null && !userAccount2.isCommercial()) {
                findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareAll)?.apply {
                    isVisible = true
                }
            } else {
                findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareAll)?.apply {
                    isVisible = false
                }
            }
        } else {
            findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareAll)?.apply {
                isVisible = false
            }
        }
        // Compare code "2" checks me, "3" zip, "4" utility and "1" all; a null or other code
        // leaves all four unchecked, even where an option is hidden.
        findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareMe)?.isChecked =
            dateToDisplay == "2"
        findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareZip)?.isChecked =
            dateToDisplay == "3"
        findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareUtility)?.isChecked =
            dateToDisplay == "4"
        findCachedView<com.pelnelio.scm.application.widget.SCMRadioButton>(R.id.rbCompareAll)?.isChecked =
            dateToDisplay == "1"
        // onViewCreated assigns selectedMeter just before calling bindFilters, so this shows the
        // filter's own selected item.
        updateMeterDisplay(selectedMeter)
        // The month picker is moved to the current month and year on every bind, whatever
        // selectedDate holds.
        findCachedView<com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker>(R.id.monthPicker)?.apply {
            setMonthRangeWithGap(12)
            setActivatedMonth(Calendar.getInstance().get(Calendar.MONTH))
            setActivatedYear(Calendar.getInstance().get(Calendar.YEAR))
        }
    }

    /**
     * Shows the meter with leading zeros stripped, or the select-meter prompt when the meter is
     * null.
     */
    private fun updateMeterDisplay(meter: MeterInfo?) {
        val comparableMeter = if (meter != null) meter.stripLeadingZeros() else StringResolver.resolve(R.string.ML_Common_SelectMeter)

        findCachedView<SCMTextView>(R.id.txtCompareSelectedMeter)?.text = comparableMeter
    }
}
