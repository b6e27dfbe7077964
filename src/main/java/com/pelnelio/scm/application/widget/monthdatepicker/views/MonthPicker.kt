/*
 * A FrameLayout that inflates a month-grid picker with a year title, back/next buttons and
 * ok/cancel actions, and feeds a MonthViewAdapter. The init block reads colour attributes, falls
 * back to theme values when one is 0, and hands the nonzero ones to the adapter in a colour map.
 * It sets the title to the current year before the adapter's year is parsed from that title. Year
 * limits, month gap and current month live in the companion object, so every instance shares them.
 * setMonthRangeWithGap computes those limits and narrows the adapter's enabled months depending on
 * which year the title shows.
 */
package com.pelnelio.scm.application.widget.monthdatepicker.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import app.click2.ClickDispatcher
import app.click2.DispatchClickListener
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R
import monthpicker.MonthViewAdapter
import monthpicker.PickerClickListener
import monthpicker.PickerDateCallback
import strings.StringResolver
import app.common.DateUtils
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class MonthPicker(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0) {

    var _context: Context
    var _monthList: ListView

    var _monthViewAdapter: MonthViewAdapter
    var _onDateSet: DateSetListener? = null
    var _onCancel: CancelListener? = null
    var onMonthChanged: MonthChangedListener? = null
    var month: Int = 0
    var year: Int = 0

    /**
     * Only non-null lookups are stored, so an id that isn't found is searched again on each call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        this._context = context
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        inflater.inflate(R.layout.month_picker_view, this)
        val shortMonths = DateFormatSymbols(Locale.getDefault()).shortMonths
        // Each getColor below defaults to 0, and 0 is then treated as not set, so an explicit
        // fully transparent colour is treated the same way.
        var typedArray = context.obtainStyledAttributes(attributeSet, StringResolver.monthPickerAttrs, 0, 0)
        val textColorId: Int = typedArray.getColor(0, 0)
        val bgColorSelectedId: Int = typedArray.getColor(6, 0)
        val textColor: Int = typedArray.getColor(8, 0)
        val textColorSelected: Int = typedArray.getColor(9, 0)
        val textColorDisabled: Int = typedArray.getColor(7, 0)
        val bgColor: Int = typedArray.getColor(5, 0)
        var textDefaultColor = textColor
        if (textDefaultColor == 0) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.scmTilTextColor, typedValue, true)
            // If the theme attribute isn't a colour int, -1 (opaque white) is used; it is nonzero,
            // so it still goes into the colour map.
            textDefaultColor = if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT)
                typedValue.data else -1
        }

        var selectedTextColor = textColorSelected
        if (selectedTextColor == 0) {
            val typedValue = TypedValue()
            // The selected text colour falls back to the same theme attribute as the background.
            context.theme.resolveAttribute(R.attr.uiBackgroundColor, typedValue, true)
            selectedTextColor = if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT)
                typedValue.data else -1
        }

        var disableColor = textColorDisabled
        if (disableColor == 0) {
            disableColor = resources.getColor(R.color.fontBlackDisable)
        }
        var backgroundColor = bgColor
        if (backgroundColor == 0) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.uiBackgroundColor, typedValue, true)
            backgroundColor = if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT)
                typedValue.data else -1
        }
        var bgColorSelected = bgColorSelectedId
        if (bgColorSelected == 0) {
            val typedValue = TypedValue()
            this._context.theme.resolveAttribute(
                android.R.attr.colorAccent,
                typedValue,
                true
            )
            // No type check here; if colorAccent doesn't resolve, data stays 0 and the selected
            // background key is left out of the map.
            bgColorSelected = typedValue.data
        }
        // Only nonzero colours are added, so a zero result leaves that key absent.
        val colors = HashMap<String, Int>()
        if (backgroundColor != 0)
            colors.put("monthBgColor", backgroundColor)
        if (bgColorSelected != 0)
            colors.put("monthBgSelectedColor", bgColorSelected)
        if (textDefaultColor != 0)
            colors.put("monthFontColorNormal", textDefaultColor)
        if (selectedTextColor != 0)
            colors.put("monthFontColorSelected", selectedTextColor)
        if (disableColor != 0)
            colors.put("monthFontColorDisabled", disableColor)
        // Recycled only after every index has been read; reading after this point would fail.
        typedArray.recycle()
        _monthList = findViewById(R.id.listview)
        val parentView =
            findViewById<RelativeLayout>(R.id.picker_view)
        val actionBtnLay =
            findViewById<RelativeLayout>(R.id.action_btn_lay)
        val okBtn = findViewById<TextView>(R.id.ok_action)
        val cancelBtn =
            findViewById<TextView>(R.id.cancel_action)

        // Index 0 colours the text of both action buttons and nothing else.
        if (textColorId != 0) {
            okBtn.setTextColor(textColorId)
            cancelBtn.setTextColor(textColorId)
        }
        if (backgroundColor != 0) {
            parentView.setBackgroundColor(backgroundColor)
        }
        if (backgroundColor != 0) {
            actionBtnLay.setBackgroundColor(backgroundColor)
        }
        // Each button gets a listener built from this picker and an integer code.
        okBtn.setOnClickListener(PickerClickListener(this, 0))
        cancelBtn.setOnClickListener(DispatchClickListener(this, 10))
        // Must run before the adapter's year is set at 179, which parses this title as an integer.
        this.setTitle(DateUtils.formatUtcNow("yyyy"))

        _monthViewAdapter = MonthViewAdapter(context)

        _monthViewAdapter.colors = colors
        _monthViewAdapter.year = getYearFromTitle()

        _monthViewAdapter.dateCallback = PickerDateCallback(this)

        _monthList.adapter = _monthViewAdapter

        val backBtn = findCachedViewById(R.id.back) as IconTextView
        backBtn.setOnClickListener(
            ClickDispatcher(
                this,
                7
            )
        )

        val nextBtn = findCachedViewById(R.id.next) as IconTextView
        nextBtn.setOnClickListener(PickerClickListener(this, 1))
        this._context = context
    }


    companion object {
        var minYear: Int = 2016
        var maxYear: Int = 1
        var monthGap: Int = 0
        var currentMonth: Int = Calendar.DECEMBER
        /**
         * Private; written only by setMonthRange before it is passed to the adapter.
         */
        private var maxMonth: Int = 11
    }

    /**
     * Calendar months are 0-based, so valid values are 0..11.
     */
    private fun setMaxMonth(startMonth: Int) {
        if (startMonth > Calendar.DECEMBER || startMonth < Calendar.JANUARY) {
            throw IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER")
        }
        _monthViewAdapter.maxMonth = startMonth
    }

    private fun setMaxYear(maxYear: Int) {
        // Writes the shared companion value, so it affects every picker instance.
        Companion.maxYear = maxYear
    }

    private fun setMinMonth(startMonth: Int) {
        if (startMonth < Calendar.JANUARY || startMonth > Calendar.DECEMBER) {
            throw IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER")
        }
        _monthViewAdapter.minMonth = startMonth
    }

    private fun setMinYear(minYear: Int) {
        Companion.minYear = minYear
    }

    fun findCachedViewById(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            if (cachedView != null)
                viewCache[id] = cachedView
        }
        return cachedView

    }

    /**
     * Both ends are checked here, and setMinMonth/setMaxMonth check them again before the values
     * reach the adapter.
     */
    fun setMonthRange(startMonth: Int, endMonth: Int) {
        if (startMonth < Calendar.JANUARY
            || startMonth > Calendar.DECEMBER
            || endMonth < Calendar.JANUARY
            || endMonth > Calendar.DECEMBER
        ) {
            throw IllegalArgumentException("Month range should be between 0 (Calender.JANUARY) to 11 (Calendar.DECEMBER)")
        }
        maxMonth = endMonth
        setMinMonth(startMonth)
        setMaxMonth(maxMonth)
    }

    fun getYearFromTitle(): Int {
        // Throws NumberFormatException if the title text isn't an integer, and ClassCastException
        // if the view isn't an SCMTextView.
        return (findCachedViewById(R.id.title) as SCMTextView).text.toString().toInt()

    }

    fun setActivatedMonth(month: Int) {
        if (month < Calendar.JANUARY || month > Calendar.DECEMBER) {
            throw IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER")
        }
        _monthViewAdapter.setActivatedMonth(month)
    }

    fun setActivatedYear(year: Int) {
        // Unlike the month setter, the year is passed on with no range check.
        _monthViewAdapter.setActivatedYear(year)
    }


    /**
     * Example: startMonth 8, current month 2. The difference is 6, so the loop runs once and
     * minYear becomes last year. The gap is 12 - 6 = 6, so the minimum year enables months 6..11.
     * A difference of 0 skips the loop, keeps minYear at this year and turns the gap of 12 into 0.
     */
    fun setMonthRangeWithGap(startMonth: Int) {
        val tempMaxYear = Calendar.getInstance().get(Calendar.YEAR)
        val tempCurrentMonth = Calendar.getInstance().get(Calendar.MONTH)
        val tempMonthValue = startMonth - tempCurrentMonth
        var tempMonth = tempMonthValue
        val diffMonth = tempMonthValue
        var tempMinYear = tempMaxYear

        while (tempMonth > 0) {
            tempMonth /= 12
            tempMinYear -= 1
        }
        var tempMonthGap = diffMonth % 12
        tempMonthGap = 12 - tempMonthGap
        if (tempMonthGap == 12) {
            tempMonthGap = 0
        }
        setMinYear(tempMinYear)
        setMaxYear(tempMaxYear)
        checkMinMaxYear()
        // Requires the application instance to be set.
        GlobalAccess.instance!!
        monthGap = tempMonthGap
        currentMonth = tempCurrentMonth
        // When minYear equals maxYear, this first branch wins, enabling months 0 through the
        // current month.
        if ((findCachedViewById(R.id.title) as SCMTextView).text.toString() == maxYear.toString()) {
            setMonthRange(0, tempCurrentMonth)
            _monthViewAdapter.notifyDataSetChanged()
        } else if ((findCachedViewById(R.id.title) as SCMTextView).text.toString() == minYear.toString()) {
            // In the earliest year, only months from the gap through December stay enabled.
            setMonthRange(monthGap, 11)
            _monthViewAdapter.notifyDataSetChanged()
        } else {
            setMonthRange(0, 11)
            _monthViewAdapter.notifyDataSetChanged()
        }
    }

    private fun checkMinMaxYear() {
        // Reassigning the same values has no effect; the only outcome that matters is the
        // exception when the minimum exceeds the maximum.
        if (minYear <= maxYear) {
            setMinYear(minYear)
            setMaxYear(maxYear)
        } else {
            throw IllegalArgumentException("maximum year is less then minimum year")
        }

    }

    interface MonthChangedListener {
        fun onMonthChanged(num: Int, year: Int)
    }

    interface DateSetListener {
        fun onDateSet()
    }

    interface CancelListener {
        fun onCancel()
    }

    /**
     * A null argument is ignored and keeps the previous listener, whereas setOnCancelListener
     * stores null and clears it.
     */
    fun setOnMonthChangedListener(monthChangedListener: MonthChangedListener?) {
        if (monthChangedListener != null) {
            this.onMonthChanged = monthChangedListener
        }
    }

    fun setOnDateListener(dateSetListener: DateSetListener) {
        this._onDateSet = dateSetListener
    }


    fun setOnCancelListener(cancelListener: CancelListener?) {
        this._onCancel = cancelListener
    }

    fun setTitle(text: String?) {
        if (text != null) {
            // Null or blank text, including text made only of control characters, is ignored.
            // Otherwise the untrimmed text is shown, and it must parse as an integer for
            // getYearFromTitle.
            val isValid = text.trim { it <= ' ' }
            if (isValid.isNotEmpty()) {
                (findCachedViewById(R.id.title) as SCMTextView).text = text
            }
        }
    }
}
