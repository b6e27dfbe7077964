/*
 * Validation callback whose onValidated does nothing, for callers needing a listener.
 */
package app.ixneren;

import app.forms.ValidationCallback;

public final class NoOpCallback implements ValidationCallback {

    @Override
    public void onValidated() {
    }
}
