/*
 * A listener that holds its fragment and a kind. A click with kind 1 goes back from the fragment's
 * activity, and any other kind does nothing.
 */
package app.billing.ui;

import android.app.Activity;
import android.view.View;

/**
 * OK on the budget screen's alerts; kind 1: the budget data could not be loaded, so the screen is
 * left (back) as it has nothing to show.
 */
public final class BudgetAlertListener implements View.OnClickListener {
    public final BudgetMyBillFragment fragment;
    public final int kind;

    public BudgetAlertListener(BudgetMyBillFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            Activity activity = fragment.getActivity();
            // getActivity is null once the fragment is detached, and then the click is simply
            // ignored.
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }
}
