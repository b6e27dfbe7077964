/*
 * Shows footprint places as clustered map markers, with an icon chosen by location type, and adds
 * a legend bottom sheet and a map-type sheet. Locations come from the fragment arguments, from
 * appendLocations, or from setLocationList and setSearchResults. Each display path clears the
 * current markers and re-adds them through updateMapMarkers, but only when mapReady is true.
 * updateMapMarkers then moves the camera to fit the markers. Views are looked up through
 * viewCache, which is emptied when the view is destroyed. Feature flags are loaded once,
 * synchronously, on view creation, and they decide whether the current-location icon is shown.
 */
package app.footprint3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.navigation.BackHandler
import app.bottomsheet.BottomSheetController
import app.cluster.ClusterIconProvider
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.module.efficiency.footprint.fragments.FootPrintDetailActivity
import com.sus.scm_cosd.R
import config.AppConfig
import app.task.DatabaseQueryTask
import app.callback2.Completable as FootPrintActionCallback
import app.callback2.FootPrintMapCallback
import app.location.model.NamedItem
import app.location.model.PlaceSnippet
import app.account3.HideShowData
import app.device.security.BottomSheetViewBinder as BottomSheetHelper
import app.log.ErrorLogger
import widget.ClickDispatcher
import app.click.MapTypeSheet
import outage.list.OutageFragment
import app.ui.BaseMapFragment
import app.ui.ToolbarBuilder
import app.billing.ui.AppUtils2
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Tapping a single marker opens the detail screen. Tapping a cluster returns false, which leaves
 * the event to the clustering library's default handling.
 */
class FootPrintMapFragment : BaseMapFragment<PlaceSnippet>(), com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener<PlaceSnippet>, com.google.maps.android.clustering.ClusterManager.OnClusterClickListener<PlaceSnippet>, MapTypeSheet.OnMapTypeChangeListener, BackHandler, FootPrintMapCallback {
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    var bottomSheetHelper: BottomSheetHelper? = null
    var bottomSheetView: BottomSheetController? = null
    var mapTypeView: MapTypeSheet? = null
    var footPrintLocations: ArrayList<PlaceSnippet>? = null
    var footPrintTypes: ArrayList<NamedItem>? = null
    /**
     * Maps view ids to views. findViewCached fills it, and clearViews and onDestroyView empty it
     * so that no view from a destroyed layout is returned.
     */
    val viewCache = mutableMapOf<Int, View>()
    val iconProvider: ClusterIconProvider<PlaceSnippet> = FootPrintIconProvider()

    /**
     * Location types 1 to 7 each get their own drawable. Any other id, including 0 or a negative
     * value, falls back to the multiple-footprints drawable.
     */
    class FootPrintIconProvider : ClusterIconProvider<PlaceSnippet> {
        override fun getIconResource(item: PlaceSnippet): Int {
            return when (item.locationTypeId) {
                1 -> R.drawable.dining
                2 -> R.drawable.entertainment
                3 -> R.drawable.chargingstation1
                4 -> R.drawable.retail
                5 -> R.drawable.shopping
                6 -> R.drawable.paintdropofflocations
                7 -> R.drawable.oldappliancesdropoff
                else -> R.drawable.multiplefootprints
            }
        }
    }

    /**
     * Hands back the one shared provider rather than building a new one on each call.
     */
    override fun createClusterManager(): ClusterIconProvider<PlaceSnippet> {
        return iconProvider
    }

    /**
     * Markers are re-added first, then clustering is enabled and reclustered, so the clusters are
     * built from the current items. The zoom limit is set last, from OutageFragment.largeTextSize.
     */
    override fun loadMap() {
        refreshMap()
        clusterManager?.clusterEnabled = true
        recluster()
        map?.setMaxZoomPreference(OutageFragment.largeTextSize)
    }

    /**
     * Returns true when the map-type sheet or the bottom sheet reports it was expanded and
     * dismissed. Otherwise the back press is passed on.
     */
    override fun handleBackPressed(): Boolean {
        // The map-type sheet is checked before the bottom sheet, so one back press closes at most
        // one sheet.
        if (mapTypeView?.dismissIfExpanded() == true) {
            return true
        }
        if (bottomSheetView?.dismissIfExpanded() == true) {
            return true
        }
        return false
    }

