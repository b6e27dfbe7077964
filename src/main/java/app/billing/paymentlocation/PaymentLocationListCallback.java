package app.billing.paymentlocation;

import java.util.ArrayList;

import app.account.model.PaymentLocation;

/**
 * Implemented by PaymentLocationListFragment to show search results in its list.
 */
public interface PaymentLocationListCallback {
    /**
     * Shows locations; null shows the fragment's full list again.
     */
    void refreshLocations(ArrayList<PaymentLocation> locations);
}
