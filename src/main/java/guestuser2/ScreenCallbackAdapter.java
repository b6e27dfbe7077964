/*
 * Password-validation listener for the invite screen: on success it updates the loaded guest user,
 * or sends a new invitation when none is loaded.
 */
package guestuser2;

import checks.Preconditions;

import java.util.List;

import app.password.PasswordValidator;

public final class ScreenCallbackAdapter implements PasswordValidator.ValidationListener {
    public final InviteUserFragment screen;

    public ScreenCallbackAdapter(InviteUserFragment screenCallback) {
        this.screen = screenCallback;
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Preconditions.checkNotNullParameter(values, "values");
        // A non-null guestUser means the screen is editing an existing guest rather than inviting
        // one.
        if (screen.guestUser != null) {
            screen.updateGuestUserDetail();
        } else {
            screen.inviteGuestUser();
        }
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        Preconditions.checkNotNullParameter(errors, "errors");
    }
}
