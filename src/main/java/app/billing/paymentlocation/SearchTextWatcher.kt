/*
 * Resets the search results whenever the toolbar field's text becomes blank. The list is refreshed
 * unfiltered and the map markers are redrawn from the full location set. Non-blank edits do
 * nothing here, because filtering happens only on the editor action.
 */
package app.billing.paymentlocation

import android.text.Editable
import android.text.TextWatcher
import app.common.isBlankString

class SearchTextWatcher(val fragment: PaymentLocationSearchFragment) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence is treated as empty text, so it takes the reset branch.
        val text = s?.toString() ?: ""
        if (text.isBlankString()) {
            // clearing the search shows all locations again
            val v = fragment.listFragment
            if (v is PaymentLocationListCallback) {
                v.refreshLocations(null)
            }
            val l = fragment.locations
            val map = fragment.mapFragment
            if (map is PaymentLocationMapCallback) {
                // showAll is false and there is no selection, so only the full location set is
                // passed.
                map.updateMarkers(false, null, l)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}

}
