/*
 * Marks a validation as passed by setting valid on the given ValidationResult. On failure it only
 * checks that the error list is non-null and leaves valid as it was.
 */
package app.efficiency2;

import java.util.List;

import app.password.PasswordValidator;
import checks.Preconditions;
import validation.ValidationResult;

public final class ValidationCallback implements PasswordValidator.ValidationListener {

    public final ValidationResult holder;

    public ValidationCallback(ValidationResult holder) {
        this.holder = holder;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        Preconditions.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Preconditions.checkNotNullParameter(values, "values");
        holder.valid = true;
    }
}
