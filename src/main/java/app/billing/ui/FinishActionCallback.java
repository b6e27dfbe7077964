/*
 * Closes the activity that hosts the budget fragment when the validation callback fires, and does
 * nothing once the fragment has no activity.
 */
package app.billing.ui;

import android.app.Activity;

import app.forms.ValidationCallback;

public final class FinishActionCallback implements ValidationCallback {
    public final BudgetMyBillFragment fragment;

    public FinishActionCallback(BudgetMyBillFragment budgetMyBillFragment) {
        this.fragment = budgetMyBillFragment;
    }

    @Override
    public void onValidate() {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
