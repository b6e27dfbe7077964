/*
 * Shows a DatePickerDialog that opens on today's date, limited by the stored min and max dates,
 * and reports the chosen date through the stored listener. With the no-argument constructor the
 * fields stay null: a null min date leaves both limits unset, and a null max date leaves only the
 * maximum unset. Both cases are caught and printed, and the dialog still opens. If building the
 * dialog itself throws, null is returned.
 */
package app.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment {
    public DatePickerDialog.OnDateSetListener listener;
    public Date maxDate;
    public Date minDate;

    public DatePickerFragment() {
    }

    public DatePickerFragment(Date minDate, Date maxDate, DatePickerDialog.OnDateSetListener listener) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        DatePickerDialog datePickerDialog = null;
        try {
            Calendar instance = Calendar.getInstance();
            // Year, month and day come from the current time; Calendar.MONTH is zero-based, which
            // is what DatePickerDialog expects.
            instance.setTimeInMillis(instance.getTimeInMillis());
            int year = instance.get(Calendar.YEAR);
            int month = instance.get(Calendar.MONTH);
            int day = instance.get(Calendar.DAY_OF_MONTH);
            datePickerDialog = new DatePickerDialog(getActivity(), this.listener, year, month, day);
            DatePicker datePicker = datePickerDialog.getDatePicker();
            try {
                datePicker.setMinDate(this.minDate.getTime());
                datePicker.setMaxDate(this.maxDate.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            datePicker.setCalendarViewShown(false);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return datePickerDialog;
    }
}
