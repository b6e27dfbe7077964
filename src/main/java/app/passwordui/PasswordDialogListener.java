/*
 * Retry handler for the no-connection dialog: when the event's tag is "SET_PASSWORD_TAG", it
 * repeats updatePassword with the dialog's stored new and current passwords; any other tag is
 * ignored.
 */
package app.passwordui;

import app.response2.ResultEvent;

import maintenance2.NoConnectionDialog;

import checks.Preconditions;

public final class PasswordDialogListener implements NoConnectionDialog.RetryListener {
    public final ResultEvent event;
    public final ChangePasswordDialog dialog;

    public PasswordDialogListener(ResultEvent event, ChangePasswordDialog dialog) {
        this.event = event;
        this.dialog = dialog;
    }

    @Override
    public void onRetry() {
        if (Preconditions.areEqual(this.event.tag, "SET_PASSWORD_TAG")) {
            ChangePasswordDialog changePasswordFrag = this.dialog;
            String newPassword = changePasswordFrag.newPassword;
            changePasswordFrag.updatePassword(newPassword, changePasswordFrag.currentPassword);
        }
    }
}
