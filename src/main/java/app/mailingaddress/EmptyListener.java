/*
 * A validation callback whose completion handler does nothing.
 */
package app.mailingaddress;

import app.forms.ValidationCallback;

public final class EmptyListener implements ValidationCallback {
    @Override
    public void onComplete() {
    }
}
