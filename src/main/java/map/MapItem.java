/*
 * Lets station places go straight into the map's marker clusterer: the default methods answer the
 * cluster library's position and snippet from the item's own LatLng and address.
 */
package map;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A place the station screens put on the map: its title, address and position.
 */
public interface MapItem extends ClusterItem {
    String getTitle();

    String getAddress();

    LatLng getLatLng();

    /** ClusterItem's position is the item's LatLng. */
    @Override
    default LatLng getPosition() {
        return getLatLng();
    }

    /** ClusterItem's snippet is the item's address. */
    @Override
    default String getSnippet() {
        return getAddress();
    }
}
