/*
 * Forwards a retry from a no-connection dialog back to the billing summary screen. onRetry passes
 * the requestTag of the ResultEvent captured at construction to the activity's handleAction.
 */
package app.billing.ui;

import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class BillingSummaryConfirmListener implements NoConnectionDialog.RetryListener {

    public final BillingSummaryActivity activity;
    public final ResultEvent request;

    public BillingSummaryConfirmListener(BillingSummaryActivity activity, ResultEvent request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onRetry() {
        activity.handleAction(this.request.requestTag);
    }
}
