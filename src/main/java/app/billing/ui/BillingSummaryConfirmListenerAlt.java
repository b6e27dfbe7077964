/*
 * Retry hook for a no-connection dialog. It keeps a billing summary activity and a ResultEvent,
 * and onRetry calls that activity's handleAction with the event's requestTag.
 */
package app.billing.ui;

import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class BillingSummaryConfirmListenerAlt implements NoConnectionDialog.RetryListener {

    public final BillingSummaryActivity activity;
    public final ResultEvent request;

    public BillingSummaryConfirmListenerAlt(BillingSummaryActivity activity, ResultEvent request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onRetry() {
        activity.handleAction(this.request.requestTag);
    }
}
