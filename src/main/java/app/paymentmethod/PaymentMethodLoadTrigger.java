/*
 * Retry hook for the no-connection dialog on the choose payment method screen. A retry reloads the
 * payment details only when the failed request carried GET_PAYMENT_METHOD_TAG; any other tag is
 * ignored.
 */
package app.paymentmethod;

import checks.Preconditions;
import maintenance2.NoConnectionDialog;
import app.response2.ResultEvent;

public final class PaymentMethodLoadTrigger implements NoConnectionDialog.RetryListener {
   public final ChoosePaymentMethodFragment host;
   public final ResultEvent event;

   public PaymentMethodLoadTrigger(ChoosePaymentMethodFragment host, ResultEvent event) {
      this.host = host;
      this.event = event;
   }

   @Override
   public void onRetry() {
      ChoosePaymentMethodFragment host = this.host;
      String tag = this.event.tag;
      if (Preconditions.areEqual(tag, "GET_PAYMENT_METHOD_TAG")) {
         host.loadPaymentDetails();
      }
   }
}
