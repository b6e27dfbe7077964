/*
 * Applies a view model result to its screen by kind. Kind 11 stores the routing lookup on
 * BankDetailFragment and refreshes the bank name; kind 18 hands the value to ObserverDispatcher,
 * whose default branch treats it as a failed request.
 */
package app.observers;

import androidx.lifecycle.Observer;

import app.payment.BankRoutingInfo;
import app.paymentmethod.BankDetailFragment;

/**
 * LiveData observer of a screen's view model results; kind picks the branch and the target must be
 * the type that branch casts to. Kind 11: the bank found for the routing number typed on the bank
 * details form, whose name fills the bank name field.
 */
public final class EventObserver implements Observer<Object> {

    public final Object target;
    public final int kind;

    public EventObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Only kinds 11 and 18 act; any other kind does nothing.
        if (kind == 11) {
            BankDetailFragment fragment = (BankDetailFragment) target;
            fragment.dismissDialog();
            fragment.bankInfo = (BankRoutingInfo) value;
            fragment.updateBankName();
        } else if (kind == 18) {
            // FootPrintFragment's failed requests, shown as the other screens' failed requests.
            new ObserverDispatcher(target, kind).onChanged(value);
        }
    }
}
