/*
 * Saves a bank payment method once the bank detail form passes validation. It first copies the
 * form's inputs into the fragment's shared paymentMethodData. If the two account number entries
 * differ, it shows a confirmation dialog and stops. Otherwise the fragment's action and subAction
 * choose the outcome. With action 1 it updates through the view model, sends a bank profile
 * request directly, or deletes. With action 2 it either updates through the view model or hands
 * the filled data back to the target fragment and the payment listener.
 */
package app.paymentmethod;

import android.os.Bundle;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.sus.scm_cosd.R;

import app.auth.ApiClient;
import app.chooser.BankOption;
import app.common.ScmAlertDialog;
import app.listeners.SyncListener;
import app.password.PasswordValidator;
import app.payment.PaymentMethod;
import app.payment2.PaymentViewModel;
import strings.StringResolver;
import payment.PaymentClient;
import app.account3.AccountInfo;
import session.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class PaymentMethodSaveCallback implements PasswordValidator.ValidationListener {

    public final BankDetailFragment fragment;

    public PaymentMethodSaveCallback(BankDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        checks.Preconditions.checkNotNullParameter(values, "values");
        // Each read falls back to null when its input is absent, and String.valueOf turns that
        // null into the text "null", which is what gets stored.
        fragment.paymentMethodData.phone = String.valueOf(fragment.maskedRoutingField != null ? fragment.maskedRoutingField.getText() : null);
        fragment.paymentMethodData.zipCode = String.valueOf(fragment.accountHolderField != null ? fragment.accountHolderField.getText() : null);
        fragment.paymentMethodData.bankHolderName = String.valueOf(fragment.bankNameField != null ? fragment.bankNameField.getText() : null);
        // subAction 3 takes the account number from the plain field and subAction 4 from the
        // masked one; any other subAction leaves accountNumber as it was.
        int i = fragment.subAction;
        if (i == 3) {
            fragment.paymentMethodData.accountNumber = String.valueOf(fragment.accountNumberField != null ? fragment.accountNumberField.getText() : null);
        } else if (i == 4) {
            fragment.paymentMethodData.accountNumber = String.valueOf(fragment.maskedAccountNumberField != null ? fragment.maskedAccountNumberField.getText() : null);
        }
        // This replaces the raw routing text stored in phone above with the filtered text, so the
        // filtered form is what gets saved.
        fragment.paymentMethodData.phone = String.valueOf(fragment.maskedRoutingField != null ? fragment.maskedRoutingField.getFilteredText() : null);
        BankOption selectedBank = fragment.selectedBank;
        String bankCode;
        // With no selected bank, or a bank whose value is null, the code "1" is stored instead.
        if (selectedBank == null || (bankCode = selectedBank.value) == null) {
            bankCode = "1";
        }
        fragment.paymentMethodData.setSecondaryPhone(bankCode);
        CheckBox defaultBox = (SCMCheckBox) fragment._$_findCachedViewById(R.id.cbMakeDefaultMethod);
        // A missing checkbox counts as unchecked.
        fragment.paymentMethodData.isPrimary = defaultBox != null && defaultBox.isChecked();
        // The two account number entries must match unless subAction is 4. For example, "123456"
        // against "123465" shows the confirm dialog and returns before anything is saved or sent.
        // Two absent inputs both read "null" and so pass.
        if (!String.valueOf(fragment.maskedAccountNumberField != null ? fragment.maskedAccountNumberField.getText() : null).equals(String.valueOf(fragment.accountNumberField != null ? fragment.accountNumberField.getText() : null)) && fragment.subAction != 4) {
            String message = StringResolver.getLabel(R.string.ML_BILLING_Header_ConfirmBankNumberMsg);
            FragmentActivity activity = fragment.getActivity();
            checks.Preconditions.checkNotNull(activity);
            ScmAlertDialog.DialogHelper.showDialog(ScmAlertDialog.helper, message, activity, null, false, null, null, null, null, null, null, false, 2044);
            return;
        }
        int i2 = fragment.action;
        // Under action 1 the address id is reset to "0" and the loader shown, and then subAction
        // picks the request.
        if (i2 == 1) {
            fragment.paymentMethodData.setAddressId("0");
            fragment.showLoader();
            int i3 = fragment.subAction;
            // subAction 3 updates through the view model, with no second argument.
            if (i3 == 3) {
                BankDetailFragment.Companion.copyFieldsToData(fragment);
                PaymentViewModel paymentViewModel = fragment.viewModel;
                if (paymentViewModel != null) {
                    paymentViewModel.updatePaymentMethod(fragment.paymentMethodData, null);
                    return;
                } else {
                    checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            if (i3 == 4) {
                BankDetailFragment.Companion.copyFieldsToData(fragment);
                PaymentViewModel paymentViewModel2 = fragment.viewModel;
                if (paymentViewModel2 == null) {
                    checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                PaymentMethod paymentMethod = fragment.paymentMethodData;
                checks.Preconditions.checkNotNullParameter(paymentMethod, "allPaymentMethodData");
                // Each session value defaults to an empty string when there is no account info or
                // the field is null. The account info is fetched again for each of the three
                // values.
                AccountInfo user = SessionManager.getAccountInfo();
                String userId;
                if (user == null || (userId = user.getUserId()) == null) {
                    userId = "";
                }
                AccountInfo user1 = SessionManager.getAccountInfo();
                String utilityAccountNumber;
                if (user1 == null || (utilityAccountNumber = user1.getUtilityAccountNumber()) == null) {
                    utilityAccountNumber = "";
                }
                AccountInfo user2 = SessionManager.getAccountInfo();
                String accountNumber;
                if (user2 == null || (accountNumber = user2.getAccountNumber()) == null) {
                    accountNumber = "";
                }
                PaymentClient paymentService = paymentViewModel2.getPaymentService();
                Objects.requireNonNull(paymentService);
                // The request body starts with the method's brand as CustomerRefNum, the payload
                // builder adds the user and account values, and the same brand ends the request
                // path. The request is tagged UPDATE_PAYMENT_METHOD_TAG.
                HashMap<String, Object> params = new HashMap<>();
                params.put("CustomerRefNum", paymentMethod.brand);
                paymentService.buildBankPayload(userId, utilityAccountNumber, accountNumber, paymentMethod, params);
                ApiClient.sendRequest(paymentService,
                        "https://payments.example/PaymentAdapter/api/Profile/Bank/" + paymentMethod.brand,
                        "UPDATE_PAYMENT_METHOD_TAG", params, null, null, false, false, 0,
                        null, false, false, 2040, null);
                return;
            }
            // subAction 5 deletes the method as held, without the copy step the other two
            // subActions run.
            if (i3 == 5) {
                PaymentViewModel paymentViewModel3 = fragment.viewModel;
                if (paymentViewModel3 != null) {
                    paymentViewModel3.deletePaymentMethod(fragment.paymentMethodData);
                    return;
                } else {
                    checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        } else if (i2 == 2) {
            Bundle arguments = fragment.getArguments();
            // Missing arguments, or a missing MODULE_FROM key, read as 0, so only an explicit 1
            // takes the view model update path.
            if ((arguments != null ? arguments.getInt("com.pelnelio.scm.MODULE_FROM") : 0) == 1) {
                BankDetailFragment.Companion.copyFieldsToData(fragment);
                fragment.showLoader();
                PaymentViewModel v = fragment.viewModel;
                if (v != null) {
                    v.updatePaymentMethod(fragment.paymentMethodData, null);
                    return;
                } else {
                    checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            // Otherwise nothing is sent from here. The data is marked as a BANK type with address
            // id "0", and the remember checkbox sets isDefaultBilling.
            fragment.paymentMethodData.setAddressId("0");
            fragment.paymentMethodData.paymentType = "BANK";
            fragment.paymentMethodData.bankHolderName = String.valueOf(fragment.bankNameField != null ? fragment.bankNameField.getText() : null);
            BankDetailFragment.Companion.copyFieldsToData(fragment);
            // cbRememberMeBank is read without a null check, so the layout must contain it
            // whenever this branch runs.
            fragment.paymentMethodData.isDefaultBilling = ((SCMCheckBox) fragment._$_findCachedViewById(R.id.cbRememberMeBank)).isChecked();
            // The result goes to the target fragment first. Then the payment listener, if one is
            // set, receives the same data object.
            fragment.sendResultToTarget();
            SyncListener syncListener = fragment.paymentListener;
            if (syncListener != null) {
                syncListener.onEvent(fragment.paymentMethodData);
            }
        }
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        checks.Preconditions.checkNotNullParameter(errors, "errors");
    }
}
