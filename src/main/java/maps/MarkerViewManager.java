package maps;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mapcore.MarkerEvents;
import mapmodel.MapMarker;

public class MarkerViewManager implements MarkerEvents.InfoWindowListener, MarkerEvents.MarkerClickListener, MarkerEvents.InfoWindowAdapter {

    public final MarkerEvents events;
    public final Map<MapMarker, MarkerInfo> entries = new HashMap<>();

    public MarkerViewManager(MarkerEvents events) {
        // allocated and discarded, never stored
        new HashMap<>();
        this.events = events;
    }

    public boolean removeMarker(MapMarker marker) {
        MarkerInfo info = entries.get(marker);
        boolean removed = false;
        // A marker counts as removed only if its entry still lists it in its own set.
        if (info != null && info.markers.remove(marker)) {
            removed = true;
            entries.remove(marker);
            // The marker is removed from the map only after both bookkeeping structures drop it.
            marker.remove();
        }
        return removed;
    }


    @Override
    public View infoWindow(MapMarker marker) {
        MarkerInfo info = entries.get(marker);
        View view = null;
        return view;
    }

    @Override
    public View infoContents(MapMarker marker) {
        MarkerInfo info = entries.get(marker);
        View view = null;
        return view;
    }

    @Override
    public boolean onMarkerClick(MapMarker marker) {
        MarkerInfo entry = entries.get(marker);
        boolean result = false;
        if (entry != null && entry.secondaryListener != null) {
            result = entry.secondaryListener.onMarkerClick(marker);
        }
        return result;
    }

    @Override
    public void onInfoClick(MapMarker marker) {
        MarkerInfo info = entries.get(marker);
        if (info != null && info.primaryListener != null) {
            info.primaryListener.onInfoClick(marker);
        }

    }

    public class MarkerInfo {
       public final Set<MapMarker> markers = new HashSet<>();
        public MarkerEvents.InfoWindowListener primaryListener;
        public MarkerEvents.MarkerClickListener secondaryListener;

        public void removeAll() {
            for (MapMarker marker : markers) {
                marker.remove();
                entries.remove(marker);
            }
            markers.clear();
        }
    }
}
