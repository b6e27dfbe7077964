/*
 * A full-screen dialog fragment that lets the user set usage filters: meter, unit, period, date or
 * month, net usage and weather overlay. After the view is created, initUI attaches a toolbar and,
 * when paymentOption is set, calls bindFilters. bindFilters shows or hides each control according
 * to that option's flags and checks the buttons that match the current selection. All view lookups
 * go through findCachedView, which stores each view it finds in viewCache; onDestroyView and
 * unbindViews clear that cache. paymentOption, unitType and selectedDate are read only when initUI
 * runs, so callers must assign them before the fragment's view is created.
 */
package app.filter

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.LinearLayout
import android.widget.RadioButton
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMSwitchButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker
import com.sus.scm_cosd.R
import app.listeners.FlexRadioCheckListener
import app.loginhelp.ClickDispatcher
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import session.SessionManager
import strings.StringResolver
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import app.usage.MeterInfo
import app.usage.UsageFilter2 as PaymentOption
import usage.ControlClickListener
import java.util.Calendar
import java.util.Date

class UsageFilterSheet2 : StatusBarDialogFragment() {
    /**
     * Holds the callback for callers; nothing in this class invokes it.
     */
    var listener: FilterApplyListener? = null
    /**
     * Filter configuration read by initUI. When it is null, bindFilters is skipped and the meter
     * row gets no click handler.
     */
    var paymentOption: PaymentOption? = null
    @JvmField var selectedMeter: MeterInfo? = null
    /**
     * Starts at -1 and is overwritten by bindFilters. The value 2 labels the second unit button
     * HCF, 3 labels it CCF, and any other value, including -1, labels it KWH.
     */
    var unitType: Int = -1
    /**
     * Defaults to the moment the fragment is constructed and is passed to bindFilters as the date
     * to preselect.
     */
    @JvmField var selectedDate: Date = Date()

    /**
     * Maps view ids to views already found. Only non-null views are ever stored.
     */
    var viewCache: MutableMap<Int, View?> = mutableMapOf<Int, View?>()

