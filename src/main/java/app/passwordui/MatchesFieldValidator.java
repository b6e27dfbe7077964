/*
 * Confirmation check: a value is valid only when it equals the current text of the dialog's new
 * password field.
 */
package app.passwordui;

import app.input.InputResult;
import app.inputs.ValidatedTextInput;

import checks.Preconditions;

public final class MatchesFieldValidator extends InputResult {
    public final ChangePasswordDialog dialog;

    public MatchesFieldValidator(ChangePasswordDialog dialog, String initialValue) {
        super(initialValue);
        this.dialog = dialog;
    }

    @Override
    public boolean isValid(String currentValue) {
        return !isInvalid(currentValue);
    }

    public boolean isInvalid(String currentValue) {
        // A null value counts as valid, since isInvalid returns false for it.
        if (currentValue == null) {
            return false;
        }
        ValidatedTextInput newPasswordField = this.dialog.newPasswordField;
        Preconditions.checkNotNull(newPasswordField);
        // Compares against String.valueOf of the field text, e.g. "abc1" against "abc1" is valid
        // and "abc1" against "abc2" is not.
        if (Preconditions.areEqual(currentValue, String.valueOf(newPasswordField.getText()))) {
            return false;
        }
        return true;
    }
}
