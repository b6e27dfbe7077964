/*
 * Supplies a single fixed map point through the MapItem getters, with hard-coded coordinates,
 * title and address. getLatLng builds a new LatLng from the public latitude and longitude on each
 * call, so any change to those fields shows up on the next call.
 */
package app.model4;

import com.google.android.gms.maps.model.LatLng;

import map.MapItem;

public final class MallLocation implements MapItem {

    public double latitude = 28.535517;
    public double longitude = 77.391029;
    public String title = "";
    public String address = "";
    public int zoom = 1;

    public MallLocation() {
        title = "Southwest Pacific Mall";
        address = "46th Ave, St. patrick rd, 203092";
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        return title;
    }
}
