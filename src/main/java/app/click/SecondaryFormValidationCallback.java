/*
 * Validation listener for the dialog's single-field path, used when the field has validation. A
 * passing text field submits the dialog's result, and a failure does nothing here beyond the null
 * check.
 */
package app.click;

import checks.Preconditions;
import app.password.PasswordValidator;
import java.util.List;

public final class SecondaryFormValidationCallback implements PasswordValidator.ValidationListener {

    public final SingleTextFieldDialogFragment owner;

    public SecondaryFormValidationCallback(final SingleTextFieldDialogFragment owner) {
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
