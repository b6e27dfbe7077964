package app.forms;

import android.content.Context;

import checks.Preconditions;

import app.password.PasswordValidator;
import app.password.ValidationBuilder;

import app.validation.ValidationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class that can be extended to validate a view.
 * - runValidation will run the validation of the given rules
 * - validate will validate the rules provided by getRules and return whether they passed
 */
public abstract class FormValidator {
    // Set to true when the last validation reported errors, false when it passed.
    public boolean valid = false;

    /**
     * Supplies the rules that validate(Context) checks; runValidation ignores it and uses its own
     * arguments.
     */
    public abstract List<ValidationBuilder> getRules();

    /**
     * Runs the given rules only for their effect on valid; nothing is returned, so callers read
     * valid afterwards.
     */
    public final void runValidation(Context context, ValidationBuilder... builders) {
        final ArrayList<ValidationBuilder> rules = new ArrayList<>();
        for (final ValidationBuilder builder : builders) {
            rules.add(builder);
        }

        // A fresh validator per call, so listeners from earlier runs never fire into this one.
        final PasswordValidator validator = new PasswordValidator(context, null);
        validator.listener = new PasswordValidator.ValidationListener() {
            @Override
            public void onValidationSuccess(List<String> values) {
                Preconditions.checkNotNullParameter(values, "values");
                // Inverted on purpose by the code as it stands: success leaves valid false, and
                // the field comment above describes this.
                valid = false;
            }

            @Override
            public void onValidationFailed(List<String> errors) {
                Preconditions.checkNotNullParameter(errors, "errors");
                valid = true;
            }
        };
        // The rules are copied into a list because validate takes a List, not varargs.
        validator.validate(rules);
    }

    /**
     * Returns true only if the success callback ran; result starts from its default, which is the
     * answer if neither callback fires.
     */
    public final boolean validate(Context context) {
        final ValidationResult result = new ValidationResult();
        final PasswordValidator validator = new PasswordValidator(context, null);
        validator.listener = new PasswordValidator.ValidationListener() {
            @Override
            public void onValidationSuccess(List<String> values) {
                Preconditions.checkNotNullParameter(values, "values");
                valid = false;
                // The result is read right after validate returns, so this relies on the listener
                // being called synchronously.
                result.value = true;
            }

            @Override
            public void onValidationFailed(List<String> errors) {
                Preconditions.checkNotNullParameter(errors, "errors");
                valid = true;
                result.value = false;
            }
        };
        validator.validate(getRules());
        return result.value;
    }
}
