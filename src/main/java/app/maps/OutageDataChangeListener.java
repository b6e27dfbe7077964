/*
 * One call with the target coordinates; how the camera moves is left to the implementing screen.
 */
package app.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A map screen that can move its camera to a place picked elsewhere (the outage list).
 */
public interface OutageDataChangeListener {
    void moveToLatLng(LatLng latLng);
}
