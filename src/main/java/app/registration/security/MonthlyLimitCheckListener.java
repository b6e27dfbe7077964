/*
 * Ties a checkbox to the monthly usage limit. Each check change records the state on the
 * MeterLimit, enables or disables the limit input, and clears its text when unchecked.
 */
package app.registration.security;

import android.widget.CompoundButton;

import app.forms.FormValidator;
import app.inputs.ValidatedTextInput;
import app.usage.MeterLimit;
import checks.Preconditions;

public final class MonthlyLimitCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Stored as Object and cast on each event; the value must be a MeterLimit at runtime even
     * though the constructor takes a FormValidator.
     */
    public final Object alertData;
    public final Object icvMonthlyLimit;

    public MonthlyLimitCheckListener(FormValidator alertData, Object icvMonthlyLimit, int i) {
        this.alertData = alertData;
        this.icvMonthlyLimit = icvMonthlyLimit;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MeterLimit meterLimit = (MeterLimit) this.alertData;
        ValidatedTextInput validatedTextInput = (ValidatedTextInput) this.icvMonthlyLimit;
        Preconditions.checkParameterNotNull(meterLimit, "$alertData");
        Preconditions.checkParameterNotNull(validatedTextInput, "$icvMonthlyLimit");
        meterLimit.monthLimitEnabled = isChecked;
        validatedTextInput.inputLayout.setEnabled(isChecked);
        if (!isChecked) {
            validatedTextInput.setText("");
        }
    }
}
