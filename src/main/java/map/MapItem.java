package map;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place the station screens put on the map: its title, address and position.
 */
public interface MapItem {
    String getTitle();

    String getAddress();

    LatLng getLatLng();
}
