package app.filter;

import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stores a month pick as a date in the compare sheet.
 */
public final class MonthChangeListener implements MonthPicker.MonthChangedListener {
    public final UsageCompareSheet owner;

    public MonthChangeListener(UsageCompareSheet sheet) {
        this.owner = sheet;
    }

    @Override
    public void onMonthChanged(int selectedMonth, int selectedYear) {
        Calendar calendar = Calendar.getInstance();
        // The day is set to the first of the month before YEAR and MONTH, so the date cannot roll over
        // into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, selectedYear);
        calendar.set(Calendar.MONTH, selectedMonth);
        UsageCompareSheet sheet = this.owner;
        Date time = calendar.getTime();
        sheet.selectedDate = time;
    }
}
