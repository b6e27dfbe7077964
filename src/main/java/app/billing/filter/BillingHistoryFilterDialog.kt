/*
 * Shows a billing-history filter where the user picks All, the last one, two or three years, or a
 * custom start and end date, and returns the choice as a DateFilter. onViewCreated restores the
 * previous choice from a JSON argument. It then connects the option rows, the two date fields, the
 * toolbar and the buttons to helper listener classes, and sets the initial radio and row state.
 * The filter code is kept in selectedFilter and the custom dates in startDate and endDate, and the
 * dialog itself is passed to the listener and validator classes. applyFilter turns that state into
 * a DateFilter through DateFilter.createFilter, gives it to listener and closes the dialog.
 */
package app.billing.filter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.sus.scm_cosd.R
import app.common.CommonHelper
import app.common.DateUtils
import app.common.isBlankString
import config.AppConfig
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import app.inputs.ValidatedTextInput
import app.log.ErrorLogger
import session.SessionManager
import strings.StringResolver
import app.task.QueryTask
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import validation2.RequiredValidator
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * The filter codes are 1 for All, 2 for the last year, 3 for the last two years, 4 for the last
 * three years and 5 for a custom range; DateFilter.filterType holds the same codes.
 */
class BillingHistoryFilterDialog : StatusBarDialogFragment() {
    /**
     * Receives the finished DateFilter from applyFilter; when it is null, applyFilter only
     * dismisses the dialog.
     */
    var listener: FilterSelectionListener? = null

    @JvmField
    var selectedFilter = 1
    /**
     * Wraps the From date input and is created in onViewCreated only when the fragment has an
     * activity; otherwise it stays null and the ?. calls in clearDates and setDateText do nothing.
     */
    var startDateField: ValidatedTextInput? = null
    var endDateField: ValidatedTextInput? = null
    /**
     * Custom range dates; onViewCreated restores them only for code 5 and applyFilter reads them
     * only for code 5, so values left over under another code are ignored.
     */
    @JvmField
    var startDate: Date? = null
    @JvmField
    var endDate: Date? = null

    /**
     * Carries the chosen range out of the dialog; applyFilter calls it once, before dismiss.
     */
    interface FilterSelectionListener {
        fun onFilterSelected(
            dateFilter: DateFilter
        )
    }


    /**
     * Holds the result and is also the shape parsed from the SELECTED_FILTER_DATA_KEY argument
     * with Gson, so its field names are the JSON keys. A new instance has code 1 and no dates.
     */
    class DateFilter {
        @JvmField
        var filterType = 1
        @JvmField
        var startDate: Date? = null
        @JvmField
        var endDate: Date? = null

