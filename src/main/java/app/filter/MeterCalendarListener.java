/*
 * Records the day picked in a CalendarView as the UsageCompareSheet's selectedDate.
 */
package app.filter;

import android.widget.CalendarView;

import java.util.Calendar;
import java.util.Date;

public final class MeterCalendarListener implements CalendarView.OnDateChangeListener {
    public final UsageCompareSheet owner;

    public MeterCalendarListener(UsageCompareSheet sheet) {
        this.owner = sheet;
    }

    @Override
    public final void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        UsageCompareSheet sheet = this.owner;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Only year, month (0-based) and day are set, so the Date keeps the current time of day.
        Date time = calendar.getTime();
        sheet.selectedDate = time;
    }
}
