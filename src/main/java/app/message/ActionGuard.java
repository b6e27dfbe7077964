/*
 * Input check for the new-message form that ignores the typed text and passes only once the
 * fragment has an address chosen.
 */
package app.message;

import app.input.InputResult;

public final class ActionGuard extends InputResult {
   public final NewMessageFragment fragment;

   public ActionGuard(NewMessageFragment fragment, String text) {
      super(text);
      this.fragment = fragment;
   }

   @Override
   public boolean isValid(String input) {
      return this.fragment.selectedAddress != null;
   }
}
