/*
 * Click handler for the change-password dialog. Action 0 validates the current, new and confirm
 * fields together and hands the result to PasswordChangeCallback. Any other action resends the
 * update with the dialog's stored newPassword and currentPassword.
 */
package app.passwordui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.inputs.ValidatedTextInput;
import app.password.PasswordRules;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;

import java.util.ArrayList;

import checks.Preconditions;

public final class SubmitButtonListener implements View.OnClickListener {
    public final int action;
    public final ChangePasswordDialog owner;

    public SubmitButtonListener(ChangePasswordDialog changePasswordFrag, int i) {
        this.action = i;
        this.owner = changePasswordFrag;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ChangePasswordDialog changePasswordFrag = this.owner;
                Preconditions.checkNotNullParameter(changePasswordFrag, "this$0");
                FragmentActivity activity = changePasswordFrag.getActivity();
                // The dialog must be attached to an activity here, because the validator is built
                // from it.
                Preconditions.checkNotNull(activity);
                PasswordValidator passwordValidator = new PasswordValidator(activity, null);
                // The listener is set before validate so that the validation outcome reaches
                // PasswordChangeCallback.
                passwordValidator.listener = new PasswordChangeCallback(changePasswordFrag);
                ArrayList<ValidationBuilder> validationBuilders = new ArrayList<>(0);
                new PasswordRules(false, false, false, false, false, 31);
                // Builders are added in the order current, new, confirm; each field must already
                // exist, so this click only works after the dialog's fields are set up.
                ValidatedTextInput currentField = changePasswordFrag.currentPasswordField;
                Preconditions.checkNotNull(currentField);
                ValidationBuilder currentBuilder = currentField.validationHelper;
                validationBuilders.add(currentBuilder);
                ValidatedTextInput newField = changePasswordFrag.newPasswordField;
                Preconditions.checkNotNull(newField);
                ValidationBuilder newBuilder = newField.validationHelper;
                validationBuilders.add(newBuilder);
                ValidatedTextInput confirmField = changePasswordFrag.confirmPasswordField;
                Preconditions.checkNotNull(confirmField);
                ValidationBuilder confirmBuilder = confirmField.validationHelper;
                validationBuilders.add(confirmBuilder);
                passwordValidator.validate(validationBuilders);
                return;
            default:
                ChangePasswordDialog passwordDialog = this.owner;
                Preconditions.checkNotNullParameter(passwordDialog, "this$0");
                String newPassword = passwordDialog.newPassword;
                // Makes the same call as the retry path in PasswordDialogListener.
                passwordDialog.updatePassword(newPassword, passwordDialog.currentPassword);
                return;
        }
    }
}
