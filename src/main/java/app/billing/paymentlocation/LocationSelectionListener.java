/*
 * Turns a tap on a row of the outage-style location list into navigation: the tapped
 * PaymentLocation is null-checked, then packed by PaymentLocationDetailFragment.newInstance into a
 * Bundle and sent to the list fragment's host under PAYMENT_LOCATION_DETAIL.
 */
package app.billing.paymentlocation;

import app.billing.ui2.OutageListAdapter;

import app.account.model.PaymentLocation;

import checks.Preconditions;

import analytics.AnalyticsTracker;

public final class LocationSelectionListener implements OutageListAdapter.OutageClickListener {
    public final PaymentLocationListFragment fragment;

    public LocationSelectionListener(PaymentLocationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOutageSelected(PaymentLocation location) {
        Preconditions.checkParameter(location, "location");
        AnalyticsTracker host = fragment.getFragmentCommListener();
        // With no host attached the tap is ignored.
        if (host != null) {
            host.navigateTo("PAYMENT_LOCATION_DETAIL", PaymentLocationDetailFragment.newInstance(location));
        }
    }
}
