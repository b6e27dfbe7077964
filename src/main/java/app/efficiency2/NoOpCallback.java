/*
 * A ValidationCallback whose completion callback does nothing.
 */
package app.efficiency2;

import app.forms.ValidationCallback;

public final class NoOpCallback implements ValidationCallback {
    @Override
    public void onComplete() {
    }
}
