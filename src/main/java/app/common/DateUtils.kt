package app.common

import android.annotation.SuppressLint
import com.sus.scm_cosd.R
import dynamicform2.DateRangeValidator
import app.daterange.RangeDateValidator
import app.common.hasValue as CheckString
import session.SessionManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date and time parsing and formatting helpers.
 */
object DateUtils {

    /**
     * Formats a date using the given pattern (Locale.US). Returns "" on error.
     */
    fun formatDate(date: Date, pattern: String?): String = try {
        SimpleDateFormat(pattern, Locale.US).format(date)
    } catch (e: Exception) {
        ""
    }

    /**
     * Converts epoch millis to string using the given pattern, formatted in UTC.
     * @param millis Epoch time in milliseconds
     * @param pattern SimpleDateFormat pattern
     * @return Formatted date string
     */
    fun formatMillisUtc(millis: Long, pattern: String?): String {
        val formatter = SimpleDateFormat(pattern, Locale.US).apply {
            // Forced to UTC so the output does not depend on the device zone.
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // The Calendar adds nothing here; it holds the same instant as Date(millis).
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        return formatter.format(calendar.time)
    }

    /**
     * Converts date format.
     */
    fun convertDateFormat(dateStr: String, sourceFormat: String, toFormat: String?): String {
        return try {
            val inputFormat = SimpleDateFormat(sourceFormat, Locale.getDefault())
            val date = try { inputFormat.parse(dateStr) } catch (e: ParseException) { null }
            val outputFormat = SimpleDateFormat(toFormat, Locale.getDefault())
            try {
                // An unparsable input leaves date null, so the !! throws and the outer catch
                // returns "".
                outputFormat.format(date!!)
            } catch (e: ParseException) {
                // format does not throw ParseException, so this branch is not reached.
                outputFormat.format(Date())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Parses a date string/pattern into a Date.
     * If dateString matches pattern, returns parsed date; otherwise returns new Date().
     */
    fun parseDateString(dateString: String, dateStrPattern: String?): Date {
        return try {
            val formatter = if (dateStrPattern.CheckString()) {
                SimpleDateFormat(dateStrPattern, Locale.getDefault())
            } else {
                SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())
            }
            // parse only reads a matching prefix, so trailing text after a valid date is ignored.
            formatter.parse(dateString) ?: Date()
        } catch (e: Exception) {
            Date()
        }
    }

    /**
     * Returns a new Calendar instance.
     */
    fun getCalendar(): Calendar = Calendar.getInstance()

    /**
     * Returns current UTC date formatted with the given pattern.
     * @param pattern SimpleDateFormat pattern (e.g. "yyyy-MM-dd'T'HH:mm:ss")
     * @return Formatted date in UTC
     */
    fun formatUtcNow(pattern: String?): String {
        val formatter = SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return formatter.format(Date())
    }

    /**
     * Current timestamp. Format: yyyy-MM-dd'T'HH:mm:ss.SSS (device local time).
     */
    fun currentTimestamp(): String {
        // Uses the device zone with no offset in the text, so the value cannot be converted to
        // another zone.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
        return format.format(Date())
    }

    /** Default language code when none is stored in session */
    private const val DEFAULT_LANG_CODE = "EN"

    /**
     * Returns the app locale for the language code stored in session.
     * Use for any formatting that should respect the selected language.
     * @return Locale for the user's selected language
     */
    fun getAppLocale(): Locale {
        // A stored code that is not a String makes this cast throw.
        val langCode = (SessionManager.getPreference("com.pelnelio.scm.language_code", DEFAULT_LANG_CODE) as String)
            .lowercase(Locale.getDefault())
        // Codes other than en, es or fr still become a Locale of the same code, so every branch
        // gives the same result.
        return when (langCode) {
            "en" -> Locale("en")
            "es" -> Locale("es")
            "fr" -> Locale("fr")
            else -> Locale(langCode)
        }
    }

    /**
     * Formats a Date for display with a user-friendly long date (e.g. "June 5, 2025").
     * @param date the Date to format
     * @return formatted string in MMMM d, yyyy format
     */
    fun formatLongDate(date: Date): String =
        SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(date)

    /**
     * Formats [date] with [pattern], or "MMMM d, yyyy" when the pattern is empty.
     * Returns "" if formatting fails.
     */
    fun formatDateWith(date: Date?, pattern: String?): String {
        val formatter = if (pattern.CheckString()) SimpleDateFormat(pattern!!, Locale.getDefault())
        else SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())
        return try {
            // A null date throws here and returns "".
            formatter.format(date)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Checks whether the card expiry date (MM/yy format) is in the past.
     * Format expected: "MM/yy" (e.g. "12/25" for December 2025).
     *
     * @param expiryDate the expiry date string in MM/yy format
     * @return true if the card is expired, false otherwise
     */
    fun isCardExpired(expiryDate: String): Boolean {
        try {
            if (expiryDate.CheckString()) {
                val cal = Calendar.getInstance()
                // Takes the last two digits of the four-digit year to compare with "yy"; e.g. 2025
                // gives "25".
                val currentYear = ("" + cal.get(Calendar.YEAR)).substring(2)
                val currentYearVal = currentYear.toInt()
                // Calendar.MONTH is zero-based, so one is added to match the "MM" month number.
                val currentMonth = cal[Calendar.MONTH] + 1
                // This is always false here because CheckString() already passed, so an unexpired
                // card returns false.
                val isEmpty = expiryDate.length == 0
                // Input without a "/" throws on arrayCO[1] and is caught below, so malformed input
                // reports not expired.
                val arrayCO = expiryDate.split("/".toRegex()).toTypedArray()
                val arrayYear = arrayCO[1].toInt()
                val arrayMon = arrayCO[0].toInt()
                // A card stays valid through its expiry month: "05/25" checked in May 2025 is not
                // expired, in June it is.
                return if (arrayYear < currentYearVal || arrayYear == currentYearVal && currentMonth > arrayMon) {
                    true
                } else isEmpty
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * Formats [dateString] as "dd MMM" in the app locale, trying [dateFormats] when
     * [inputPattern] does not parse it. Falls back to the current date.
     */
    fun formatShortDate(dateString: String, inputPattern: String?): String {
        return try {
            val inputFormat = SimpleDateFormat(inputPattern, Locale.getDefault())
            val outputFormat = SimpleDateFormat("dd MMM", getAppLocale())
            // If parse throws or the pattern is invalid, the catch below retries with each entry
            // of dateFormats.
            val date = inputFormat.parse(dateString)
            outputFormat.format(date ?: Date())
        } catch (e: java.lang.Exception) {
            val date = parseDate(dateString)
            val format = SimpleDateFormat("dd MMM", getAppLocale())
            // If no fallback format parses the string, the current date is shown.
            format.format(date ?: Date())
        }
    }

    /**
     * Shows a Material Design DatePicker dialog with visual calendar picker.
     *
     * @param fragmentManager FragmentManager to show the dialog
     * @param listener Callback that receives the selected date in milliseconds
     * @param title Optional title for the dialog (empty for default)
     * @param startDate Optional start date range constraint
     * @param endDate Optional end date range constraint
     * @param defaultDate Optional preselected date, also the month the calendar opens at
     * @param validator Optional CalendarConstraints.DateValidator
     */
    fun showDatePicker(
        fragmentManager: androidx.fragment.app.FragmentManager,
        listener: com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<in Long>?,
        title: String = "",
        startDate: Date? = null,
        endDate: Date? = null,
        defaultDate: Date? = null,
        validator: com.google.android.material.datepicker.CalendarConstraints.DateValidator? = null
    ) {

        val datePicker = com.google.android.material.datepicker.MaterialDatePicker.Builder.datePicker()
            .setTheme(R.style.HideToggleMaterialCalendarTheme)

        val calendar = Calendar.getInstance()
        var selection: Long? = null

        // Use provided CalendarConstraints.DateValidator if available, otherwise create default from dates
        val constraints = com.google.android.material.datepicker.CalendarConstraints.Builder().apply {
            // Zero means "no bound" for the checks further down, so a date at exactly the epoch
            // counts as unset.
            var minDate = 0L
            var maxDate = 0L
            if (startDate != null) {
                calendar.time = startDate
                // MaterialDatePicker treats dates as UTC midnight, so the local zone offset is
                // added to keep the same calendar day; e.g. midnight local in UTC-5 becomes 05:00
                // UTC that day, not the previous day.
                setStart(calendar.timeInMillis + TimeZone.getDefault().getOffset(calendar.timeInMillis))
                // minDate keeps the unshifted millis, so the default validator works on local time
                // while the picker bounds are shifted.
                minDate = calendar.timeInMillis
            }
            if (endDate != null) {
                calendar.time = endDate
                setEnd(calendar.timeInMillis + TimeZone.getDefault().getOffset(calendar.timeInMillis))
                maxDate = calendar.timeInMillis
            }

            if (validator != null) {
                setValidator(validator)
            } else {
                setValidator(RangeDateValidator(minDate, maxDate))
            }

            if (defaultDate != null) {
                calendar.time = defaultDate
                // Shifted the same way as the bounds so the preselected day matches the day shown.
                val defaultDateMillis :Long = calendar.timeInMillis + TimeZone.getDefault().getOffset(calendar.timeInMillis)
                selection = defaultDateMillis
                setOpenAt(defaultDateMillis)
            } else if (validator != null) {
                setValidator(validator)
                // Open at the later bound of the validator's range
                if (validator is DateRangeValidator) {
                    // Only a DateRangeValidator exposes its range; any other validator leaves the
                    // open month to the picker's default.
                    setOpenAt(if (validator.maxDate > validator.minDate) validator.maxDate else validator.minDate)
                }
            } else {
                // This replaces the validator set above with an equivalent one built from the same
                // bounds.
                val dynamicFormValidator = RangeDateValidator(minDate, maxDate)
                setValidator(dynamicFormValidator)
                // When both bounds are set, the picker opens at the later one, so the calendar
                // starts near the end of the allowed range.
                if (minDate != 0L && maxDate != 0L)
                    setOpenAt(
                        if (maxDate > minDate) {
                            maxDate
                        } else {
                            minDate
                        }
                    )
                else if (minDate != 0L)
                    setOpenAt(minDate)
                else if (maxDate != 0L) setOpenAt(maxDate)
            }
        }.build()

        // Applied after the constraints are built; selection is only set when defaultDate is
        // given.
        selection?.let { datePicker.setSelection(it) }

        // Pass title to DatePicker if provided, otherwise null will use DatePicker's default title
        val titleText = if (title.CheckString()) title else null
        val picker = datePicker.setCalendarConstraints(constraints)
            .setTitleText(titleText)
            .build()

        picker.addOnPositiveButtonClickListener { listener?.onPositiveButtonClick(it) }

        // A new picker has no tag yet, so the fixed tag is the one normally used.
        picker.show(fragmentManager, picker.tag ?: "MATERIAL_DATE_PICKER")
    }

    /**
     * Tries [inputFormat] when given, then each of [dateFormats] in turn; returns null if none
     * parses [dateString].
     */
    fun parseDate(dateString: String?, inputFormat: SimpleDateFormat? = null): Date? {
        if (dateString == null) return null
        val formatList = java.util.ArrayList<SimpleDateFormat>()
        inputFormat?.let { formatList.add(it) }
        formatList.addAll(dateFormats)
        // The shared SimpleDateFormat instances in dateFormats are not thread-safe, so concurrent
        // callers may get wrong results.
        for (s in formatList) {
            try {
                // Each parse reads only a leading match, so list order matters: more specific
                // patterns come first, e.g. date-with-time before date-only.
                val dateResult = Date(s.parse(dateString).time)
                return dateResult
            } catch (pe: ParseException) {
            }
        }
        return null
    }

    /**
     * Built once with the locale at first access; a later change to the device locale is not
     * picked up.
     */
    @SuppressLint("ConstantLocale")
    val dateFormats: List<SimpleDateFormat> = listOf(
        SimpleDateFormat("MMMM dd',' yyyy hh:mm aaa", Locale.getDefault()),
        SimpleDateFormat("MMMM dd',' yyyy", Locale.getDefault()),
        SimpleDateFormat("dd/MM/yy hh:mm aaa", Locale.getDefault()),
        SimpleDateFormat("MM yyyy", Locale.getDefault()),
        SimpleDateFormat("M yyyy", Locale.getDefault()),
        SimpleDateFormat("dd/MM/yy", Locale.getDefault()),
        SimpleDateFormat("MM/dd/yy", Locale.getDefault())
    )

    /**
     * Formats the current date and time after adding the specified minutes,
     * using the pattern "MM/dd/yyyy kk:mm:ss".
     *
     * @param minutesToAdd Number of minutes to add to the current time.
     * @return The formatted date and time string.
     */
    fun addMinutesToNow(minutesToAdd: Int): String {
        // "kk" is the 1–24 hour, so midnight prints as 24, not 00.
        val formatter = SimpleDateFormat("MM/dd/yyyy kk:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance().apply {
            time = Date()
            // Negative values move the time back; adding rolls over day, month and year as needed.
            add(Calendar.MINUTE, minutesToAdd)
        }
        return formatter.format(calendar.time)
    }

    // The other forms the callers use: other names of formatUtcNow and convertDateFormat, and the
    // Java calls with the object first and last the mask of the arguments left at their defaults.
    @JvmField val Companion = this

    fun formatCurrentDate(pattern: String?): String = formatUtcNow(pattern)

    fun getFormatUtcNow(pattern: String?): String = formatUtcNow(pattern)

    fun convertFormat(dateStr: String, sourceFormat: String, toFormat: String?): String = convertDateFormat(dateStr, sourceFormat, toFormat)

    fun formatDateText(dateString: String, inputPattern: String?): String = formatShortDate(dateString, inputPattern)

    @JvmStatic
    fun `parseDate$default`(dateUtils: DateUtils, dateString: String?, inputFormat: SimpleDateFormat?, mask: Int): Date? =
        dateUtils.parseDate(dateString, if (mask and 2 != 0) null else inputFormat)

    @JvmStatic
    fun showDatePicker(
        dateUtils: DateUtils, fragmentManager: androidx.fragment.app.FragmentManager,
        listener: com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<Long>?, title: String?,
        startDate: Date?, endDate: Date?, defaultDate: Date?,
        validator: com.google.android.material.datepicker.CalendarConstraints.DateValidator?, mask: Int
    ) = dateUtils.showDatePicker(
        fragmentManager, listener, (if (mask and 4 != 0) "" else title)!!, if (mask and 8 != 0) null else startDate,
        if (mask and 16 != 0) null else endDate, if (mask and 32 != 0) null else defaultDate, if (mask and 64 != 0) null else validator
    )

    @JvmStatic
    fun `showDatePicker$default`(
        dateUtils: DateUtils, fragmentManager: androidx.fragment.app.FragmentManager,
        listener: com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<Long>?, title: String?,
        startDate: Date?, endDate: Date?, defaultDate: Date?,
        validator: com.google.android.material.datepicker.CalendarConstraints.DateValidator?, mask: Int
    ) = showDatePicker(dateUtils, fragmentManager, listener, title, startDate, endDate, defaultDate, validator, mask)
}
