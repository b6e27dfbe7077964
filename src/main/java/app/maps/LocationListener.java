package app.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Callbacks from a location picker: cancel, dismiss, or a chosen LatLng.
 */
public interface LocationListener {
    void onCancel();

    void onDismiss();

    void onLocationPicked(LatLng latLng);
}
