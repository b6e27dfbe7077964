/*
 * Restores the unfiltered outage display when the search text becomes blank. In list mode it
 * reloads the list fragment's adapter with either the current or the planned outage list, chosen
 * by whether that fragment reports its current tab. Otherwise it has the map fragment zoom to
 * outages taken from outageData's list or details. Non-blank text changes nothing, and the other
 * two watcher callbacks are empty.
 */
package outage.list

import android.text.Editable
import android.text.TextWatcher
import app.common.isBlankString
import app.maps.LocationMarker
import app.maps.MapOverlay
import outageinterfaces.OutageListCallback
import outageinterfaces.OutageMapCallback

internal class OutageSearchWatcher(private val owner: OutageFragment) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence becomes an empty string, so isBlankString never receives null.
        val query = s?.toString() ?: ""
        if (isBlankString(query)) {
            if (owner.selectedViewType == 2) {
                // The is-check guards only the LocationMarker cast; the later OutageListCallback
                // cast still needs the fragment to implement that interface.
                if (owner.listFragment is LocationMarker) {
                    // The owner's flag is overwritten on every blank edit: true loads
                    // currentOutageList, and false loads plannedOutageList.
                    owner.searchEnabled = (owner.listFragment as LocationMarker).isCurrentTab
                    if (owner.searchEnabled) {
                        (owner.listFragment as OutageListCallback).loadAdapter(OutageFragment.currentOutageList)
                    } else {
                        (owner.listFragment as OutageListCallback).loadAdapter(OutageFragment.plannedOutageList)
                    }
                }
            } else {
                if (owner.mapFragment is MapOverlay) {
                    owner.tabsEnabled = (owner.mapFragment as MapOverlay).isCurrentTab
                    // If list or details is null, the safe calls pass null on to zoomToOutages.
                    val outageDataArrayList = if (owner.tabsEnabled)
                        owner.outageData.list?.outages
                    else
                        owner.outageData.details?.outages
                    if (owner.tabsEnabled)
                        (owner.mapFragment as OutageMapCallback).zoomToOutages(outageDataArrayList)
                    else
                        (owner.mapFragment as OutageMapCallback).zoomToOutages(outageDataArrayList)
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
