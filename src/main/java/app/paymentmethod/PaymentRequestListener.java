/*
 * Runs once the card detail form passes validation. It copies the inputs, the make-default
 * checkbox and the logged-in user id into the host's paymentMethodData, then branches on the
 * host's action and subAction. Action 1 updates the method through CardDetailFragment, sends an
 * update request built here, or asks before deleting. Action 2 either updates the method or hands
 * the filled data back to the target fragment and the action listener. Each later step reads and
 * extends that same shared paymentMethodData object.
 */
package app.paymentmethod;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import maintenance.UserAccount;
import app.account3.AccountInfo;
import checks.Preconditions;
import app.common.ScmAlertDialog;
import app.common.SessionManager;
import app.inputs.ValidatedTextInput;
import app.listeners.SyncListener;
import app.auth.BaseRepository;
import app.password.PasswordValidator;
import payment.PaymentClient;
import app.payment.PaymentMethod;
import app.payment2.PaymentViewModel;
import app.billing2.BillingSession;
import app.session.AccountStore;

import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.sus.scm_cosd.R;

import java.util.HashMap;
import java.util.List;

public final class PaymentRequestListener implements PasswordValidator.ValidationListener {
   public final CardDetailFragment host;

   public PaymentRequestListener(CardDetailFragment host) {
      this.host = host;
   }

   @Override
   public void onValidationFailed(List<String> errors) {
      Preconditions.checkParameterNotNull(errors, "errors");
   }