    /**
     * none is always null. instance is a single fragment shared by every caller that uses it.
     */
    companion object {
        @JvmField
        val none: UsageFilterSheet2? = null

        @JvmField
        val instance: UsageFilterSheet2 = UsageFilterSheet2()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so the dialog keeps its frame and uses the app
        // theme.
        setStyle(0, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.usage_filter_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the hierarchy being destroyed. Keeping them would hand
        // detached views to the next layout.
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen. Both dialog and window can be null, for
        // example when the fragment is embedded instead of shown as a dialog, and then nothing
        // changes.
        val dialog = this.dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI(view)
    }

    private fun initUI(view: View) {
        val title = StringResolver.getString(R.string.ML_Filter_Usage)
        val toolbarContent = provideToolbar(title)
        val context = context
        // The toolbar is attached only when the host context is an Activity; otherwise the sheet
        // has no toolbar.
        if (context is Activity) {
            SessionManager.attachToolbar(context, toolbarContent, view)
        }

        paymentOption?.let {
            // Caps the calendar at the current time so future dates cannot be picked. This runs
            // before bindFilters sets the calendar date.
            findCachedView<CalendarView>(R.id.calendarView)?.maxDate = Calendar.getInstance().timeInMillis
            paymentOption = it
            selectedMeter = it.meter
            // The option's filterSelection supplies the unit code, the net-usage flag and the
            // period code.
            bindFilters(unitType, it.filterSelection.label, it, selectedDate, it.filterSelection.netUsage, it.filterSelection.periodCode)
        }

        val size: Int = paymentOption?.meters?.size ?: 0
        // The meter row opens the meter chooser only when there are at least two meters. A null
        // option counts as 0 meters, so its click handler is removed.
        if (size > 1) {
            findCachedView<LinearLayout>(R.id.llSelectedMeter)
                ?.setOnClickListener(MeterDetailClickListener(this, 0))
        } else {
            findCachedView<LinearLayout>(R.id.llSelectedMeter)?.setOnClickListener(null)
        }

        findCachedView<SCMButton>(R.id.btnApplyFilters)?.setOnClickListener(
            ControlClickListener(this, 3)
        )
        findCachedView<CalendarView>(R.id.calendarView)?.setOnDateChangeListener(
            CalendarDateListener(this, 1)
        )

        findCachedView<SCMButton>(R.id.btnCancelFilters)?.setOnClickListener(
            MeterDetailClickListener(this, 1)
        )
        findCachedView<MonthPicker>(R.id.monthPicker)?.setOnMonthChangedListener(
            MeterMonthChangeListener(this)
        )
    }

    /**
     * Builds a toolbar with a back-arrow icon on the left wired to ClickDispatcher, and sets the
     * title both as centre text and as toolbar text.
     */
    private fun provideToolbar(title: String): ToolbarBuilder {
        val builder: ToolbarBuilder = ToolbarBuilder()
        ToolbarBuilder.setLeftIcon(
            builder,
            AppUtils2.getStringChecked(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"),
            ClickDispatcher(this, 26),
            1,
            AppUtils.getStringResource(R.string.go_back, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
            0,
            16
        )
        ToolbarBuilder.setCenterText(builder, title, 0, 2)
        ToolbarBuilder.setToolbarText(builder, title, 0, 2)
        return builder
    }

    @SuppressLint("CutPasteId")
    fun bindFilters(
        unitType: Int,
        unit: String,
        option: PaymentOption,
        date: Date?,
        netUsage: Boolean,
        duration: String
    ) {
        // Stored so that the unit label chosen below and any later reader see the same type.
        this@UsageFilterSheet2.unitType = unitType
        // A null date leaves the calendar and month picker unchanged. Calendar.MONTH is
        // zero-based, so a date in March passes 2 to setActivatedMonth.
        date?.let {
            val dateCal = Calendar.getInstance()
            dateCal.time = it

            findCachedView<CalendarView>(R.id.calendarView)?.setDate(dateCal.timeInMillis)
            findCachedView<MonthPicker>(R.id.monthPicker)?.setActivatedMonth(dateCal[Calendar.MONTH])
            findCachedView<MonthPicker>(R.id.monthPicker)?.setActivatedYear(dateCal[Calendar.YEAR])
        }

        // Switch states are set before visibility, so a hidden switch still carries the incoming
        // value.
        findCachedView<SCMSwitchButton>(R.id.swNetUsage)?.isChecked = netUsage
        findCachedView<SCMSwitchButton>(R.id.swWeather)?.isChecked = option.filterSelection.selectionEnabled


        if (option.powerService) findCachedView<SCMSwitchButton>(R.id.swNetUsage)?.visibility = View.VISIBLE
        else findCachedView<SCMSwitchButton>(R.id.swNetUsage)?.visibility = View.GONE

        if (option.weatherOverlayEnabled) findCachedView<SCMSwitchButton>(R.id.swWeather)?.visibility = View.VISIBLE
        else findCachedView<SCMSwitchButton>(R.id.swWeather)?.visibility = View.GONE

        // Each unit button is shown only when the matching option flag is true. The surrounding
        // segmentGroup is never hidden here.
        if (option.dollarEnabled) findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<View>(
            R.id.rbUsageUnitType1
        )?.visibility = View.VISIBLE
        else findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<View>(R.id.rbUsageUnitType1)?.visibility =
            View.GONE

        if (option.kwhOrCcfEnabled) findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<View>(
            R.id.rbUsageUnitType2
        )?.visibility = View.VISIBLE
        else findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<View>(R.id.rbUsageUnitType2)?.visibility =
            View.GONE

        if (option.galEnabled) findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<View>(
            R.id.rbUsageUnitType3
        )?.visibility = View.VISIBLE
        else findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<View>(R.id.rbUsageUnitType3)?.visibility =
            View.GONE

        if (option.cfEnabled) findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<View>(
            R.id.rbUsageCF
        )?.visibility = View.VISIBLE
        else findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<View>(R.id.rbUsageCF)?.visibility =
            View.GONE

        // Maps the unit code to a button: "D" to type 1, "K" or "W" to type 2, "G" to type 3 and
        // "CF" to the CF button. For example, "W" checks type 2, and an unknown code leaves all
        // four unchecked.
        findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<RadioButton>(R.id.rbUsageUnitType1)?.isChecked = unit == "D"
        findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<RadioButton>(R.id.rbUsageUnitType2)?.isChecked = unit == "K" || unit == "W"
        findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<RadioButton>(R.id.rbUsageUnitType3)?.isChecked = unit == "G"
        findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<RadioButton>(R.id.rbUsageCF)?.isChecked = unit == "CF"

        // With unitType 3 this button reads CCF; with -1 it falls to the else branch and reads
        // KWH.
        findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<RadioButton>(R.id.rbUsageUnitType2)?.text = when (unitType) {
            2 -> StringResolver.getString(R.string.ML_DASHBOARD_Anchor_HCF)
            3 -> StringResolver.getString(R.string.ML_DASHBOARD_Anchor_CCF)
            else -> StringResolver.getString(R.string.ML_DASHBOARD_Anchor_KWH)
        }

        findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<RadioButton>(R.id.rbUsageUnitType3)?.text = StringResolver.getString(R.string.ML_Gallon)
        findCachedView<SegmentedGroup>(R.id.segmentGroup)?.findViewById<RadioButton>(R.id.rbUsageCF)?.text = StringResolver.getString(R.string.ML_CF)
        // The duration listener is attached before the duration buttons are checked below, so
        // those checks happen with the listener already in place.
        findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)?.setOnCheckedChangeListener(
            FlexRadioCheckListener(this, option, 4)
        )

        // Each period button is shown only when the option enables it. Hiding a button does not
        // uncheck it.
        if (option.monthlyEnabled)
            findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)?.findViewById<View>(R.id.rbMonth)?.visibility =
                View.VISIBLE
        else findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)
            ?.findViewById<View>(R.id.rbMonth)?.visibility = View.GONE

        if (option.dailyEnabled)
            findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)?.findViewById<View>(R.id.rbDay)?.visibility =
                View.VISIBLE
        else findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)
            ?.findViewById<View>(R.id.rbDay)?.visibility = View.GONE

        if (option.hourlyEnabled)
            findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)?.findViewById<View>(R.id.rbHour)?.visibility =
                View.VISIBLE
        else findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)
            ?.findViewById<View>(R.id.rbHour)?.visibility = View.GONE

        if (option.fifteenMinuteEnabled)
            findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)?.findViewById<View>(R.id.rbMinute)?.visibility =
                View.VISIBLE
        else findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)
            ?.findViewById<View>(R.id.rbMinute)?.visibility = View.GONE

        if (option.seasonalEnabled)
            findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)?.findViewById<View>(R.id.rbSeasonal)?.visibility =
                View.VISIBLE
        else findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)
            ?.findViewById<View>(R.id.rbSeasonal)?.visibility = View.GONE

        if (option.biMonthlyEnabled)
            findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)?.findViewById<View>(R.id.rbBiMonthly)?.visibility =
                View.VISIBLE
        else findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)
            ?.findViewById<View>(R.id.rbBiMonthly)?.visibility = View.GONE

        // Period codes: "M" month, "D" day, "H" hour, "MI" fifteen minutes, "S" seasonal, "B"
        // bi-monthly. Matching is exact, so "m" or an empty code checks nothing.
        findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)?.findViewById<RadioButton>(R.id.rbMonth)?.isChecked =
            duration == "M"
        findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)?.findViewById<RadioButton>(R.id.rbDay)?.isChecked =
            duration == "D"
        findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)?.findViewById<RadioButton>(R.id.rbHour)?.isChecked =
            duration == "H"
        findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)?.findViewById<RadioButton>(R.id.rbMinute)?.isChecked =
            duration == "MI"
        findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)?.findViewById<RadioButton>(R.id.rbSeasonal)?.isChecked =
            duration == "S"
        findCachedView<FlexBoxRadioGroup>(R.id.rgDuration)?.findViewById<RadioButton>(R.id.rbBiMonthly)?.isChecked =
            duration == "B"

        // With several meters the label prompts the user to choose one; with one meter or none it
        // shows the meter-number caption.
        val meterlabelText =
            if (option.meters.size > 1) StringResolver.getString(R.string.ML_Common_SelectMeter)
            else StringResolver.getString(R.string.ML_MeterNumber)
        // Falls back to the select-meter prompt when no meter is selected. This can happen when
        // the option's meter is null.
        val meterSelectedText =
            selectedMeter?.stripLeadingZeros() ?: StringResolver.getString(R.string.ML_Common_SelectMeter)

        findCachedView<SCMTextView>(R.id.txtSelectedMeter)?.text = meterSelectedText
        findCachedView<SCMTextView>(R.id.lblSelectMeter)?.text = meterlabelText

        // The arrow is shown under the same more-than-one-meter rule that makes the meter row
        // clickable in initUI.
        if (option.meters.size > 1) findCachedView<IconTextView>(R.id.icRightArrow)?.visibility = View.VISIBLE
        else findCachedView<IconTextView>(R.id.icRightArrow)?.visibility = View.GONE


        // Only "M" swaps the calendar for the month picker. Every other duration leaves both
        // visibilities as they already are.
        if (duration == "M") {
            findCachedView<MonthPicker>(R.id.monthPicker)?.visibility = View.VISIBLE
            findCachedView<CalendarView>(R.id.calendarView)?.visibility = View.GONE

        }

        // Runs on every bind, whatever the duration.
        findCachedView<MonthPicker>(R.id.monthPicker)?.setMonthRangeWithGap(28)
    }

    override fun unbindViews() {
        // Same cache reset as onDestroyView, for callers that unbind without destroying the view.
        viewCache.clear()
    }

    // Looks a view up in the fragment's layout once and keeps it for later calls.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        // The safe cast yields null when nothing is cached for the id, which falls through to a
        // fresh lookup.
        val cachedView = viewCache[id] as? T
        if (cachedView != null) return cachedView

        // The lookup searches the fragment's root view. Before onCreateView or after the view is
        // destroyed it returns null, caches nothing, and a later call tries again.
        val view = view?.findViewById<T>(id)
        if (view != null) {
            viewCache[id] = view
        }
        return view
    }

    /**
     * Callback that receives the filter option the user applied.
     */
    interface FilterApplyListener {
        fun onFilterApplied(option: PaymentOption)
    }
}