    fun updateMapMarkers(adapterItems: ArrayList<PlaceSnippet>?) {
        (bottomSheetHelper?.footPrintCountView as TextView?)?.setText((adapterItems?.size).toString())
        // For a null or empty list only the count label changes; no markers are added and the
        // camera does not move.
        if (adapterItems != null && adapterItems.size > 0) {
            val boundsBuilder = LatLngBounds.Builder()
            for (j in 0 until adapterItems.size) {
                boundsBuilder.include(adapterItems[j].position)
                addItem(adapterItems[j])
            }
            // With several items the camera fits the collected bounds; for example, three places
            // are all brought into view. A single item gets a zoom-15 camera move onto its own
            // position, since bounds around one point have no extent.
            if (adapterItems.size > 1) {
                zoomToBounds(boundsBuilder, false)
            } else {
                moveCamera(map, adapterItems.first().position, 15.0f, true)
            }
            // Reclusters after all the items are added, so the grouping reflects the whole batch
            // at once.
            recluster()
        }
    }

    override fun setLocationList(locationList: ArrayList<PlaceSnippet>) {
        showSearchedLocations(locationList)
    }

    /**
     * Wraps the tapped place in a one-item list and passes it, with its position, to the detail
     * activity. It returns true even for a null item, so the default marker handling never runs.
     */
    override fun onClusterItemClick(item: PlaceSnippet?): Boolean {
        val placeItem = item
        val singleLocationList = ArrayList<PlaceSnippet>()
        singleLocationList.clear()
        if (placeItem != null) { singleLocationList.add(placeItem) }
        if (placeItem != null) {
            startActivity(FootPrintDetailActivity.createIntent(activity!!, "FOOTPRINT_DETAIL", FootPrintDetailFragment.Companion.`newInstance$default`(FootPrintDetailFragment.Companion, placeItem.position, singleLocationList, false, 4)))
        }
        return true
    }

    override fun onClusterClick(cluster: com.google.maps.android.clustering.Cluster<PlaceSnippet>?): Boolean {
        return false
    }

    /**
     * Clears the markers before re-adding them. If the map is not ready or no locations are
     * stored, the map is left empty.
     */
    fun refreshMap() {
        clearItems()
        verifyClusterRenderer()
        if (mapReady && footPrintLocations != null) {
            updateMapMarkers(requireNotNull(footPrintLocations))
        }
    }

    override fun setSearchResults(locationList: ArrayList<PlaceSnippet>) {
        showSearchedLocations(locationList)
    }

    /**
     * Works like refreshMap but for the given list. An empty list leaves the map cleared rather
     * than showing the stored locations.
     */
    fun showSearchedLocations(searchedfootPrintLocationsList: ArrayList<PlaceSnippet>) {
        clearItems()
        verifyClusterRenderer()
        if (mapReady && !searchedfootPrintLocationsList.isEmpty()) {
            updateMapMarkers(searchedfootPrintLocationsList)
        }
    }

    /**
     * Only the collapsed state is reported. Expanding, dragging and sliding do not reach the
     * parent.
     */
    val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // The parent is told when the sheet collapses.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED && parentFragment is FootPrintActionCallback) {
                (parentFragment as FootPrintActionCallback).onComplete()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * If nothing is stored yet, or the stored list is empty, the given list is stored as is, and
     * later appends add to that same list. Otherwise its items are appended; for example, 20
     * stored plus 10 given makes 30. A null argument sets the store to null when it was empty, and
     * otherwise changes nothing.
     */
    fun appendLocations(locations: ArrayList<PlaceSnippet>?) {
        if ((footPrintLocations?.size ?: 0) <= 0) {
            footPrintLocations = locations
        } else {
            locations?.let { footPrintLocations?.addAll(it) }
        }
    }