   @Override
   public void onValidationSuccess(List<String> values) {
      Preconditions.checkParameterNotNull(values, "values");
      this.host.dismissKeyboard();
      CardDetailFragment host = this.host;
      PaymentMethod data = host.paymentMethodData;
      // Card number, cardholder and expiry take each input's filtered text, and each input is read
      // only when present.
      ValidatedTextInput input = host.cardNumberInput;
      Object text;
      if (input != null) {
         text = input.getFilteredText();
      } else {
         text = null;
      }

      data.cardNumber = String.valueOf(text);
      data = host.paymentMethodData;
      input = host.cardHolderInput;
      if (input != null) {
         text = input.getFilteredText();
      } else {
         text = null;
      }

      data.nickname = String.valueOf(text);
      data = host.paymentMethodData;
      input = host.expiryInput;
      if (input != null) {
         text = input.getFilteredText();
      } else {
         text = null;
      }

      data.setExpiryDate(String.valueOf(text));
      data = host.paymentMethodData;
      // The cvv input is stored in bankAddress, using its unfiltered getText rather than the
      // filtered text.
      input = host.cvvInput;
      if (input != null) {
         text = input.getText();
      } else {
         text = null;
      }

      data.bankAddress = String.valueOf(text);
      data = host.paymentMethodData;
      CheckBox checkBox = (SCMCheckBox) host._$_findCachedViewById(R.id.cbMakeDefaultMethod);
      boolean checked;
      // A missing checkbox counts as unchecked, so isPrimary is false.
      if (checkBox != null && checkBox.isChecked()) {
         checked = true;
      } else {
         checked = false;
      }

      data.isPrimary = checked;
      data = host.paymentMethodData;
      SessionManager session = SessionManager.INSTANCE;
      UserAccount account = SessionManager.getLoginData();
      String userId;
      if (account != null) {
         userId = account.getUserId();
      } else {
         userId = null;
      }

      // Without login data or a user id this throws before any request or dialog, with the fields
      // above already written.
      Preconditions.checkNotNull(userId);
      data.notes = userId;
      // Actions other than 1 and 2 stop after filling the data.
      switch (this.host.action) {
      case 1:
         this.host.dismissKeyboard();
         host = this.host;
         // SubAction 3 updates through the fragment's own helper, 4 builds the card profile update
         // here, and 5 asks for delete confirmation; other values do nothing.
         switch (host.subAction) {
         case 3:
            CardDetailFragment.copyInputsToData(host);
            CardDetailFragment.updatePaymentMethod(this.host);
            break;
         case 4:
            CardDetailFragment.copyInputsToData(host);
            host = this.host;
            host.dismissKeyboard();
            PaymentViewModel viewModel = host.viewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("viewModel");
               throw null;
            }
            PaymentMethod paymentData = host.paymentMethodData;
            Preconditions.checkParameterNotNull(paymentData, "allPaymentMethodData");
            AccountInfo currentAccount = AccountStore.getCurrentAccount();
            String accountNumber;
            // Each account field falls back to an empty string when there is no current account or
            // the value is null, so these three arguments are never null.
            if (currentAccount == null || (accountNumber = currentAccount.getAccountNumber()) == null) {
               accountNumber = "";
            }
            currentAccount = AccountStore.getCurrentAccount();
            String customerNumber;
            if (currentAccount == null || (customerNumber = currentAccount.getCustomerNumber()) == null) {
               customerNumber = "";
            }
            currentAccount = AccountStore.getCurrentAccount();
            String accountUserId;
            if (currentAccount == null || (accountUserId = currentAccount.getUserId()) == null) {
               accountUserId = "";
            }
            PaymentClient client = viewModel.getPaymentService();
            HashMap<String, Object> params = new HashMap<>();
            // The card's brand is sent as customerRefNum and also forms the last segment of the
            // request path below.
            params.put("customerRefNum", paymentData.brand);
            client.buildCardPayload(accountUserId, customerNumber, accountNumber, paymentData, params);
            // The request is tagged UPDATE_PAYMENT_METHOD_TAG and targets the card profile path
            // ending in the brand.
            BaseRepository.makeRequest(client,
                  new StringBuilder("https://payments.example/PaymentAdapter/api/Profile/Card/")
                  .append(paymentData.brand).toString(), "UPDATE_PAYMENT_METHOD_TAG", params, null, null, false, false, 0,
                  null, false, false, 2040, null);
            break;
         case 5:
            // Confirm before permanently deleting the payment method.
            ScmAlertDialog.DialogHelper helper = ScmAlertDialog.helper;
            String message = host.getLocalizedString(R.string.ML_Permanent_del_pay);
            FragmentActivity activity = this.host.getActivity();
            Preconditions.checkNotNull(activity);
            String title = this.host.getLocalizedString(R.string.ML_Confirmation);
            String negative = this.host.getLocalizedString(R.string.ML_Efficiency_No);
            String positive = this.host.getLocalizedString(R.string.ML_EFFICIENCY_Yes);
            // Nothing is deleted at this point. The Yes button hands off to
            // DatePickerClickListener with kind 3, and No has no listener attached.
            ScmAlertDialog.DialogHelper.show(helper, message, activity, title, false, positive, new DatePickerClickListener(this.host, 3), negative, null, null, null, false, 1928);
         }
         break;
      case 2:
         Bundle arguments = this.host.getArguments();
         int moduleFrom;
         if (arguments != null) {
            // With no arguments moduleFrom is 0, and Bundle.getInt also gives 0 for a missing key,
            // so only an explicit 1 takes the update path.
            moduleFrom = arguments.getInt("com.pelnelio.scm.MODULE_FROM");
         } else {
            moduleFrom = 0;
         }

         if (moduleFrom == 1) {
            CardDetailFragment.copyInputsToData(this.host);
            CardDetailFragment.updatePaymentMethod(this.host);
         } else {
            host = this.host;
            // The brand name goes into addressId, the field that CardNumberFormatter reads back in
            // edit mode to pick the card type.
            host.paymentMethodData.setAddressId(host.cardType);
            CardDetailFragment.copyInputsToData(this.host);
            host = this.host;
            host.paymentMethodData.isDefaultBilling = ((SCMCheckBox) host._$_findCachedViewById(R.id.cbRememberMe)).isChecked();
            host = this.host;
            data = host.paymentMethodData;
            Preconditions.checkParameterNotNull(data, "paymentMethodData");
            Intent intent = new Intent();
            intent.putExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA", data);
            Fragment target = host.getTargetFragment();
            if (target != null) {
               // Result code -1 is Activity.RESULT_OK, and the filled data travels in the intent
               // extra.
               target.onActivityResult(host.getTargetRequestCode(), -1, intent);
            }

            host = this.host;
            // The action listener gets the same object after the target fragment does, and either
            // one may be absent.
            SyncListener listener = host.actionListener;
            if (listener != null) {
               listener.onEvent(host.paymentMethodData);
            }
         }
      }

   }
}
