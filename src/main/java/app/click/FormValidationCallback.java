/*
 * Validation listener for the dialog's two-field path, where the password and text fields are
 * checked together. Success submits the dialog's result, and failure does nothing beyond the null
 * check.
 */
package app.click;

import checks.Preconditions;
import app.password.PasswordValidator;
import java.util.List;

public final class FormValidationCallback implements PasswordValidator.ValidationListener {

    public final SingleTextFieldDialogFragment owner;

    public FormValidationCallback(final SingleTextFieldDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Preconditions.checkNotNullParameter(values, "values");
        owner.submitResult();
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        Preconditions.checkNotNullParameter(errors, "errors");
    }
}
