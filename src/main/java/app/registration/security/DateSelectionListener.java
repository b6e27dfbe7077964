/*
 * Receives the confirmed choice of a Material date picker for a calendar cell. It formats the
 * selected day with the pattern dd/MM/yyyy, saves the result as the form's response and shows the
 * saved value in the row's input.
 */
package app.registration.security;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.scm.application.GlobalAccess;

import checks.Preconditions;
import bh.RegistrationForm;
import app.inputs.ValidatedTextInput;
import app.common.DateUtils;

import java.util.Date;

public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener {
    public final RegistrationForm registrationData;
    public final CalendarCellAdapter.CalendarModule module;
    public final ValidatedTextInput contentView;

    @Override
    public final void onPositiveButtonClick(Object obj) {
        RegistrationForm registrationForm = this.registrationData;
        CalendarCellAdapter.CalendarModule calendarModule = this.module;
        ValidatedTextInput validatedTextInput = this.contentView;
        // For a single-date picker the selection arrives as a boxed Long of milliseconds since the
        // epoch, and the unboxing below needs it non-null.
        Long selection = (Long) obj;
        Preconditions.checkNotNullParameter(registrationForm, "$registrationData");
        Preconditions.checkNotNullParameter(calendarModule, "this$0");
        Preconditions.checkNotNullParameter(validatedTextInput, "$itemContentView");
        Preconditions.checkNotNullValue(selection, "it");
        long longValue = selection;
        Preconditions.checkNotNullParameter("Date String = " + new Date(longValue), "msg");
        Preconditions.checkNotNull(GlobalAccess.instance);
        long selectedMillis = selection;
        Date date = new Date(selectedMillis);
        // DateUtils does the formatting with the fixed pattern dd/MM/yyyy, so the stored response
        // always uses that day, month, year order.
        registrationForm.setResponse("", DateUtils.INSTANCE.formatDate(date, "dd/MM/yyyy"));
        // The field is filled from the form's first response after saving, so it shows what the
        // form now holds instead of the local string.
        validatedTextInput.setText(registrationForm.getFirstResponse().value);
    }

    public DateSelectionListener(RegistrationForm registrationForm, CalendarCellAdapter.CalendarModule calendarModule, ValidatedTextInput validatedTextInput) {
        this.registrationData = registrationForm;
        this.module = calendarModule;
        this.contentView = validatedTextInput;
    }
}
