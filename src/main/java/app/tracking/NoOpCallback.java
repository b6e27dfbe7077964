/*
 * A ValidationCallback whose onCallback deliberately does nothing.
 */
package app.tracking;

import app.forms.ValidationCallback;

public final class NoOpCallback implements ValidationCallback {
    @Override
    public void onCallback() {
    }
}
