/*
 * Retry hook for the no-connection dialog on the card detail screen: a retry simulates a tap on
 * the Next button, so that button's whole click handling runs again.
 */
package app.paymentmethod;

import maintenance2.NoConnectionDialog;
import app.response2.ResultEvent;

import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

public final class NextButtonTrigger implements NoConnectionDialog.RetryListener {
   public final CardDetailFragment host;
   public final ResultEvent event;

   public NextButtonTrigger(CardDetailFragment host, ResultEvent event) {
      this.host = host;
      this.event = event;
   }

   @Override
   public void onRetry() {
      CardDetailFragment host = this.host;
      String tag = this.event.tag;
      ((SCMButton) host._$_findCachedViewById(R.id.btnNext)).performClick();
   }
}
