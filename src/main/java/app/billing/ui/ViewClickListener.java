/*
 * Handles two clicks on the pre-login payment screen, chosen by type. Type 0 calls onBack on the
 * fragment's callback2. Any other value clears the stored payment method, hides the keyboard and
 * asks the billing view model for pre-login authorization using the account and phone numbers
 * typed so far. callback2 and viewModel must be initialized before their click; either input field
 * may be absent.
 */
package app.billing.ui;

import android.view.View;

import app.account.model.DonationRequest;
import app.billing.BillingPaymentViewModel;
import callbacks.ActionCallback;
import app.inputs.ValidatedTextInput;
import checks.Preconditions;

public final class ViewClickListener implements View.OnClickListener {
    // selects which click action this listener performs
    public final int type;

    public final PreLoginPaymentsFragment fragment;

    public ViewClickListener(PreLoginPaymentsFragment preLoginPaymentsFragment, int type) {
        this.type = type;
        this.fragment = preLoginPaymentsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // This is the phone number's fallback when phoneNumberField is null, matching the empty
        // account-number fallback below.
        String str = "";
        switch (this.type) {
            case 0:
                PreLoginPaymentsFragment this$0 = this.fragment;
                Preconditions.checkNotNullParameter(this$0, "this$0");
                ActionCallback actionCallback = this$0.callback2;
                if (actionCallback != null) {
                    actionCallback.onBack();
                    return;
                } else {
                    Preconditions.throwUninitializedPropertyAccessException("callBack");
                    throw null;
                }
            default:
                PreLoginPaymentsFragment this$02 = this.fragment;
                Preconditions.checkNotNullParameter(this$02, "this$0");
                DonationRequest donationRequest = this$02.paymentData;
                if (donationRequest != null) {
                    // Clearing the method first means the request starts without an earlier chosen
                    // payment method; a null paymentData is skipped.
                    donationRequest.paymentMethod = null;
                }
                this$02.dismissKeyboard();
                BillingPaymentViewModel billingPaymentViewModel = this$02.viewModel;
                if (billingPaymentViewModel == null) {
                    Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                ValidatedTextInput validatedTextInput = this$02.accountNumberField;
                // Both values passed on are the fields' filtered text, or empty strings when a
                // field is absent, so the view model never receives null here.
                String string = validatedTextInput != null ? validatedTextInput.getFilteredText() : "";
                ValidatedTextInput validatedTextInput2 = this$02.phoneNumberField;
                if (validatedTextInput2 != null) {
                    str = validatedTextInput2.getFilteredText();
                }
                billingPaymentViewModel.requestPreLoginAuth(string, str);
                return;
        }
    }
}
