/*
 * ValidationCallback that ignores validation by doing nothing in onValidated.
 */
package app.thermostat2;

import app.forms.ValidationCallback;

public final class NoOpListener implements ValidationCallback {
    public NoOpListener() {
    }

    @Override
    public void onValidated() {
    }
}
