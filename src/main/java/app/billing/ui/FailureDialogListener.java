/*
 * Stateless, with an empty onValidated, so any instance can be used and reused.
 */
package app.billing.ui;

import app.forms.ValidationCallback;

/**
 * Close action of the failure dialog shown when loading the bill for payment fails: closing it
 * only dismisses the dialog, nothing else runs.
 */
public final class FailureDialogListener implements ValidationCallback {
    @Override
    public void onValidated() {}
}
