package app.clicks;

import java.util.List;

import app.password.PasswordValidator;

/**
 * Saves preferences only after validation passes; failures are left to the validator's own
 * display.
 */
public final class TimezoneCallback implements PasswordValidator.ValidationListener {
    public final QuietHoursFragment owner;

    @Override
    public void onValidationFailed(List<String> errors) {
        t6.e_2.h(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        t6.e_2.h(values, "values");
        this.owner.savePreferences();
    }

    public TimezoneCallback(QuietHoursFragment owner) {
        super();
        this.owner = owner;
    }
}
