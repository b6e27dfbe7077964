/*
 * No-op validation callback: onComplete accepts the completion notice and performs no work.
 */
package app.tracking;

import app.forms.ValidationCallback;

public final class EmptyPushListener implements ValidationCallback {

    @Override public void onComplete() {
        // do nothing
    }
}
