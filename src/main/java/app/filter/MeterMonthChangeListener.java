package app.filter;

import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stores a month pick as UsageFilterSheet2's selected date.
 */
public final class MeterMonthChangeListener implements MonthPicker.MonthChangedListener {
    public final UsageFilterSheet2 owner;

    public MeterMonthChangeListener(UsageFilterSheet2 sheet) {
        this.owner = sheet;
    }

    @Override
    public void onMonthChanged(int selectedMonth, int selectedYear) {
        Calendar calendar = Calendar.getInstance();
        // The day of month is set to 1 first, so a short month cannot roll into the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, selectedYear);
        calendar.set(Calendar.MONTH, selectedMonth);
        UsageFilterSheet2 sheet = this.owner;
        Date time = calendar.getTime();
        sheet.selectedDate = time;
    }
}
