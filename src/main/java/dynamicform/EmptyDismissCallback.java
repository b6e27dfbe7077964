/*
 * No-op validation callback, used where a dismiss listener is required.
 */
package dynamicform;

import app.forms.ValidationCallback;

public final class EmptyDismissCallback implements ValidationCallback {

    /**
     * Does nothing.
     */
    @Override
    public void onValidate() {}

}
