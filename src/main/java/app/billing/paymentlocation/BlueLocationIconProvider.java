/*
 * Each clustered item must be a PaymentLocation, since it is cast before the same blue location
 * drawable is returned as its icon.
 */
package app.billing.paymentlocation;

import app.cluster.ClusterIconProvider;

import com.sus.scm_cosd.R;

import app.account.model.PaymentLocation;

public final class BlueLocationIconProvider implements ClusterIconProvider {
    @Override
    public int getIconResource(com.google.maps.android.clustering.ClusterItem item) {
        PaymentLocation paymentLocation = (PaymentLocation) item;

        return R.drawable.blue_location;
    }
}
