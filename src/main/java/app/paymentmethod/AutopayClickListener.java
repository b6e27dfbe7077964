/*
 * Handles two clicks on the payment method screen. Kind 0 reloads the payment method list. Any
 * other kind closes the keyboard and asks the autopay view model to load with the screen's billing
 * session.
 */
package app.paymentmethod;

import android.view.View;

import app.billing.AutoPayViewModel;
import checks.Preconditions;
import app.billing2.BillingSession;

public final class AutopayClickListener implements View.OnClickListener {
   public final int kind;
   public final PaymentMethodFragment screen;

   public AutopayClickListener(PaymentMethodFragment screen, int kind) {
      this.kind = kind;
      this.screen = screen;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
      case 0: {
         PaymentMethodFragment screen = this.screen;
         Preconditions.checkParameterNotNull(screen, "this$0");
         screen.refreshPaymentMethods();
         break;
      }
      default: {
         PaymentMethodFragment screen = this.screen;
         Preconditions.checkParameterNotNull(screen, "this$0");
         screen.dismissKeyboard();
         AutoPayViewModel viewModel = screen.viewModel;
         // An unset view model ends the click with an exception, so loadAutopay is never reached
         // without a model.
         if (viewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
         }
         // The BillingSession built here is discarded and not passed to the request.
         if (screen.billingSession == null) {
            new BillingSession();
         }
         viewModel.loadAutopay(screen.billingSession);
      }
      }

   }
}
