/*
 * Handles two payment-method actions on the first text-to-pay step, chosen by mode. Mode 0 only
 * notifies the navigator through onDataReceived. Any other mode starts a payment-method screen for
 * a result with request code 1001. When a session is logged in, that is the manage screen, which
 * is given the currently selected method; otherwise it is the new-method screen.
 */
package app.billing.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import app.common.SessionManager;
import com.pelnelio.scm.application.callback.ActionCallback;
import checks.Preconditions;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;

public final class PaymentMethodClickListener implements View.OnClickListener {
    /**
     * 0 notifies the navigator; every other value opens a payment-method screen.
     */
    public final int mode;
    public final TextToPayStepOneFragment fragment;

    public PaymentMethodClickListener(TextToPayStepOneFragment textToPayStepOneFragment, int i10) {
        this.mode = i10;
        this.fragment = textToPayStepOneFragment;
    }

    @Override
    public final void onClick(View v10) {
        switch (mode) {
            case 0: {
                TextToPayStepOneFragment fragment = this.fragment;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                ActionCallback callback = fragment.navigator;
                if (callback != null) {
                    callback.onDataReceived();
                }
                return;
            }
            default: {
                TextToPayStepOneFragment fragment = this.fragment;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                // Logged-in sessions get the manage screen, which is passed the current selection;
                // all others get the new-method screen, which is passed null in that position.
                if (SessionManager.isLoggedIn()) {
                    ManagePaymentMethodActivity.Companion companion = ManagePaymentMethodActivity.companion;
                    FragmentActivity activity = fragment.getActivity();
                    Preconditions.checkNotNull(activity);
                    // Starting the activity from the fragment, not the activity, sends the 1001
                    // result back to this fragment.
                    fragment.startActivityForResult(companion.newIntent(activity,
                            ManagePaymentMethodActivity.Companion.createArguments(companion, fragment.selectedPaymentMethod, 2, 0, 0, 0, false, 60)), 1001);
                } else {
                    NewPaymentMethodActivity.Companion companion = NewPaymentMethodActivity.Companion;
                    FragmentActivity activity = fragment.getActivity();
                    Preconditions.checkNotNull(activity);
                    fragment.startActivityForResult(companion.createIntent(activity,
                            NewPaymentMethodActivity.Companion.buildArgumentsFor$default(companion, null, 2, 0, 0, 0, 0, null, 124)), 1001);
                }
                return;
            }
        }
    }
}
