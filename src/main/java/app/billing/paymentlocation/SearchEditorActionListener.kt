/*
 * Runs a search when the toolbar field's search or done action fires. It hides the keyboard and
 * warns if the field is empty; otherwise it collects every location in owner.locations whose city
 * or zip equals the query. Matches go to the map markers in map mode or to the list in other
 * modes, and an alert appears when nothing matches. Any other action returns false, so the field's
 * default handling continues.
 */
package app.billing.paymentlocation

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.account.model.PaymentLocation
import app.common.ScmAlertDialog
import app.common.hideKeyboard
import com.sus.scm_cosd.R
import kotlinx.android.synthetic.main.outage_fragment.*
import java.util.Locale

class SearchEditorActionListener(val owner : PaymentLocationSearchFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        with(owner) {
            // Both handled actions return true, which consumes the event even when only an alert
            // is shown.
            return if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                val parentLayout: CoordinatorLayout = containerLayout
                hideKeyboard(parentLayout)
                val cityName = searchText?.text.toString()
                if (cityName.isEmpty()) {
                    ScmAlertDialog.DialogHelper.show(getLocalizedString(R.string.ML_Alert_EnterCityZipToSearch), activity!!)
                } else {
                    // The query is lowercased but not trimmed. "Springfield" matches a city stored
                    // as "SPRINGFIELD", while a zip matches only when the text is exactly equal,
                    // so " 12345" finds nothing.
                    val query = searchText?.text.toString().lowercase(Locale.getDefault())
                    var selectedLocations = ArrayList<PaymentLocation>()
                    var match = false
                    locations?.let {
                        for (i in it.indices) {
                            // a location matches on its city name (ignoring case) or on its exact zip code
                            if ((query.equals(
                                    locations?.get(i)?.cityName?.lowercase(Locale.getDefault()),
                                    true)) ||
                                (query == locations?.get(i)?.zipCode)) {
                                selectedLocations.add(it[i])
                                match = true
                            }
                        }
                    }
                    if (match) {
                        // In map mode showAll is true, so the markers receive the full list along
                        // with the matches.
                        if (viewType == 1) {
                            updateMapMarkers(true, selectedLocations, locations)
                        } else {
                            var l = listFragment
                            if (l is PaymentLocationListCallback) {
                                l.refreshLocations(selectedLocations)
                            }
                        }
                    }
                    // Also reached when locations is null, since the loop never runs and match
                    // stays false.
                    if (!match) {
                        ScmAlertDialog.DialogHelper.show(
                            getLocalizedString(R.string.ML_CountryZipCode_outside),
                            activity!!
                        )
                    }
                }
                true
            } else false
        }
    }
}
