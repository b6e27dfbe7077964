/*
 * A parent pushes place snippets to its footprint map child through these two calls, one call for
 * each source of locations.
 */
package app.callback2;

import java.util.ArrayList;

import app.location.model.PlaceSnippet;

/**
 * A footprint map child: setLocationList gets the filtered locations, setSearchResults the search
 * results.
 */
public interface FootPrintMapCallback {
    void setLocationList(ArrayList<PlaceSnippet> locationList);

    void setSearchResults(ArrayList<PlaceSnippet> locationList);
}
