/*
 * Validation callback whose onValidate does nothing when it is called.
 */
package app.billing.ui;

import app.forms.ValidationCallback;

public final class EmptyCallback implements ValidationCallback {
    @Override
    public void onValidate() {
    }
}
