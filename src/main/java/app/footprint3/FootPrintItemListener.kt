/*
 * Filters footprint places by the options picked in a chooser and sends the matches to the map and
 * list children. It stores the options on the fragment and switches content to the current view
 * mode. It then rebuilds locationList from the search results if there are any, otherwise from the
 * full footprint response. A place is kept when its locationTypeId, as text, equals a selected
 * optionId. The options form the outer loop, so picking "3" then "1" lists every type-3 place
 * before any type-1 place.
 */
package app.footprint3

import app.chooser.ButtonListener
import app.chooser.OptionItem
import app.callback2.FootPrintListCallback
import app.callback2.FootPrintMapCallback
import app.location.model.PlaceSnippet

class FootPrintItemListener(fragment: FootPrintFragment) : ButtonListener {

    val fragment = fragment

    override fun onOptionsLoaded(item: ArrayList<OptionItem>) {
        fragment.filterItems?.clear()
        fragment.filterItems = item
        fragment.switchContent(fragment.viewMode)
        fragment.locationList.clear()
        val allLocations = ArrayList<PlaceSnippet>()
        if (!fragment.searchResponse.snippets.isNullOrEmpty()) {
            fragment.searchResponse.snippets?.let { source -> allLocations.addAll(source) }
        } else {
            fragment.footPrintResponse.snippets?.let { source -> allLocations.addAll(source) }
        }
        for (j in 0 until (fragment.filterItems?.size ?: 0)) {
            val selectedId = fragment.filterItems?.get(j)?.optionId
            for (k in 0 until allLocations.size) {
                if (allLocations[k]?.locationTypeId.toString() == selectedId) {
                    allLocations[k]?.let { fragment.locationList.add(it) }
                }
            }
        }
        // With no matches, neither child is updated, so both keep showing what they showed before.
        if (fragment.locationList.isNotEmpty()) {
            val locations = fragment.locationList
            if (fragment.mapFragment is FootPrintMapCallback) {
                (fragment.mapFragment as FootPrintMapCallback).setLocationList(locations)
            }
            val currentList = fragment.listFragment
            if (currentList is FootPrintListCallback) {
                currentList.updateLocations(locations)
            }
        }
    }
}
