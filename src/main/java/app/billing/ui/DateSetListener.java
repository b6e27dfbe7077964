/*
 * Writes a date chosen in a platform DatePickerDialog into a validated text input as
 * month/day/year.
 */
package app.billing.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.inputs.ValidatedTextInput;
import checks.Preconditions;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Object contentView;

    /**
     * The kind argument is taken, but only the content view is kept.
     */
    public DateSetListener(Object contentView, int kind) {
        this.contentView = contentView;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The stored object must be a ValidatedTextInput, or the cast throws when a date is set.
        ValidatedTextInput input = (ValidatedTextInput) this.contentView;
        Preconditions.checkNotNullParameter(input, "$itemContentView");
        Preconditions.checkNotNullParameter(datePicker, "datePicker");
        // No zero padding is added; for example, month 2 and day 7 give "3/7/" and then the year.
        StringBuilder strBuilder = new StringBuilder();
        // The picker reports months from 0.
        strBuilder.append(month + 1);
        strBuilder.append('/');
        strBuilder.append(dayOfMonth);
        strBuilder.append('/');
        strBuilder.append(year);
        input.setText(strBuilder.toString());
    }
}
