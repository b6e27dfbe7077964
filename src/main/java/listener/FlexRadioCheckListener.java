/*
 * Places a marker and moves the camera once a detail screen's map has loaded. The location is read
 * from a static field of the screen class that kind selects, and the target is cast to that class
 * to move the camera.
 */
package listener;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.footprint3.FootPrintDetailFragment;
import outage.list.OutageDetailFragment;

/**
 * Runs once a detail screen's map has loaded: kind 2 is the footprint detail screen, 3 the outage
 * detail screen. A marker goes on the screen's location and the camera moves there; with no
 * location the map is left as it is.
 */
public final class FlexRadioCheckListener implements GoogleMap.OnMapLoadedCallback {
    public final Object target;
    public final GoogleMap map;
    public final int kind;

    public FlexRadioCheckListener(Object target, GoogleMap map, int kind) {
        this.target = target;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public void onMapLoaded() {
        // Any kind other than 2, not only 3, takes the outage branch.
        if (kind == 2) {
            // The location comes from a static field, so every instance of the screen shares it.
            LatLng location = FootPrintDetailFragment.location;
            if (location != null) {
                // The marker is added before the camera moves, and both are skipped when the
                // location is null.
                map.addMarker(new MarkerOptions().position(location));
                ((FootPrintDetailFragment) target).updateCamera(map, location, 15.0f, false);
            }
        } else {
            LatLng location = OutageDetailFragment.mapLocation;
            if (location != null) {
                map.addMarker(new MarkerOptions().position(location));
                ((OutageDetailFragment) target).moveCamera(map, location, 15.0f, false);
            }
        }
    }
}
