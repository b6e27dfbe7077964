/*
 * A parent pushes place snippets to its footprint list child through these two calls, one call for
 * each source of locations.
 */
package app.callback2;

import java.util.ArrayList;

import app.location.model.PlaceSnippet;

/**
 * A footprint list child: updateLocations gets the filtered locations, setLocationList the search
 * results.
 */
public interface FootPrintListCallback {
    void updateLocations(ArrayList<PlaceSnippet> locationList);

    void setLocationList(ArrayList<PlaceSnippet> locationList);
}
