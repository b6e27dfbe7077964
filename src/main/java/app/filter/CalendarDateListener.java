/*
 * Stores the day picked in a CalendarView as a Date on the owning sheet. Kind 0 casts the owner to
 * UsageFilterSheet and any other kind to UsageFilterSheet2, so the kind given to the constructor
 * must match the sheet's real type or the cast throws ClassCastException.
 */
package app.filter;

import android.widget.CalendarView;

import app.ui.StatusBarDialogFragment;

import java.util.Calendar;
import java.util.Date;

public final class CalendarDateListener implements CalendarView.OnDateChangeListener {
    public final int kind;
    public final Object owner;

    public CalendarDateListener(StatusBarDialogFragment sheet, int i) {
        this.kind = i;
        this.owner = sheet;
    }

    @Override
    public final void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        switch (this.kind) {
            case 0: {
                UsageFilterSheet sheet = (UsageFilterSheet) this.owner;
                Calendar calendar = Calendar.getInstance();
                // Month is 0-based, so 0 is
                // January. The time of day stays at the current time.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Only year, month and day are replaced, so the clock time stays as it is now:
                // picking day 15 of month 2 at 09:30 gives March 15 at 09:30.
                Date time = calendar.getTime();
                sheet.selectedDate = time;
                return;
            }
            default: {
                UsageFilterSheet2 sheet = (UsageFilterSheet2) this.owner;
                UsageFilterSheet2.Companion companion = UsageFilterSheet2.Companion;
                Calendar calendar = Calendar.getInstance();
                // Same date building as kind 0, so both sheet types get the current time of day.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                Date time = calendar.getTime();
                sheet.selectedDate = time;
                return;
            }
        }
    }
}
