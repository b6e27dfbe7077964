/*
 * Hosts the payment-location search screen, which swaps a map child fragment and a list child
 * fragment inside one container and drives both from the activity toolbar's search field.
 * initViewModel must set viewModel before setObservers and onViewCreated, which observe it and
 * fetch locations. The fragment keeps the full location set and the current view type;
 * SearchEditorActionListener and SearchTextWatcher read these to filter or reset the children
 * through their callback interfaces. showFragment creates each child once and then only hides or
 * shows it, and viewType also picks the toolbar's toggle icon and where search results go.
 */
package app.billing.paymentlocation

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.lifecycle.ViewModelProvider
import app.account.model.PaymentLocation
import app.billing.PaymentLocationViewModel
import app.billing.ui.ObserverDispatcher
import app.click2.DispatchClickListener
import app.common.CommonHelper
import strings.StringResolver
import app.navigation.BackHandler
import app.observers.LiveDataDispatcher
import app.ui.ActionClickListener3
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.ui.ToolbarRightIcon
import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView
import com.pelnelio.scm.application.widget.IconTextView
import com.sus.scm_cosd.R
import kotlinx.android.synthetic.main.outage_fragment.*

class PaymentLocationSearchFragment : BaseFragment(), BackHandler {

    // The full location set. The search listener and text watcher read it, and each child gets it
    // only when first created, so later changes reach a child only through updateMapMarkers or
    // refreshLocations.
    var locations : ArrayList<PaymentLocation>? = null
    // viewType is stored before the branch, so even a value that changes nothing here (anything
    // other than 1 or 2) still steers the toolbar icons and search routing.
    fun showFragment(fragmentType: Int) {
        viewType = fragmentType
        when (fragmentType) {
            // 0 is not a valid view type
            0 -> throw NullPointerException()

            1 -> {
                if (mapFragment == null) {
                    val bundle = Bundle().apply {
                        // Opening the map before locations have loaded passes an empty list,
                        // whereas the list branch passes null through.
                        putParcelableArrayList("EXTRA_PAYMENT_LOCATION", locations ?: ArrayList())
                    }
                    mapFragment = PaymentLocationMapFragment()
                    mapFragment?.arguments = bundle
                    childFragmentManager.beginTransaction().apply {
                        replace(R.id.fragmentContainer, mapFragment!!, "PaymentLocationMapFragment")
                        // the map goes on the back stack only when another fragment is already shown
                        if (childFragmentManager.fragments.isNotEmpty()) {
                            addToBackStack("PaymentLocationMapFragment")
                        }
                    }.commit()
                } else {
                    // The map already exists: the list, if any, is hidden and the map is shown,
                    // with no new back-stack entry.
                    childFragmentManager.beginTransaction().apply {
                        listFragment?.let {
                            hide(it)
                        }
                        show(mapFragment!!)
                    }.commit()
                }
            }

            2 -> {
                // The list is built only on its first request; later requests reuse the same
                // instance.
                if (listFragment == null) {
                    val bundle = Bundle().apply {
                        putParcelableArrayList("EXTRA_PAYMENT_LOCATION", locations)
                    }
                    listFragment = PaymentLocationListFragment()
                    listFragment?.arguments = bundle
                    childFragmentManager.beginTransaction().apply {
                        // The list is added, not replaced, so an existing map stays in the
                        // container and is hidden here.
                        mapFragment?.let {
                            hide(it)
                        }
                        add(R.id.fragmentContainer, listFragment!!, "PaymentLocationListFragment")
                    }.commit()
                } else {
                    // Both children stay attached after creation, so switching back and forth is
                    // only hide and show and keeps each child's state.
                    childFragmentManager.beginTransaction().apply {
                        mapFragment?.let {
                            hide(it)
                        }
                        show(listFragment!!)
                    }.commit()
                }
            }
        }
    }

    var mapFragment : PaymentLocationMapFragment? = null
    var listFragment : PaymentLocationListFragment? = null
    lateinit var viewModel: PaymentLocationViewModel

    var searchText: AutoCompleteTextView? = null
    // Copied into the toolbar's hasLeftIcon each time the toolbar config is built.
    var showTitle : Boolean = true
    // 1 means map and 2 means list, matching showFragment; starting at 1 puts the toolbar and
    // search routing in map mode.
    var viewType = 1

    // The width comes from the default display in pixels. Under 500 pixels the title is cut to its
    // first seven characters plus "...", so a 480-pixel screen gets the short form and a 720-pixel
    // screen gets the full title.
    override fun getToolbarConfig(): ToolbarBuilder? {
        val metrics = DisplayMetrics()
        val window = activity?.windowManager
        val display = window?.defaultDisplay
        display?.getMetrics(metrics)
        var utility: ToolbarBuilder
        if (metrics.widthPixels < 500) {
            // narrow screens get a shortened title
            val lbl = StringResolver.getString(R.string.ML_BILLING_Navigation_PaymentLocationsMap).substring(0, 7)
            utility = buildBackToolbarPage("$lbl...", buildMenuItems())
            utility.hasLeftIcon = showTitle
        } else {
            utility = buildBackToolbarPage(
                StringResolver.getString(R.string.ML_BILLING_Navigation_PaymentLocationsMap),
                buildMenuItems()
            )
            utility.hasLeftIcon = showTitle
        }
        return utility
    }


