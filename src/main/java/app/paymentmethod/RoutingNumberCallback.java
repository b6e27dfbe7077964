/*
 * Runs after the routing number input passes validation. When the routing entry and its masked
 * confirmation differ, outside subAction 4, it clears the confirmation and shows a dialog.
 * Otherwise it shows the loader and requests bank routing details for the filtered routing number,
 * in the user's language.
 */
package app.paymentmethod;

import androidx.fragment.app.FragmentActivity;

import app.auth.ApiClient;
import app.common.ScmAlertDialog;
import app.password.PasswordValidator;
import app.payment2.PaymentViewModel;
import strings.StringResolver;
import payment.PaymentClient;
import session.SessionManager;

import com.sus.scm_cosd.R;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class RoutingNumberCallback implements PasswordValidator.ValidationListener {

    public final BankDetailFragment fragment;

    public RoutingNumberCallback(BankDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        checks.Preconditions.checkNotNullParameter(values, "values");
        // For example, "123456789" against "123456780" clears the confirmation field, shows the
        // dialog and stops here. subAction 4 skips the comparison entirely.
        if (!String.valueOf(fragment.routingField != null ? fragment.routingField.getText() : null).equals(String.valueOf(fragment.maskedRoutingField != null ? fragment.maskedRoutingField.getText() : null)) && fragment.subAction != 4) {
            if (fragment.maskedRoutingField != null) {
                fragment.maskedRoutingField.setText("");
            }
            String message = StringResolver.getLabel(R.string.ML_ACCOUNT_lbl_ConfirmRoutingMsg);
            FragmentActivity activity = fragment.getActivity();
            checks.Preconditions.checkNotNull(activity);
            ScmAlertDialog.DialogHelper.showDialog(ScmAlertDialog.helper, message, activity, null, false, null, null, null, null, null, null, false, 2044);
            return;
        }
        // The loader is shown only once the entries agree, just before the request is built.
        fragment.showLoader();
        PaymentViewModel paymentViewModel = fragment.viewModel;
        if (paymentViewModel == null) {
            checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // If the masked field is absent, an empty routing number is sent.
        String fieldText = fragment.maskedRoutingField != null ? fragment.maskedRoutingField.getFilteredText() : "";
        PaymentClient paymentService = paymentViewModel.getPaymentService();
        Objects.requireNonNull(paymentService);
        HashMap<String, Object> params = new HashMap<>();
        // The language code comes from stored preferences and defaults to "EN". The request is
        // tagged GET_ROUTING_NUMBER.
        params.put("Languagecode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        params.put("RoutingNumber", fieldText);
        ApiClient.getRequest(paymentService, "https://billing-api.example/API/Billing/GetBankRouting", "GET_ROUTING_NUMBER", params, null,
                null, false, false, 0, null, false, false, 2040, null);
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        checks.Preconditions.checkNotNullParameter(errors, "errors");
    }
}
