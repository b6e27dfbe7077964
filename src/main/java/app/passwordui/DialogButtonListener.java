/*
 * Click handler for the change-password dialog's buttons, where each button gets its own instance
 * and action number.
 */
package app.passwordui;

import android.view.View;

import checks.Preconditions;

/**
 * Action 0 closes the dialog. Any other action passes the new password to the listener.
 */
public final class DialogButtonListener implements View.OnClickListener {
    /**
     * Fixed at construction; onClick switches on it to choose between dismissing the dialog and
     * notifying the listener.
     */
    public final int action;
    public final ChangePasswordDialog owner;

    public DialogButtonListener(ChangePasswordDialog changePasswordFrag, int i) {
        this.action = i;
        this.owner = changePasswordFrag;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                androidx.fragment.app.DialogFragment dialog = this.owner;
                Preconditions.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            default:
                ChangePasswordDialog changePasswordFrag = this.owner;
                Preconditions.checkNotNullParameter(changePasswordFrag, "this$0");
                // With no listener set the click does nothing; otherwise the listener receives the
                // stored newPassword and the dialog itself.
                ChangePasswordDialog.PasswordChangeListener passwordChangeListener = changePasswordFrag.passwordChangeListener;
                if (passwordChangeListener != null) {
                    passwordChangeListener.onPasswordChanged(changePasswordFrag.newPassword, changePasswordFrag);
                    return;
                }
                return;
        }
    }
}
