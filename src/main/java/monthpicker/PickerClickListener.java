/*
 * Dispatches a button tap by the value of which. Values other than 0 and 1 do nothing, and OK also
 * does nothing when no date-set listener is set. stepYear changes the title, the adapter's year
 * and the month range together.
 */
package monthpicker;

import android.view.View;

import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;

/**
 * MonthPicker's buttons: which 0 is OK (the date-set listener is told), 1 is next (the year after
 * the title's year). The back button (app.click2.ClickDispatcher case 7) steps through stepYear too.
 */
public final class PickerClickListener implements View.OnClickListener {
    public final MonthPicker picker;
    public final int which;

    public PickerClickListener(MonthPicker picker, int which) {
        this.picker = picker;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 0: {
                MonthPicker.DateSetListener listener = picker.get_onDateSet();
                if (listener != null) {
                    listener.onDateSet();
                }
                break;
            }
            case 1:
                stepYear(picker, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the year delta away from the title's year, within the picker's min and max year; the
     * max year opens up to the current month, the min year from the month gap on.
     */
    public static void stepYear(MonthPicker picker, int delta) {
        MonthPicker.Companion range = MonthPicker.Companion;
        int year = picker.getYearFromTitle() + delta;
        // An out-of-range year ends here with nothing changed, for example when the title is at
        // the max year and delta is 1.
        if (year < range.getMinYear() || year > range.getMaxYear()) {
            return;
        }
        picker.setTitle(String.valueOf(year));
        MonthViewAdapter adapter = picker.get_monthViewAdapter();
        // The adapter's year must follow the title, so its selected-month check compares against
        // the page now shown.
        adapter.year = year;
        // For example, with max year 2024 and current month 5, months 0..5 can be picked on the
        // 2024 page; a year in between gets all of 0..11.
        if (year == range.getMaxYear()) {
            picker.setMonthRange(0, range.getCurrentMonth());
        } else if (year == range.getMinYear()) {
            picker.setMonthRange(range.getMonthGap(), 11);
        } else {
            picker.setMonthRange(0, 11);
        }
        adapter.notifyDataSetChanged();
    }
}
