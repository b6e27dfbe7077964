/*
 * Handles the search and done keyboard actions of a search field for one of two screens, chosen by
 * kind: 0 for FootPrintFragment, any other value for OutageFragment. Empty input shows an alert
 * and hides the keyboard. For footprints, non-empty text goes to viewModel.searchFootprint. For
 * outages, the list view filters current or planned outages by keyword, and the map view matches
 * the text against zip codes or city names and zooms to the matches. Search and done return true,
 * so the event counts as consumed; any other action returns false.
 */
package app.footprint3

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.module.outage.model.OutageData
import com.sus.scm_cosd.R
import app.common.ScmAlertDialog
import app.common.hideKeyboardFromActivity
import outage.list.OutageFragment
import outageinterfaces.OutageListCallback
import outageinterfaces.OutageMapCallback
import outageinterfaces.OutageMapSearchFilter
import outageinterfaces.OutageSearchFilterListener
import app.ui.BaseFragment

class SearchEditorActionListener(owner: BaseFragment, kind: Int) : TextView.OnEditorActionListener {

    /**
     * The owner is stored as Any and cast according to kind when it is used. Pairing kind 0 with
     * an owner that is not a FootPrintFragment, or any other kind with one that is not an
     * OutageFragment, makes the cast throw ClassCastException.
     */
    val owner: Any = owner
    val kind = kind

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                val fragment = owner as FootPrintFragment
                if (when (actionId) { EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE -> true; else -> false }) {
                    val inputSearch = fragment.findCachedViewById(R.id.edtSearch) as SCMEditText?
                    val searchText = inputSearch?.text.toString()
                    // Only zero-length text counts as empty. Text made only of spaces passes
                    // through to the search.
                    if (searchText.length == 0) {
                        ScmAlertDialog.helper.show(fragment.getLocalizedString(R.string.ML_ENTER_VALID_CITY_ZIP_CODE), fragment.activity!!)
                        val currentActivity = fragment.activity
                        if (currentActivity != null) { currentActivity.hideKeyboardFromActivity() }
                    } else {
                        // The keyboard is dismissed before the search starts.
                        fragment.dismissKeyboard()
                        fragment.viewModel.searchFootprint(searchText)
                    }
                    true
                } else { false }
            }
            else -> {
                val fragment = owner as OutageFragment
                if (when (actionId) { EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE -> true; else -> false }) {
                    val inputSearch = fragment.findViewCached(R.id.edtSearch) as SCMEditText?
                    val textLength = inputSearch?.text.toString().length
                    if (textLength == 0) {
                        ScmAlertDialog.helper.show(fragment.getLocalizedString(R.string.ML_Outages_ErrMsg_EnterCityZip), fragment.activity!!)
                        val currentActivity1 = fragment.activity
                        if (currentActivity1 != null) { currentActivity1.hideKeyboardFromActivity() }
                    } else {
                        val outageSearch = (fragment.findViewCached(R.id.edtSearch) as SCMEditText?)?.text.toString()
                        // A selectedViewType of 2 takes the list path; any other value takes the
                        // map path.
                        if (fragment.selectedViewType == 2) {
                            if (fragment.listFragment is OutageSearchFilterListener) {
                                // The tab state of the list fragment chooses the source: true
                                // searches currentOutageList, and false searches
                                // plannedOutageList.
                                fragment.searchEnabled = (fragment.listFragment as OutageSearchFilterListener).isCurrentTab
                                val filteredOutages = if (fragment.searchEnabled) fragment.filterByKeyword(outageSearch, OutageFragment.currentOutageList) else fragment.filterByKeyword(outageSearch, OutageFragment.plannedOutageList)
                                // A result counts only if at least one entry has a non-empty
                                // summaryList. Entries whose summaries are all empty lead to the
                                // alert below.
                                val hasItems = filteredOutages.any { it.summaryList.size > 0 }
                                if (hasItems) {
                                    (fragment.listFragment as OutageListCallback).loadAdapter(filteredOutages)
                                } else {
                                    // This shows the same message as the empty-input alert above.
                                    ScmAlertDialog.helper.show(fragment.getLocalizedString(R.string.ML_Outages_ErrMsg_EnterCityZip), fragment.activity!!)
                                    val currentActivity2 = fragment.activity
                                    if (currentActivity2 != null) { currentActivity2.hideKeyboardFromActivity() }
                                }
                            }
                        } else {
                            if (fragment.mapFragment is OutageMapSearchFilter) {
                                // The map fragment's tab state chooses between the outages under
                                // outageData.list (true) and those under outageData.details
                                // (false). Either may be null, which gives zero iterations.
                                fragment.tabsEnabled = (fragment.mapFragment as OutageMapSearchFilter).isCurrentTab
                                val mapOutageList: ArrayList<OutageData>? = if (fragment.tabsEnabled) fragment.outageData.list?.outages else fragment.outageData.details?.outages
                                val searchResultList = ArrayList<OutageData>()
                                for (i in 0 until (mapOutageList?.size ?: 0)) {
                                    // The match is exact string equality against zip code or city
                                    // name. For example, "1234" does not match a zip of "12345",
                                    // and case differences do not match either.
                                    if (outageSearch == mapOutageList?.get(i)?.zipCode || outageSearch == mapOutageList?.get(i)?.cityName) {
                                        searchResultList.add(mapOutageList!![i])
                                    }
                                }
                                // Any match zooms the map to all of the matches and hides the
                                // keyboard. No match shows the no-record alert instead.
                                if (searchResultList.isNotEmpty()) {
                                    (fragment.mapFragment as OutageMapCallback).zoomToOutages(searchResultList)
                                    val currentActivity3 = fragment.activity
                                    if (currentActivity3 != null) { currentActivity3.hideKeyboardFromActivity() }
                                } else {
                                    ScmAlertDialog.helper.show(fragment.getLocalizedString(R.string.ML_NO_RECORD_FOUND), fragment.activity!!)
                                    val currentActivity4 = fragment.activity
                                    if (currentActivity4 != null) { currentActivity4.hideKeyboardFromActivity() }
                                }
                            }
                        }
                    }
                    // True is returned even when an alert was shown, so the search or done action
                    // is always consumed here.
                    true
                } else { false }
            }
        }
    }
}
