/*
 * When the no-connection dialog's retry fires, the stored event's title is passed again to the
 * search fragment's onResultReceived, which repeats the handling that failed.
 */
package app.billing.paymentlocation;

import app.response2.ResultEvent;

import maintenance2.NoConnectionDialog;

public final class LocationDataRefreshListener implements NoConnectionDialog.RetryListener {
    public final PaymentLocationSearchFragment fragment;
    public final ResultEvent payload;

    public LocationDataRefreshListener(PaymentLocationSearchFragment fragment, ResultEvent payload) {
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public void onRetry() {
        fragment.onResultReceived(payload.title);
    }
}
