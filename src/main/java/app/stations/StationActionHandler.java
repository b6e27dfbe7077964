/*
 * Click handler for the charging station lists. It turns one StoreLocation into a one-element JSON
 * array of name, address and coordinates, adds the station's map position, and opens the detail
 * module with both.
 */
package app.stations;

import android.os.Bundle;

import com.pelnelio.scm.application.GlobalAccess;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.charging.ui.ChargingStationAdapter;
import app.charging.ui.ChargingStationKwhAdapter;
import app.model4.StoreLocation;
import navigation.Navigator;

/**
 * Opens a tapped charging station's detail (EV_CHARGING_STATION_DETAIL) with the station's position
 * and the station in the keys ChargingStationDetailFragment reads.
 */
public final class StationActionHandler implements ChargingStationAdapter.StationClickListener, ChargingStationKwhAdapter.KwhClickListener {
    @Override
    public void onStationClick(StoreLocation station) {
        // The HashMap keys become the JSON field names; the order of fields in the output is not
        // fixed.
        Map<String, Object> row = new HashMap<>();
        row.put("Name", station.locationName);
        row.put("Address", station.address1);
        row.put("Latitude", station.latitude);
        row.put("Longitude", station.longitude);
        Bundle bundle = new Bundle();
        // The position goes as a Parcelable, separate from the coordinates in the JSON.
        bundle.putParcelable("com.pelnelio.scm.KEY_ICON_POSITION", station.getLatLng());
        bundle.putString("com.pelnelio.scm.KEY_CHARGING_STATIONS", new JSONArray().put(new JSONObject(row)).toString());
        // Uses the application context from GlobalAccess rather than the context of any screen.
        Navigator.openModule(GlobalAccess.getAppContext(), "EV_CHARGING_STATION_DETAIL", bundle);
    }
}
