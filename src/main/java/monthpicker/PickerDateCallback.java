/*
 * Bridges the adapter's month tap to the picker: the year is read from the title, so it is
 * whichever year page was on show, and the listener gets the values just stored.
 */
package monthpicker;

import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;

/**
 * A month tapped in MonthPicker's list: the picker keeps the month and the title's year and tells
 * its month-changed listener.
 */
public final class PickerDateCallback {
    public final MonthPicker picker;

    public PickerDateCallback(MonthPicker picker) {
        this.picker = picker;
    }

    public void onDateSelected(int month) {
        picker.setMonth(month);
        picker.setYear(picker.getYearFromTitle());
        MonthPicker.MonthChangedListener listener = picker.getOnMonthChanged();
        if (listener != null) {
            listener.onMonthChanged(picker.getMonth(), picker.getYear());
        }
    }
}
