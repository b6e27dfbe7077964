package app.passwordui;

import app.common.ViewUtilsKt;
import app.input.InputResult;
import app.password.PasswordRules;

import checks.Preconditions;

/**
 * Flags the new password when it fails PasswordRules, is empty after filtering, or equals the
 * current password.
 */
public final class NewPasswordValidator extends InputResult {
    public final ChangePasswordDialog dialog;

    public NewPasswordValidator(ChangePasswordDialog dialog, String initialValue) {
        super(initialValue);
        this.dialog = dialog;
    }

    @Override
    public boolean isValid(String currentValue) {
        return !isInvalid(currentValue);
    }

    public boolean isInvalid(String currentValue) {
        boolean stringIsEmpty;
        // A missing field gives the text "null", which is then checked against the rules.
        boolean isContainPasswordParam = new PasswordRules(false, false, false, false, false, 31).isValid(
                String.valueOf(this.dialog.newPasswordField != null ? this.dialog.newPasswordField.getFilteredText() : null));

        if (isContainPasswordParam) {
            String newPasswordText = null;
            if (this.dialog.newPasswordField != null) {
                newPasswordText = this.dialog.newPasswordField.getFilteredText();
            }
            if (ViewUtilsKt.hasValue(newPasswordText)) {
                if (currentValue != null) {
                    Preconditions.checkNotNull(this.dialog.currentPasswordField);
                    // A new password equal to the current password's text counts as invalid, so
                    // only a value that differs passes.
                    if (Preconditions.areEqual(currentValue, String.valueOf(this.dialog.currentPasswordField.getText()))) {

                        stringIsEmpty = true;
                        return stringIsEmpty;
                    }
                }
                stringIsEmpty = false;
                return stringIsEmpty;
            }
        }
        stringIsEmpty = true;
        return stringIsEmpty;
    }
}
