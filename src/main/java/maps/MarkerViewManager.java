/*
 * Routes Google Maps marker clicks and info-window clicks to listeners kept in per-group
 * MarkerInfo records, found through the entries map from each marker to its record. MarkerInfo is
 * an inner class, so its removeAll edits the same entries map that removeMarker and the click
 * callbacks read.
 */
package maps;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MarkerViewManager implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.InfoWindowAdapter {

    public final GoogleMap events;
    public final Map<Marker, MarkerInfo> entries = new HashMap<>();

    public MarkerViewManager(GoogleMap events) {
        // allocated and discarded, never stored
        new HashMap<>();
        this.events = events;
    }

    /**
     * Removes only a marker whose record still lists it; an unknown marker, or one its record no
     * longer holds, leaves the map untouched and returns false.
     */
    public boolean removeMarker(Marker marker) {
        MarkerInfo info = entries.get(marker);
        boolean removed = false;
        if (info != null && info.markers.remove(marker)) {
            removed = true;
            entries.remove(marker);
            marker.remove();
        }
        return removed;
    }


    /**
     * Returning null lets Google Maps draw its default info window and then ask getInfoContents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        MarkerInfo info = entries.get(marker);
        return null;
    }

    /**
     * A null result makes Google Maps fall back to its default info-window contents.
     */
    @Override
    public View getInfoContents(Marker marker) {
        MarkerInfo info = entries.get(marker);
        return null;
    }

    /**
     * Without a record or listener this returns false, so Google Maps runs its default
     * marker-click behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        MarkerInfo entry = entries.get(marker);
        boolean result = false;
        if (entry != null && entry.secondaryListener != null) {
            result = entry.secondaryListener.onMarkerClick(marker);
        }
        return result;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        MarkerInfo info = entries.get(marker);
        if (info != null && info.primaryListener != null) {
            info.primaryListener.onInfoWindowClick(marker);
        }

    }

    public class MarkerInfo {
       public final Set<Marker> markers = new HashSet<>();
        public GoogleMap.OnInfoWindowClickListener primaryListener;
        public GoogleMap.OnMarkerClickListener secondaryListener;

        /**
         * The loop removes markers only from entries and the map, and the set is cleared
         * afterwards, so the set is never modified while it is being iterated.
         */
        public void removeAll() {
            for (Marker marker : markers) {
                marker.remove();
                entries.remove(marker);
            }
            markers.clear();
        }
    }
}
