/*
 * Validation callback whose onValidated does nothing.
 */
package app.efficiency2;

import app.forms.ValidationCallback;

/**
 * Callback that does nothing
 */
public final class NoOpPauseHandler implements ValidationCallback {

    @Override
    public void onValidated() {
    }
}
