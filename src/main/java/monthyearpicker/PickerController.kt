/*
 * Drives a two-wheel month and year picker held in two NumberPicker views. It keeps the selection
 * and the min and max bounds as Calendars; every change goes through setYearMonth, which clamps
 * the date to the bounds, and then updatePickers, which rebuilds the ranges and labels of both
 * wheels from that state. The constructor fixes the bounds to 1 January 1900 and 31 December 2100
 * and selects the current month. Wheel moves reach the controller through DatePickerValueListener,
 * which reports the new year and month to the listener set by setDate.
 */
package monthyearpicker

import android.view.View
import android.widget.NumberPicker
import com.sus.scm_cosd.R
import java.text.DateFormatSymbols
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

/**
 * Controller class for wheel date picker.
 */
internal class PickerController(view: View) {

    // Interface for setting date change listener to wheel picker.
    private var dateChangeListener: DateChangeListener? = null

    private var selectedDate: Calendar? = null
    private var minDate: Calendar? = null
    private var maxDate: Calendar? = null
    /**
     * Scratch calendar used to build bound dates and to compare a new bound with the current one
     * before applying it.
     */
    private var tempCalendar: Calendar? = null
    private var locale: Locale? = null

    private var monthPicker: NumberPicker? = null
    private var yearPicker: NumberPicker? = null
    /**
     * Short month labels, or "1" to "12" when the locale's names begin with a digit; updatePickers
     * slices this array to fit the month wheel's range.
     */
    private var monthNames: Array<String> = emptyArray()
    private var monthCount: Int = 0

    init {
        var currentLocale = Locale.getDefault()
        if (currentLocale != locale) {
            locale = currentLocale
        }

        // Every field is still null here, so each call returns a fresh calendar for the default
        // locale set to the current time.
        tempCalendar = copyCalendar(tempCalendar, currentLocale)
        minDate = copyCalendar(minDate, currentLocale)
        maxDate = copyCalendar(maxDate, currentLocale)
        selectedDate = copyCalendar(selectedDate, currentLocale)

        // getActualMaximum(MONTH) is 11 for a Gregorian calendar, giving 12 months.
        monthCount = tempCalendar!!.getActualMaximum(Calendar.MONTH) + 1
        monthNames = DateFormatSymbols().shortMonths // Default locale by default.
        // Locales whose short month names begin with a digit get plain numbers instead, so January
        // shows as "1".
        if (monthNames.get(0)[0].isDigit()) {
            monthNames = monthCount.let { Array(it) { "" } }
            for (i in 1..monthCount) {
                monthNames[i - 1] = "%d".format(i)
            }
        }

        val onDateChanged = DatePickerValueListener(this)

        monthPicker = view.findViewById<View>(R.id.month) as NumberPicker
        monthPicker?.setMinValue(0)
        monthPicker?.setMaxValue(monthCount - 1)
        monthPicker?.setDisplayedValues(monthNames)
        monthPicker?.setOnLongPressUpdateInterval(200)
        monthPicker?.setOnValueChangedListener(onDateChanged)

        yearPicker = view.findViewById<View>(R.id.year) as NumberPicker
        yearPicker?.setOnLongPressUpdateInterval(100)
        yearPicker?.setOnValueChangedListener(onDateChanged)

        with(tempCalendar!!) {
            clear()
            set(1900, 0, 1)
        }
        // The min bound starts at the current time, a different year from 1900, so setMinDate
        // applies it.
        setMinDate(tempCalendar!!.timeInMillis)

        with(tempCalendar!!) {
            clear()
            set(2100, 11, 31)
        }
        // The same year check lets 2100 replace the current-time max bound.
        setMaxDate(tempCalendar!!.timeInMillis)

        selectedDate!!.timeInMillis = System.currentTimeMillis()

        setDate(
            selectedDate!!.get(Calendar.YEAR),
            selectedDate!!.get(Calendar.MONTH),
            null
        )
    }

    // Updates wheel to show the month and year set by this method.
    fun setDate(year: Int, month: Int, listener: DateChangeListener?) {
        // Clamps first and rebuilds the wheels after; setting a wheel's value from code does not
        // fire its change listener, so the listener stored here is reported to only by later wheel
        // moves.
        setYearMonth(year, month)
        updatePickers()
        dateChangeListener = listener
    }

    fun getSelectedMonth(): Int {
        return selectedDate!!.get(Calendar.MONTH)
    }

    fun getSelectedYear(): Int {
        return selectedDate!!.get(Calendar.YEAR)
    }

    // Creates a calendar for the given locale, carrying over the time of the given calendar if any.
    private fun copyCalendar(calendar: Calendar?, locale: Locale): Calendar {
        return if (calendar == null) {
            Calendar.getInstance(locale)
        } else {
            val timeInMillis = calendar.timeInMillis
            Calendar.getInstance(locale).apply {
                this.timeInMillis = timeInMillis
            }
        }
    }

    // Sets the selected year and month.
    private fun setYearMonth(year: Int, month: Int) {
        val day = selectedDate!!.get(Calendar.DAY_OF_MONTH)
        // The day is set to 1 before year and month change so a long day cannot roll into the next
        // month; for example 31 January moved to February becomes day 1, then min(31, 28) = 28 in
        // a non-leap year.
        selectedDate!!.set(Calendar.DAY_OF_MONTH, 1)
        selectedDate!!.set(Calendar.YEAR, year)
        selectedDate!!.set(Calendar.MONTH, month)
        selectedDate!!.set(Calendar.DAY_OF_MONTH, minOf(day, selectedDate!!.getActualMaximum(Calendar.DAY_OF_MONTH)))
        // The day of month (capped at the new month's length) and time are kept from the previous
        // selection; only an out-of-range result is pulled back to the bound.
        when {
            selectedDate!!.before(minDate) ->
                selectedDate!!.timeInMillis = minDate!!.timeInMillis
            selectedDate!!.after(maxDate) ->
                selectedDate!!.timeInMillis = maxDate!!.timeInMillis
        }
    }

