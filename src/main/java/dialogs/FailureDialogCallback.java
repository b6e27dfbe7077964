/*
 * Implements the validation callback with an empty body, so calling onValidate changes no state.
 */
package dialogs;

import app.forms.ValidationCallback;

/**
 * The callback of a failure dialog (SuccessDialogFragment showing a failed request): closing it
 * needs nothing more.
 */
public final class FailureDialogCallback implements ValidationCallback {

    @Override
    public void onValidate() {
    }
}
