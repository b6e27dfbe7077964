/*
 * Callback that ignores completion; it is passed where a dialog needs one but nothing should
 * follow.
 */
package app.message;

import app.forms.ValidationCallback;

public final class NoOpCallback implements ValidationCallback {
    @Override
    public void onComplete() {
    }
}
