/*
 * Validation callback that does nothing when validation finishes.
 */
package app.message;

import app.forms.ValidationCallback;

public final class NoOpCallback2 implements ValidationCallback {
   @Override
   public void onValidated() {
   }
}
