/*
 * Writes the time chosen in a TimePickerDialog into a ValidatedTextInput, formatted with a
 * caller-supplied pattern in the default locale. Only the hour and minute of the given Calendar
 * are changed, so its other fields carry into the formatted text.
 */
package dynamicform2;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.inputs.ValidatedTextInput;
import checks.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener{
    
    /**
     * Shared with the creator and changed on each accepted selection, so the creator's calendar
     * also ends up holding the chosen hour and minute.
     */
    public final Calendar calendar;
    public final String timeFormat;
    public final ValidatedTextInput itemContentView;

    public TimeSetListener(Calendar calendar, String timeFormat, ValidatedTextInput itemContentView) {

        this.calendar = calendar;
        this.timeFormat = timeFormat;
        this.itemContentView = itemContentView;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar = this.calendar;
        String $timeFormat = this.timeFormat;
        ValidatedTextInput $itemContentView = this.itemContentView;
        Preconditions.checkNotNullParameter($timeFormat, "$timeFormat");
        Preconditions.checkNotNullParameter($itemContentView, "$itemContentView");
        // The choice is applied only while the picker view is shown; otherwise the callback
        // changes nothing.
        if (timePicker.isShown()) {
            // Date fields are left unchanged.
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            // For example, pattern "hh:mm a" with hourOfDay 21 and minute 5 gives "09:05 PM". The
            // upper-casing below matters for patterns or locales that produce lower-case letters.
            SimpleDateFormat sdf = new SimpleDateFormat($timeFormat, Locale.getDefault());
            String time = sdf.format(calendar.getTime());
            String newTime = time;
            if (newTime == null) {
                newTime = "";
            }
            Locale locale = Locale.getDefault();
            Preconditions.checkNotNullExpressionValue(locale, "getDefault()");
            String upperTime = newTime.toUpperCase(locale);
            Preconditions.checkNotNullExpressionValue(upperTime, "this as java.lang.String).toUpperCase(locale)");
            String time1 = upperTime;
            // The text goes straight to the wrapper's inputLayout rather than through
            // ValidatedTextInput.setText.
            $itemContentView.inputLayout.setText(time1);
        }
    }

}
