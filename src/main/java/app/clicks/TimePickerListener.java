/*
 * Applies a time chosen in a TimePickerDialog to one of the quiet-hours fields. It sets the hour
 * and minute on the given calendar and formats it as "h:mm aa" in the default locale. It then
 * stores that calendar as the fragment's start or stop calendar and shows the upper-cased text in
 * the field. The formatted string also goes into the shared timeInString holder, so the creator
 * can read it after the callback.
 */
package app.clicks;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.inputs.ValidatedTextInput;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final kotlin.jvm.internal.Ref.ObjectRef timeInString;
    public final ValidatedTextInput timeInput;
    public final QuietHoursFragment fragment;

    @Override
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        Calendar calendar = this.calendar;
        kotlin.jvm.internal.Ref.ObjectRef timeInString = this.timeInString;
        ValidatedTextInput timeInput = this.timeInput;
        QuietHoursFragment fragment = this.fragment;
        checks.Preconditions.checkNotNullParameter(timeInString, "$timeInString");
        checks.Preconditions.checkNotNullParameter(fragment, "this$0");
        // A callback that arrives while the picker is not shown on screen is ignored entirely.
        if (picker.isShown()) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            timeInString.element = (new SimpleDateFormat("h:mm aa", Locale.getDefault())).format(calendar.getTime());
            // Any input other than the start field, including null, is treated as the stop field.
            if (checks.Preconditions.areEqual(timeInput, fragment.startTimePicker)) {
                fragment.startCalendar = calendar;
            } else {
                fragment.stopCalendar = calendar;
            }

            if (timeInput != null) {
                String time = (String) timeInString.element;
                if (time == null) {
                    time = "";
                }

                Locale locale = Locale.getDefault();
                checks.Preconditions.checkNotNullExpressionValue(locale, "getDefault()");
                // For example, 21:05 formats as "9:05 PM" in a US locale; upper-casing only
                // changes the text in locales whose am/pm markers are lower case.
                String upperTime = time.toUpperCase(locale);
                checks.Preconditions.checkNotNullExpressionValue(upperTime, "this as java.lang.String).toUpperCase(locale)");
                timeInput.inputLayout.setText(upperTime);
            }
        }

    }

    public TimePickerListener(Calendar calendar, kotlin.jvm.internal.Ref.ObjectRef timeInString, ValidatedTextInput timeInput, QuietHoursFragment fragment) {
        super();
        this.calendar = calendar;
        this.timeInString = timeInString;
        this.timeInput = timeInput;
        this.fragment = fragment;
    }
}
