/*
 * Observes values for the payment method screen and hides its loader first in both kinds. After a
 * default-method update, the screen either shows a confirmation dialog whose button reloads the
 * list through ConfirmListener, or reloads straight away. A loaded list replaces the screen's
 * paymentMethods in place, and when that list is empty another fetch starts for the session
 * account.
 */
package app.paymentmethod;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.account3.AccountInfo;
import checks.Preconditions;
import app.common.ScmAlertDialog;
import strings.StringResolver;
import app.payment.PaymentMethod;
import app.payment2.PaymentViewModel;
import session.SessionManager;

import com.sus.scm_cosd.R;

import java.util.List;

// Kind 0 handles the result of a default-method update, any other kind the loaded payment method list.
public final class PaymentObserver implements Observer {
   public final int kind;
   public final PaymentMethodFragment screen;

   public PaymentObserver(PaymentMethodFragment screen, int kind) {
      this.kind = kind;
      this.screen = screen;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
      case 0: {
         PaymentMethodFragment screen = this.screen;
         String message = (String) value;
         Preconditions.checkParameterNotNull(screen, "this$0");
         screen.hideLoader();
         // isLoading picks the path. True shows the updated message and leaves the reload to the
         // dialog button; false reloads without a message.
         if (screen.isLoading) {
            ScmAlertDialog.DialogHelper helper = ScmAlertDialog.helper;
            String text = StringResolver.getLabel(R.string.ML_Default_Payment_Method_updated);
            FragmentActivity activity = screen.requireActivity();
            Preconditions.checkExpressionNotNull(activity, "requireActivity()");
            ScmAlertDialog.DialogHelper.show(helper, text, activity, null, false, null, new ConfirmListener(screen, 0), null, null, null, null, false, 2012);
         } else {
            screen.refreshPaymentMethods();
         }
         break;
      }
      default: {
         PaymentMethodFragment screen = this.screen;
         List list = (List) value;
         Preconditions.checkParameterNotNull(screen, "this$0");
         screen.hideLoader();
         // Clear then addAll keeps the same list object, so anything holding a reference to
         // paymentMethods sees the new contents.
         screen.paymentMethods.clear();
         screen.paymentMethods.addAll(list);
         // Only an empty result leads to a new request, and only when a session account exists;
         // otherwise the empty list stands.
         if (screen.paymentMethods.size() <= 0) {
            screen.dismissKeyboard();
            AccountInfo account = SessionManager.getAccountInfo();
            if (account != null) {
               PaymentViewModel paymentViewmodel = screen.paymentMethodViewModel;
               if (paymentViewmodel == null) {
                  Preconditions.throwUninitialized("paymentViewmodel");
                  throw null;
               }
               paymentViewmodel.getPaymentMethods(account.getUserId(), account.getUtilityAccountNumber(), account.getAccountNumber(), screen.billingSession);
            }
         }
      }
      }

   }
}