    // Sets maximum date.
    fun setMaxDate(maxDate: Long) {
        tempCalendar!!.timeInMillis = maxDate
        // The new bound is applied when its year differs from the current max or when its day of
        // year is the same as the current one's.
        if (tempCalendar!!.get(Calendar.YEAR) != this.maxDate!!.get(Calendar.YEAR) ||
            tempCalendar!!.get(Calendar.DAY_OF_YEAR) == this.maxDate!!.get(Calendar.DAY_OF_YEAR)
        ) {
            this.maxDate!!.timeInMillis = maxDate
            if (selectedDate!!.after(this.maxDate)) {
                selectedDate!!.timeInMillis = this.maxDate!!.timeInMillis
            }
            // Updates the wheel pickers with new values.
            updatePickers()
        }
    }

    // Sets minimum date.
    fun setMinDate(minDate: Long) {
        tempCalendar!!.timeInMillis = minDate
        // Same test as setMaxDate, made against the current min bound.
        if (tempCalendar!!.get(Calendar.YEAR) != this.minDate!!.get(Calendar.YEAR) ||
            tempCalendar!!.get(Calendar.DAY_OF_YEAR) == this.minDate!!.get(Calendar.DAY_OF_YEAR)
        ) {
            this.minDate!!.timeInMillis = minDate
            if (selectedDate!!.before(this.minDate)) {
                selectedDate!!.timeInMillis = this.minDate!!.timeInMillis
            }
            // Updates the wheel pickers with new values.
            updatePickers()
        }
    }

    // Updates the max and min values of wheel pickers.
    private fun updatePickers() {
        // Calendar equality here means the same instant and calendar settings; when the selection
        // sits exactly on a bound, the month wheel is limited to months on the allowed side of it.
        if (selectedDate == minDate) {
            monthPicker?.setDisplayedValues(null)
            monthPicker?.setMinValue(selectedDate!!.get(Calendar.MONTH))
            monthPicker?.setMaxValue(selectedDate!!.getActualMaximum(Calendar.MONTH))
            monthPicker?.setWrapSelectorWheel(false)
        } else if (selectedDate == maxDate) {
            monthPicker?.setDisplayedValues(null)
            monthPicker?.setMinValue(selectedDate!!.getActualMinimum(Calendar.MONTH))
            monthPicker?.setMaxValue(selectedDate!!.get(Calendar.MONTH))
            monthPicker?.setWrapSelectorWheel(false)
        } else {
            // Displayed values are cleared before the range changes, so the old label array never
            // has to match the new range.
            monthPicker?.setDisplayedValues(null)
            monthPicker?.setMinValue(0)
            monthPicker?.setMaxValue(11)
            monthPicker?.setWrapSelectorWheel(true)
        }

        // The labels are sliced from the wheel's min to max inclusive, so the first label lines up
        // with the min value; for a range of 3 to 11 the wheel shows monthNames[3] to
        // monthNames[11], nine labels.
        monthPicker?.setDisplayedValues(
            Arrays.copyOfRange(monthNames, monthPicker?.getMinValue()!!, monthPicker?.getMaxValue()!! + 1)
        )

        // The year wheel always spans the full bound years and never wraps.
        yearPicker?.setMinValue(minDate!!.get(Calendar.YEAR))
        yearPicker?.setMaxValue(maxDate!!.get(Calendar.YEAR))
        yearPicker?.setWrapSelectorWheel(false)


        // Year is set before month so the month wheel's value is set within the range just built.
        yearPicker?.setValue(selectedDate!!.get(Calendar.YEAR))

        monthPicker?.setValue(selectedDate!!.get(Calendar.MONTH))
    }

    // Receives date change callbacks from wheel picker.
    internal interface DateChangeListener {
        fun onDateChanged(year: Int, month: Int)
    }

    // Listener class for change in date in wheel date picker
    internal class DatePickerValueListener(val pickerController: PickerController) : NumberPicker.OnValueChangeListener {
        /**
         * Each move clamps through setYearMonth, rebuilds both wheels, then reports the clamped
         * year and month rather than the raw wheel value.
         */
        override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
            val value = picker.getValue()
            when (picker.id) {
                // When the calendar's last month index is 11, the wheel value is used as the month
                // as it is; otherwise one is added to it.
                R.id.month -> if (pickerController.selectedDate!!.getActualMaximum(Calendar.MONTH) == 11) {
                    pickerController.setYearMonth(pickerController.getSelectedYear(), value)
                } else {
                    pickerController.setYearMonth(pickerController.getSelectedYear(), value + 1)
                }
                // A year change keeps the selected month; setYearMonth shortens the day if needed
                // and clamps to the bounds.
                R.id.year -> pickerController.setYearMonth(value, pickerController.getSelectedMonth())
            }
            // Updates the wheel pickers with new selected date value.
            pickerController.updatePickers()

            // Trigger date change callback to provide newly selected date to user.
            if (pickerController.selectedDate!!.getTime() != null) {
                pickerController.dateChangeListener?.onDateChanged(
                    pickerController.selectedDate!!.get(Calendar.YEAR),
                    pickerController.selectedDate!!.get(Calendar.MONTH)
                )
            }
        }
    }
}
