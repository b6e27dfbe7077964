/*
 * Holds what a retry needs (the screen that owns the request, the failed result and a kind) and
 * acts on it when the action is tapped.
 */
package app.common;

import android.view.View;

import app.billing.ui.BudgetMyBillFragment;
import app.response2.ResultEvent;

/**
 * "Retry" on the snackbar shown after a request failed for want of a connection: sends the failed
 * request again by its tag. kind 2: the budget screen.
 */
public final class RetryActionListener implements View.OnClickListener {
    public final Object owner;
    public final ResultEvent event;
    public final int kind;

    public RetryActionListener(Object owner, ResultEvent event, int kind) {
        this.owner = owner;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only kind 2 does anything. For that kind, owner must be a BudgetMyBillFragment, or the
        // cast throws ClassCastException.
        if (kind == 2) {
            ((BudgetMyBillFragment) owner).handleEvent(event.tag);
        }
    }
}
