/*
 * Retry callback for the no-connection dialog: on retry it passes the stored event's name to the
 * fragment's handleEvent, so GET_FOOTPRINT reloads and SEARCH_FOOTPRINT searches again.
 */
package app.footprint3;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class FootPrintEventListener implements NoConnectionDialog.RetryListener {
   public final FootPrintFragment fragment;
   public final ResultEvent event;

   public FootPrintEventListener(FootPrintFragment fragment, ResultEvent event) {
      this.fragment = fragment;
      this.event = event;
   }

   @Override
   public void onRetry() {
      this.fragment.handleEvent(this.event.eventName);
   }
}
