/*
 * Reacts to an alert on/off switch by writing the checked state into one of the MeterLimit flags
 * and enabling or disabling the paired text input. Switching off also empties that input.
 */
package comparison;

import android.widget.CompoundButton;

import checks.Preconditions;
import app.inputs.ValidatedTextInput;
import app.usage.MeterLimit;

public final class AlertSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MeterLimit alertData;
    public final ValidatedTextInput icvDailyLimit;

    public AlertSwitchListener(MeterLimit alertData, ValidatedTextInput icvDailyLimit) {
        this.alertData = alertData;
        this.icvDailyLimit = icvDailyLimit;
    }

    /**
     * When the two-argument constructor is used, type stays 0. Only the value 1 selects the
     * monthly flag; any other value writes the daily flag.
     */
    public int type; /* 0: daily limit, 1: monthly limit */ public AlertSwitchListener(MeterLimit alertData, ValidatedTextInput input, int type) { this(alertData, input); this.type = type; }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MeterLimit alertData = this.alertData;
        ValidatedTextInput icvDailyLimit = this.icvDailyLimit;
        Preconditions.checkParameterNotNull(alertData, "$alertData");
        Preconditions.checkParameterNotNull(icvDailyLimit, "$icvDailyLimit");
        if (type == 1) alertData.monthLimitEnabled = isChecked; else alertData.dayLimitEnabled = isChecked;
        icvDailyLimit.editText.setEnabled(isChecked);
        // Only unchecking clears the text, so switching back on re-enables an empty field.
        if (!isChecked) {
            icvDailyLimit.setText("");
        }
    }
}
