/*
 * Receives the outcome of the password form's validation. Failure is ignored. Success either
 * submits the new password through the dialog's updatePassword or shows an alert that the new
 * password matches the current one.
 */
package app.passwordui;

import androidx.fragment.app.FragmentActivity;

import app.common.ScmAlertDialog;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;

import java.util.List;

import checks.Preconditions;

public final class PasswordChangeCallback implements PasswordValidator.ValidationListener {
    public final ChangePasswordDialog dialog;

    public PasswordChangeCallback(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Errors are not shown here; the list is only checked for null.
     */
    @Override
    public void onValidationFailed(List<String> errors) {
        Preconditions.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Preconditions.checkNotNullParameter(values, "values");
        // The update runs only when more than two values arrive and the first two differ; e.g.
        // ["a", "b", "b"] submits, while ["a", "a", "a"] or any list of two or fewer values leads
        // to the alert.
        if (values.size() > 2 && !Preconditions.areEqual(values.get(0), values.get(1))) {
            ValidatedTextInput currentField = this.dialog.currentPasswordField;
            Preconditions.checkNotNull(currentField);

            String filteredText = currentField.getFilteredText();
            ChangePasswordDialog changePasswordFrag = this.dialog;
            ValidatedTextInput newField = changePasswordFrag.newPasswordField;
            Preconditions.checkNotNull(newField);

            // Passes the filtered field texts, new password first and current password second.
            changePasswordFrag.updatePassword(newField.getFilteredText(), filteredText);
            return;
        }
        FragmentActivity activity = this.dialog.getActivity();
        // The alert is skipped when the dialog is no longer attached to an activity.
        if (activity != null) {
            ScmAlertDialog.DialogHelper.showDialog(ScmAlertDialog.helper, "New Password should not match your current password. Please check and try again.", activity, null, false,
                    null, null, null, null, null, null, false, 2044);
        }
    }
}