        companion object {
            /**
             * Builds a filter for a code. Codes 2 to 4 replace both passed dates with a range
             * ending today, and code 5 keeps the passed dates unchanged. Any other code keeps the
             * passed start date and sets the end to today.
             */
            fun createFilter(
                filterType: Int, startDate: Date?,
                endDate: Date?
            ): DateFilter {
                val filter = DateFilter()
                filter.filterType = filterType

                // Get today's date
                val calendar = DateUtils.getCalendar()
                // today is read before calendar.add runs, and calendar.time returns a new Date, so
                // shifting calendar later does not change today.
                val today = calendar.time // Today's date

                var startDate = startDate
                var endDate = endDate

                // Example: if today is day 10 of a month in year Y, code 3 gives a start on day 10
                // of that month in year Y minus 2 and an end of today.
                when (filterType) {
                    2 -> {
                        // 1 Year: from one year ago until today
                        calendar.add(Calendar.YEAR, -1) // Subtract 1 year
                        // Code 2: calendar now holds the same day one year back, while today is
                        // unchanged.
                        startDate = calendar.time // Date 1 year ago from today
                        endDate = today // Today's date
                    }

                    3 -> {
                        // 2 Years: from two years ago until today
                        calendar.add(Calendar.YEAR, -2) // Subtract 2 years
                        startDate = calendar.time // Date 2 years ago from today
                        endDate = today // Today's date
                    }

                    // Code 4 goes back three years, in the same way as the code 3 example.
                    4 -> {
                        // 3 Years: from three years ago until today
                        calendar.add(
                            Calendar.YEAR,
                            -3
                        ) // Subtract 3 years
                        startDate = calendar.time // Date 3 years ago from today
                        endDate = today // Today's date
                    }
                    // For the custom range, startDate and endDate keep whatever the caller passed,
                    // including null. The else branch covers code 1 and any unknown code: the
                    // passed start stays (null when applyFilter calls), and the end becomes today,
                    // so All has no lower bound.
                    5 -> {}
                    else -> endDate = today
                }

                filter.startDate = startDate
                filter.endDate = endDate
                return filter
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching, because the dialog adds the returned view itself.
        return inflater.inflate(R.layout.billing_history_filter_dialog, container, false)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The previous selection arrives as JSON under this key; a missing argument or missing key
        // gives null.
        val json =
            arguments?.getString("SELECTED_FILTER_DATA_KEY")
        try {
            // Blank or null JSON skips parsing and falls through to the All default, while
            // malformed JSON throws, is caught below and also resets the code to 1.
            val dateFilter =
                if (isBlankString(json)) null else Gson().fromJson(
                    json, DateFilter::class.java
                )

            if (dateFilter != null) {
                selectedFilter = dateFilter.filterType
                // Only code 5 needs stored dates, because the year-based codes have their range
                // recomputed in createFilter when applied.
                if (selectedFilter == 5) { // Custom date range with pre-selected dates
                    startDate = dateFilter.startDate
                    endDate = dateFilter.endDate
                }
            } else {
                // With no saved filter the dialog opens on All.
                selectedFilter = 1 // Default to "All" if no dateFilter is passed
            }
        } catch (e: Exception) {
            // A read or parse error is only printed; the dialog still opens, on All.
            e.printStackTrace()
            selectedFilter =
                1 // Fallback default in case of an error
        }

        // Sets the button and radio labels from resources. btnNext and btnCancel use a non-safe
        // cast, so the layout must contain them as SCMButton or this throws, while a radio button
        // that is missing or of another type is skipped.
        val helper = CommonHelper.Companion
        (requireView().findViewById<View>(R.id.btnNext) as SCMButton).setText(
            helper.getResourceString(
                R.string.ML_Common_Done
            )
        )
        (requireView().findViewById<View>(R.id.rbAll) as? AppCompatRadioButton)?.setText(
            helper.getResourceString(
                R.string.ML_Notification_Services_All
            )
        )
        (requireView().findViewById<View>(R.id.rbLastOneYear) as? AppCompatRadioButton)?.setText(
            helper.getResourceString(
                R.string.ML_Billing_Span_Last1Year
            )
        )
        (requireView().findViewById<View>(R.id.rbLast2Year) as? AppCompatRadioButton)?.setText(
            helper.getResourceString(
                R.string.ML_Billing_Span_Last2Years
            )
        )
        (requireView().findViewById<View>(R.id.rbLast3Year) as? AppCompatRadioButton)?.setText(
            helper.getResourceString(
                R.string.ML_Billing_Span_Last3Years
            )
        )

        val act = activity

        // Both date fields are built only while an activity is attached; without one they stay
        // null and the custom-date prefill at the end does nothing.
        if (act != null) {
            startDateField = ValidatedTextInput(
                act,
                requireView().findViewById<ExSCMTextView>(R.id.eltSelectDateFrom)
            )
            // The start field gets a required-value rule first and StartDateValidator later, and
            // that validator is given this dialog along with its message.
            startDateField?.run {
                AppUtils.configureRequest(
                    this,
                    1,
                    1,
                    helper,
                    R.string.ML_select_date_from
                )
                addValidations(
                    RequiredValidator(helper.getResourceString(R.string.ML_POWERUSAGE_img_SelectedDate), true)
                )
                // Shows the calendar glyph text at the end of the field, sized from the 22sp
                // dimension converted to pixels.
                ValidatedTextInput.setEndIconText(
                    this, helper.getResourceText(R.string.scm_calendar), null, 0,
                    AppUtils2.getDimensionPixels(R.dimen.textSize_22sp)
                        .toInt(), 6
                )
                addValidations(
                    StartDateValidator(
                        this@BillingHistoryFilterDialog,
                        helper.getResourceString(R.string.ML_POWERUSAGE_img_SelectedDate)
                    )
                )
                // The tap handler is built with the dialog and the value 1; the same class is
                // built with other values for the one-year row and the Done button below.
                setOnClickListener(LastYearClickListener(this@BillingHistoryFilterDialog, 1))
            }

            // The end field gets three rules: a required value, EndDateValidator, and
            // DateRangeValidator, whose message comes from the date-rule string.
            endDateField = ValidatedTextInput(
                act,
                requireView().findViewById<ExSCMTextView>(R.id.eltSelectDateTo)
            )
            endDateField?.run {
                AppUtils.configureRequest(
                    this,
                    1,
                    1,
                    helper,
                    R.string.ML_select_date_to
                )
                addValidations(
                    RequiredValidator(helper.getResourceString(R.string.ML_POWERUSAGE_img_SelectedDate), true)
                )
                addValidations(
                    EndDateValidator(this@BillingHistoryFilterDialog, helper.getResourceString(
                        R.string.ML_POWERUSAGE_img_SelectedDate
                    )
                    )
                )
                // DateRangeValidator is also given the dialog itself.
                addValidations(
                    DateRangeValidator(this@BillingHistoryFilterDialog, helper.getResourceString(R.string.ML_Msg_MaxDemand_DateRule))
                )
                ValidatedTextInput.setEndIconText(
                    this, helper.getResourceText(R.string.scm_calendar), null, 0,
                    AppUtils2.getDimensionPixels(R.dimen.textSize_22sp)
                        .toInt(), 6
                )
                // The tap handler is built with the dialog and 1; the same class also serves the
                // two-year row and the Cancel button with other values.
                setOnClickListener(Last2YearsClickListener(this@BillingHistoryFilterDialog, 1))
            }
        }

        // Builds the toolbar with a back arrow and go-back description on the left and the filter
        // title as both center text and toolbar text. It is applied only when the context is an
        // Activity.
        val toolbarConfig = ToolbarBuilder()
        toolbarConfig.setLeftIcon(
            AppUtils2.getStringChecked(
                R.string.scm_arrow_left,
                "GlobalAccess.getGlobalAp…(R.string.scm_arrow_left)"
            ),
            AllPeriodsClickListener(this, 0),
            1,
            AppUtils.getStringResource(
                R.string.go_back,
                "GlobalAccess.getGlobalAp…esources.getString(resId)"
            )
        )
        toolbarConfig.setCenterText(
            StringResolver.resolve(R.string.ML_History_Lbl_Filter)
        )
        toolbarConfig.setToolbarText(
            StringResolver.resolve(R.string.ML_History_Lbl_Filter)
        )
        toolbarConfig.setTopMargin()
        (context as? Activity)?.let {
            SessionManager.applyToolbar(
                it,
                toolbarConfig,
                view
            )
        }
        // All option
        (requireView().findViewById<View>(R.id.clAll) as? ConstraintLayout)?.setOnClickListener(
            AllPeriodsClickListener(
                this,
                1
            )
        )

        // 1 Year Option
        (requireView().findViewById<View>(R.id.clLastOneYear) as? ConstraintLayout)?.setOnClickListener(
            LastYearClickListener(
                this,
                2
            )
        )

        // 2 Years Option
        (requireView().findViewById<View>(R.id.clLast2Year) as? ConstraintLayout)?.setOnClickListener(
            Last2YearsClickListener(
                this,
                2
            )
        )

        // 3 Years Option
        (requireView().findViewById<View>(R.id.clLast3Year) as? ConstraintLayout)?.setOnClickListener(
            AllPeriodsClickListener(
                this,
                2
            )
        )

        // Set initial state based on selectedFilter
        when (selectedFilter) {
            // Code 1 checks only the All radio, marks only its row selected and then recolors the
            // labels. Code 5 and unknown values match no branch, so the radios and rows keep their
            // layout state and updateRadioColors is not called here.
            1 -> {
                (requireView().findViewById<View>(R.id.rbAll) as? AppCompatRadioButton)?.isChecked =
                    true
                (requireView().findViewById<View>(R.id.rbLastOneYear) as? AppCompatRadioButton)?.isChecked =
                    false
                (requireView().findViewById<View>(R.id.rbLast2Year) as? AppCompatRadioButton)?.isChecked =
                    false
                (requireView().findViewById<View>(R.id.rbLast3Year) as? AppCompatRadioButton)?.isChecked =
                    false
                (requireView().findViewById<View>(R.id.clAll) as? ConstraintLayout)?.isSelected =
                    true
                (requireView().findViewById<View>(R.id.clLastOneYear) as? ConstraintLayout)?.isSelected =
                    false
                (requireView().findViewById<View>(R.id.clLast2Year) as? ConstraintLayout)?.isSelected =
                    false
                (requireView().findViewById<View>(R.id.clLast3Year) as? ConstraintLayout)?.isSelected =
                    false
                // updateRadioColors reads selectedFilter, not the radio states, so it colors from
                // the code restored above.
                updateRadioColors()
            }

            // Code 2 follows the same pattern for the one-year option.
            2 -> {
                (requireView().findViewById<View>(R.id.rbLastOneYear) as? AppCompatRadioButton)?.isChecked =
                    true
                (requireView().findViewById<View>(R.id.rbAll) as? AppCompatRadioButton)?.isChecked =
                    false
                (requireView().findViewById<View>(R.id.rbLast2Year) as? AppCompatRadioButton)?.isChecked =
                    false
                (requireView().findViewById<View>(R.id.rbLast3Year) as? AppCompatRadioButton)?.isChecked =
                    false
                (requireView().findViewById<View>(R.id.clLastOneYear) as? ConstraintLayout)?.isSelected =
                    true
                (requireView().findViewById<View>(R.id.clAll) as? ConstraintLayout)?.isSelected =
                    false
                (requireView().findViewById<View>(R.id.clLast2Year) as? ConstraintLayout)?.isSelected =
                    false
                (requireView().findViewById<View>(R.id.clLast3Year) as? ConstraintLayout)?.isSelected =
                    false
                updateRadioColors()
            }

            // For code 3 the two-year radio is checked first, and the row states are then read
            // back from it, so its row gets true and the others get false. If that radio is
            // missing, the ?: false default leaves its row unselected and selects all the other
            // rows.
            3 -> {
                (requireView().findViewById<View>(R.id.rbLast2Year) as? AppCompatRadioButton)?.isChecked =
                    true
                (requireView().findViewById<View>(R.id.rbLastOneYear) as? AppCompatRadioButton)?.isChecked =
                    false
                (requireView().findViewById<View>(R.id.rbAll) as? AppCompatRadioButton)?.isChecked =
                    false
                (requireView().findViewById<View>(R.id.rbLast3Year) as? AppCompatRadioButton)?.isChecked =
                    false
                (requireView().findViewById<View>(R.id.clLast2Year) as? ConstraintLayout)?.isSelected =
                    (requireView().findViewById<View>(R.id.rbLast2Year) as? AppCompatRadioButton)?.isChecked
                        ?: false
                (requireView().findViewById<View>(R.id.clAll) as? ConstraintLayout)?.isSelected =
                    !((requireView().findViewById<View>(R.id.rbLast2Year) as? AppCompatRadioButton)?.isChecked
                        ?: false)
                (requireView().findViewById<View>(R.id.clLastOneYear) as? ConstraintLayout)?.isSelected =
                    !((requireView().findViewById<View>(R.id.rbLast2Year) as? AppCompatRadioButton)?.isChecked
                        ?: false)
                (requireView().findViewById<View>(R.id.clLast3Year) as? ConstraintLayout)?.isSelected =
                    !((requireView().findViewById<View>(R.id.rbLast2Year) as? AppCompatRadioButton)?.isChecked
                        ?: false)
                updateRadioColors()
            }

            // Code 4 uses the same read-back pattern, keyed on the three-year radio.
            4 -> {
                (requireView().findViewById<View>(R.id.rbLast3Year) as? AppCompatRadioButton)?.isChecked =
                    true
                (requireView().findViewById<View>(R.id.rbLastOneYear) as? AppCompatRadioButton)?.isChecked =
                    false
                (requireView().findViewById<View>(R.id.rbLast2Year) as? AppCompatRadioButton)?.isChecked =
                    false
                (requireView().findViewById<View>(R.id.rbAll) as? AppCompatRadioButton)?.isChecked =
                    false
                (requireView().findViewById<View>(R.id.clLast3Year) as? ConstraintLayout)?.isSelected =
                    (requireView().findViewById<View>(R.id.rbLast3Year) as? AppCompatRadioButton)?.isChecked
                        ?: false
                (requireView().findViewById<View>(R.id.clAll) as? ConstraintLayout)?.isSelected =
                    !((requireView().findViewById<View>(R.id.rbLast3Year) as? AppCompatRadioButton)?.isChecked
                        ?: false)
                (requireView().findViewById<View>(R.id.clLast2Year) as? ConstraintLayout)?.isSelected =
                    !((requireView().findViewById<View>(R.id.rbLast3Year) as? AppCompatRadioButton)?.isChecked
                        ?: false)
                (requireView().findViewById<View>(R.id.clLastOneYear) as? ConstraintLayout)?.isSelected =
                    !((requireView().findViewById<View>(R.id.rbLast3Year) as? AppCompatRadioButton)?.isChecked
                        ?: false)
                updateRadioColors()
            }
        }

        (requireView().findViewById<View>(R.id.btnNext) as SCMButton).setOnClickListener(
            LastYearClickListener(this, 0)
        )
        (requireView().findViewById<View>(R.id.btnCancel) as SCMButton).setOnClickListener(
            Last2YearsClickListener(this, 0)
        )

        // Prefill the date fields if selectedFilter is the custom date range (5) and dates exist
        if (selectedFilter == 5) {
            // This runs after the date fields exist; each stored date is written into its field,
            // and a null date leaves that field as it is.
            startDate?.let { setDateText(true, it) }
            endDate?.let { setDateText(false, it) }
        }
    }

    /**
     * Resets the custom range both in state and on screen; selectedFilter is left unchanged and
     * missing fields are skipped.
     */
    fun clearDates() {
        startDate = null
        endDate = null
        startDateField?.editText?.setText("")
        // Only the shown text is cleared; the wrapper and its validators stay in place.
        endDateField?.editText?.setText("")
    }

    /**
     * Colors labels from selectedFilter alone. The chosen option's radio text turns white and the
     * other three use the theme's secondary text color. For code 5 all four use the secondary
     * color, and codes outside 1 to 5 change nothing. Because it goes through view?, it does
     * nothing once the view is gone.
     */
    fun updateRadioColors() {
        if (selectedFilter == 1) { // All
            (view?.findViewById<View?>(R.id.rbAll) as? AppCompatRadioButton)?.setTextColor(
                ContextCompat.getColor(
                    GlobalAccess.getGlobalAppContext(),
                    R.color.white
                )
            )
            (view?.findViewById<View?>(R.id.rbLastOneYear) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
            (view?.findViewById<View?>(R.id.rbLast2Year) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
            (view?.findViewById<View?>(R.id.rbLast3Year) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
        } else if (selectedFilter == 2) { // Last 1 Year
            (view?.findViewById<View?>(R.id.rbLastOneYear) as? AppCompatRadioButton)?.setTextColor(
                ContextCompat.getColor(
                    GlobalAccess.getGlobalAppContext(),
                    R.color.white
                )
            )
            (view?.findViewById<View?>(R.id.rbAll) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
            (view?.findViewById<View?>(R.id.rbLast2Year) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
            (view?.findViewById<View?>(R.id.rbLast3Year) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
        } else if (selectedFilter == 3) { // Last 2 Years
            (view?.findViewById<View?>(R.id.rbLast2Year) as? AppCompatRadioButton)?.setTextColor(
                ContextCompat.getColor(
                    GlobalAccess.getGlobalAppContext(),
                    R.color.white
                )
            )
            (view?.findViewById<View?>(R.id.rbLastOneYear) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
            (view?.findViewById<View?>(R.id.rbAll) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
            (view?.findViewById<View?>(R.id.rbLast3Year) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
        } else if (selectedFilter == 4) { // Last 3 Years
            (view?.findViewById<View?>(R.id.rbLast3Year) as? AppCompatRadioButton)?.setTextColor(
                ContextCompat.getColor(
                    GlobalAccess.getGlobalAppContext(),
                    R.color.white
                )
            )
            (view?.findViewById<View?>(R.id.rbLastOneYear) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
            (view?.findViewById<View?>(R.id.rbLast2Year) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
            (view?.findViewById<View?>(R.id.rbAll) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
        } else if (selectedFilter == 5) { // Custom date range: no option is highlighted
            (view?.findViewById<View?>(R.id.rbLast3Year) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
            (view?.findViewById<View?>(R.id.rbLastOneYear) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
            (view?.findViewById<View?>(R.id.rbLast2Year) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
            (view?.findViewById<View?>(R.id.rbAll) as? AppCompatRadioButton)?.setTextColor(
                AppUtils.getThemeColor(context, R.attr.scmTextColorSecondary)
            )
        }
    }

    /**
     * Formats a date into the start or end field using the DateFormat setting, or the pattern of
     * month name, day and four-digit year when that setting is absent. When settings are empty,
     * the write waits until QueryTask.metricInstance has run.
     */
    fun setDateText(
        isStart: Boolean,
        date: Date
    ) {
        val defaultFormat = "MMMM d, yyyy"

        if (isStart) {
            startDateField?.let {
                // Settings are empty: run the query task and fill the field once it finishes
                if (AppConfig.settings.isEmpty()) {
                    var result: Any? = ArrayList<Any>()
                    // A single-thread executor runs tasks in the order they were submitted, so the
                    // execute block starts only after the submitted task finishes and future.get
                    // then returns at once. If that task failed, the error is logged and the field
                    // is still filled.
                    val service = Executors.newSingleThreadExecutor()
                    val future = service.submit(QueryTask.metricInstance)
                    service.execute {
                        try {
                            result = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        // post hands setText to the view's UI thread, and the format is looked up
                        // again at that moment, so any DateFormat present by then is used; if it
                        // is still absent, the default pattern applies.
                        it.editText.post {
                            it.editText.setText(DateUtils.formatDate(date, AppConfig.settings["DateFormat"] ?: defaultFormat))
                        }
                    }
                    // shutdown only stops new submissions. The tasks that were already submitted
                    // still run to completion, and the executor's thread is released afterwards.
                    service.shutdown()
                    // Leaves only the let block, which skips the immediate formatting below; the
                    // field is filled later by the posted task.
                    return@let
                }
                // Settings are already present, so the date is formatted and set at once on the
                // calling thread.
                val selectedDateFormat = AppConfig.settings["DateFormat"] ?: defaultFormat // Use default if no format is configured
                val dateString = DateUtils.formatDate(date, selectedDateFormat)
                it.editText.setText(dateString)
            }
        } else {
            // The end field takes the same two paths as the start branch but writes to
            // endDateField.
            endDateField?.let {
                // Settings are empty: run the query task and fill the field once it finishes
                if (AppConfig.settings.isEmpty()) {
                    var result: Any? = ArrayList<Any>()
                    val service = Executors.newSingleThreadExecutor()
                    val future = service.submit(QueryTask.metricInstance)
                    service.execute {
                        try {
                            result = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        it.editText.post {
                            it.editText.setText(DateUtils.formatDate(date, AppConfig.settings["DateFormat"] ?: defaultFormat))
                        }
                    }
                    service.shutdown()
                    return@let
                }
                val selectedDateFormat = AppConfig.settings["DateFormat"] ?: defaultFormat // Use default if no format is configured
                val dateString = DateUtils.formatDate(date, selectedDateFormat)
                it.editText.setText(dateString)
            }
        }
    }

    /**
     * Opens the shared date picker in the child fragment manager, passing the current moment as
     * its endDate argument and this side's stored date, or null, as the default. The picked date
     * goes to a DatePickedListener built with this dialog and isStart.
     */
    fun showDatePicker(isStart: Boolean) {
        DateUtils.showDatePicker(
            childFragmentManager,
            DatePickedListener(
                this,
                isStart
            ),
            endDate = Calendar.getInstance().getTime(),
            defaultDate = if (isStart) startDate else endDate
        )
    }

    /**
     * Builds the result. Code 5 passes the stored custom dates through unchanged, including nulls,
     * and every other code passes nulls so createFilter derives the range; for example, code 1
     * gives no start and today as the end. The listener is called before dismiss, so the caller
     * receives the filter while the dialog is still shown.
     */
    fun applyFilter() {
        val dateFilter: DateFilter =
            if (selectedFilter == 5) { // Custom date range
                DateFilter.createFilter(
                    selectedFilter,
                    startDate,
                    endDate
                )
            } else { // Standard year-based filter
                DateFilter.createFilter(
                    selectedFilter,
                    null,
                    null
                )
            }

        listener?.onFilterSelected(
            dateFilter
        )

        dismiss()
    }

    /**
     * Looks the id up on every call and returns null before the view is created, after it is
     * destroyed, or when the id is not in the layout.
     */
    fun getCachedView(id: Int): View? = view?.findViewById(id)
}