    // Both observers are tied to this fragment's lifecycle, so they stop delivering once it is
    // destroyed.
    override fun setObservers() {
        viewModel.paymentLocations.observe(this, LiveDataDispatcher(this, 18))
        viewModel.events.observe(this, ObserverDispatcher(this, 13))
    }

    override fun initViewModel() {
        // This is where viewModel is first set; until initViewModel runs, any access to viewModel
        // throws because it is lateinit.
        viewModel = ViewModelProvider(this).get(PaymentLocationViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.outage_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Drawing the toolbar gives its cross the toolbar's close listener, so this one is set after it.
        activity?.findViewById<IconTextView>(R.id.tvSearchCancelIcon)?.setOnClickListener(ActionClickListener3(this, 18))
    }

    // The search field belongs to the activity and outlives this view, so its listeners are
    // detached here, or it would keep calling into a fragment whose view is gone.
    override fun onDestroyView() {
        searchText?.setOnEditorActionListener(null)
        searchText?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The search field and cancel icon belong to the activity's toolbar, not this fragment's
        // view; the toolbar, above the content, is drawn first so its box is the one found.
        showPageToolbar()
        searchText = activity?.findViewById<DelayAutoCompleteTextView>(R.id.txtAutoComplete)
        // The shared layout carries outage-only widgets that this screen hides.
        tlOutage?.visibility = View.GONE
        llSearchAndIcon.visibility = View.GONE
        searchText?.setOnEditorActionListener(editorActionListener)
        searchText?.addTextChangedListener(textWatcher)
        dismissKeyboard()
        // The result arrives through the paymentLocations LiveData observed in setObservers.
        viewModel.fetchPaymentLocations()
    }

    // Created with the fragment. The watcher is lazy, but the same instance is added in
    // onViewCreated and removed in onDestroyView, which lets the removal match.
    val editorActionListener = SearchEditorActionListener(this)

    val textWatcher by lazy { SearchTextWatcher(this) }

    // Builds two right-hand icons, a view-type toggle and a search icon. With viewType 2, the
    // toggle's title is the map glyph and its nested icon's description is the list glyph; in any
    // other mode the two are swapped.
    fun buildMenuItems(): ArrayList<ToolbarRightIcon> {
        var output = ArrayList<ToolbarRightIcon>()
        CommonHelper.helper.apply {
            var icon1Title = getResourceText(R.string.scm_icon_bullet_list)
            var icon1desc = getResourceText(R.string.scm_icon_bullet_list)
            if (viewType == 2) {
                icon1Title = getResourceText(R.string.scm_map_type)
                icon1desc = getResourceText(R.string.scm_icon_bullet_list)
            } else {
                icon1Title = getResourceText(R.string.scm_icon_bullet_list)
                icon1desc = getResourceText(R.string.scm_map_type)
            }
            val miViewType = ToolbarRightIcon(icon1Title, DispatchClickListener(this@PaymentLocationSearchFragment, 25),
                View.IMPORTANT_FOR_ACCESSIBILITY_YES, getResourceText(R.string.view_outage_in_list),
                getIntegerResource(R.integer.int_20))
            ToolbarRightIcon.withNestedIcon(miViewType, icon1desc, View.IMPORTANT_FOR_ACCESSIBILITY_YES, getResourceText(R.string.view_outage_in_map),
                getIntegerResource(R.integer.int_20), false, 16)
            output.add(miViewType)
            // The search icon gets no click listener of its own; enableSearch configures it as the
            // search entry, with its hint text.
            val miSearch1 = ToolbarRightIcon(getResourceText(R.string.scm_search_icon), null, View.IMPORTANT_FOR_ACCESSIBILITY_YES, getLocalizedString(R.string.ML_Outage_span_GIStxtGoogleSearch), getIntegerResource(R.integer.int_25), 2)
            ToolbarRightIcon.enableSearch(miSearch1, false, getLocalizedString(R.string.ML_Search_By_Zip), 1)
            output.add(miSearch1)
        }
        return output
    }



    // Forwards to the map only if it implements PaymentLocationMapCallback, so the call does
    // nothing before the map is created.
    fun updateMapMarkers(showAll: Boolean, selectedLocations: ArrayList<PaymentLocation>?, locations: ArrayList<PaymentLocation>?) {
        var v = mapFragment
        if (v is PaymentLocationMapCallback) {
            v.updateMarkers(showAll, selectedLocations, locations)
        }
    }

    // Passes null to the list, the same unfiltered refresh the text watcher uses when the search
    // is cleared.
    fun resetListFragment(selectedLocations: ArrayList<PaymentLocation>?) {
        var l = listFragment
        if (l is PaymentLocationListCallback) {
            l.refreshLocations(null)
        }
    }


    // Only the "PAYMENT_LOCATION" action reloads locations; any other action, or null, is ignored.
    fun onResultReceived(action: String?) {
        if(action == "PAYMENT_LOCATION") {
            dismissKeyboard()
            viewModel.fetchPaymentLocations()
        }
    }

    // Back is handed to the fragment that findFragmentById returns for the container. Returning
    // false tells the caller this screen did not consume it.
    override fun onBackPressed(): Boolean {
        val visibleFragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (visibleFragment is BackHandler) {
            return visibleFragment.onBackPressed()
        }
        return false
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
