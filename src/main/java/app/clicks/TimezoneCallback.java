/*
 * Listener for the start-time validation that ActionClickListener starts: success saves the
 * fragment's preferences, and failure is only null-checked and otherwise ignored.
 */
package app.clicks;

import java.util.List;

import app.password.PasswordValidator;

public final class TimezoneCallback implements PasswordValidator.ValidationListener {
    public final QuietHoursFragment owner;

    @Override
    public void onValidationFailed(List<String> errors) {
        checks.Preconditions.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        checks.Preconditions.checkNotNullParameter(values, "values");
        this.owner.savePreferences();
    }

    public TimezoneCallback(QuietHoursFragment owner) {
        super();
        this.owner = owner;
    }
}
