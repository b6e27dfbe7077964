/*
 * Click listener tied to the payment method screen; kind 0 serves as the button action of the
 * update confirmation dialog in PaymentObserver and reloads the screen's payment method list.
 */
package app.paymentmethod;

import android.view.View;

import checks.Preconditions;

public final class ConfirmListener implements View.OnClickListener {
   public final int kind;
   public final PaymentMethodFragment screen;

   public ConfirmListener(PaymentMethodFragment screen, int kind) {
      this.kind = kind;
      this.screen = screen;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
      case 0:
         PaymentMethodFragment screen = this.screen;
         Preconditions.checkParameterNotNull(screen, "this$0");
         screen.refreshPaymentMethods();
         break;
      default:
         Preconditions.checkParameterNotNull(this.screen, "this$0");
      }

   }
}
