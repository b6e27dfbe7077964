/*
 * When the no-connection dialog's retry fires, passes the stored event's payload back to the
 * presenter's handleEvent, repeating the request that needed a connection.
 */
package app.billing.ui;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class RecurringDeleteCallback implements NoConnectionDialog.RetryListener {
    public final BudgetMyBillFragment presenter;
    public final ResultEvent request;

    public RecurringDeleteCallback(BudgetMyBillFragment autoPayPresenter, ResultEvent event) {
        this.presenter = autoPayPresenter;
        this.request = event;
    }

    @Override
    public void onRetry() {
        this.presenter.handleEvent(this.request.payload);
    }
}
