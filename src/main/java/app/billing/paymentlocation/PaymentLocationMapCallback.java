/*
 * PaymentLocationMapFragment implements this callback; its updateMarkers fits the camera to
 * locations when the flag is true and to markers otherwise.
 */
package app.billing.paymentlocation;

import java.util.ArrayList;

import app.account.model.PaymentLocation;

public interface PaymentLocationMapCallback {
    public void updateMarkers(boolean unused,
                                  ArrayList<PaymentLocation> locations, ArrayList<PaymentLocation> markers);

}