    /**
     * Follows the same rules as appendLocations, applied to the location-type list.
     */
    fun appendLocationTypes(types: ArrayList<NamedItem>?) {
        if ((footPrintTypes?.size ?: 0) <= 0) {
            footPrintTypes = types
        } else {
            types?.let { footPrintTypes?.addAll(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.footprint_map_fragment, container, false)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun getToolbarConfig(): ToolbarBuilder? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the initial places and types that were passed in the arguments. Both are null when
        // no arguments were given.
        footPrintLocations = arguments?.getParcelableArrayList("EXTRA_FOOTPRINT_DATA")
        footPrintTypes = arguments?.getParcelableArrayList("EXTRA_FOOTPRINT_TYPE_DATA")
        // The legend sheet is looked up in the activity layout, not in this fragment's view. The
        // behavior and helper exist only when that view is found, and the helper also needs a
        // non-null context.
        val bottomSheetContent = activity?.findViewById<View>(R.id.llFootPrintLegendBottomSheet)
        if (bottomSheetContent != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetContent)
            val currentContext = context
            if (currentContext != null) {
                bottomSheetHelper = BottomSheetHelper(currentContext, bottomSheetContent, bottomSheetBehavior)
            }
        }
        (findViewCached(R.id.cvFootPrintBottomSheet) as CardView?)?.let { cardView1 ->
            bottomSheetView = BottomSheetController(cardView1, null, 2)
        }
        (findViewCached(R.id.cvMapViewType) as CardView?)?.let { cardView2 ->
            mapTypeView = MapTypeSheet(cardView2, null, 2)
        }
        // Registers the callback only if a bottom sheet behavior was created above.
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        setupMap()
        initLocationProvider()
        // Flags are fetched only while AppConfig.featureFlags is empty. The query runs on a
        // single-thread executor, and get() waits for its result before the view setup goes on.
        if (AppConfig.featureFlags.size <= 0) {
            val executorService = Executors.newSingleThreadExecutor()
            val executors = executorService.submit(DatabaseQueryTask.GET_HIDE_SHOW_DATA)
            // shutdown lets the task that was already submitted finish, and the executor takes no
            // further work.
            executorService.shutdown()
            var featureFlagsList = ArrayList<HideShowData>()
            // If the wait is interrupted or the query throws, the error is logged and the list
            // stays empty. No flags are then added, so the current-location icon ends up hidden.
            try {
                featureFlagsList = executors.get() as ArrayList<HideShowData>
            } catch (interruptedException: InterruptedException) {
                ErrorLogger.log(interruptedException)
            } catch (executionException: ExecutionException) {
                ErrorLogger.log(executionException)
            }
            for (i2 in 0 until featureFlagsList.size) {
                AppUtils2.collectAndSum(featureFlagsList[i2], AppConfig.featureFlags, i2, 1)
            }
        }
        // The current-location icon is shown only when the flag set contains this key.
        if (AppConfig.featureFlags.contains("FootPrint.CurrentLocation")) {
            (findViewCached(R.id.iconCurrentLocation) as IconTextView).setVisibility(View.VISIBLE)
        } else {
            (findViewCached(R.id.iconCurrentLocation) as IconTextView).setVisibility(View.GONE)
        }
        (findViewCached(R.id.iconInformation) as IconTextView?)?.setOnClickListener(ClickDispatcher(this, 10))
        (findViewCached(R.id.iconCurrentLocation) as IconTextView?)?.setOnClickListener(app.mfa.ClickDispatcher(this, 6))
        (findViewCached(R.id.iconQuestionMark) as IconTextView?)?.setOnClickListener(app.dashboard2.ClickDispatcher(this, 6))
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onMapTypeSelected(mapType: BaseMapFragment.MapType2) {
        setMapType(mapType)
    }

    /**
     * Returns the cached view when there is one; otherwise it searches the fragment's view. Only
     * views that are found get cached, so a missing id is searched again on every call. Before the
     * view exists, the result is null.
     */
    fun findViewCached(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            val currentView = view
            val foundView = currentView?.findViewById<View>(id)
            if (foundView != null) {
                viewCache[id] = foundView
                cachedView = foundView
            }
        }
        return cachedView
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
