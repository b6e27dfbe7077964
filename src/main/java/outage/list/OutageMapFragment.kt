/*
 * Shows outages as clustered map markers and fills a bottom sheet with outage counts for the
 * selected tab, current or planned. Outage data comes from the fragment arguments in onViewCreated
 * or later from setOutageData. selectTab clears the markers and, once the map is ready,
 * updateOutageSummary adds one item per outage, zooms to them and reclusters. Tapping a marker or
 * cluster stores the tapped outages as JSON in SessionManager before the detail screen opens. The
 * legend bottom sheet calls back here to open other screens, and the flag returned by the weather
 * screen is kept for its next launch.
 */
package outage.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.notificationpreff.view.NotificationfPreffActivity
import com.pelnelio.scm.module.outage.model.OutageData
import com.pelnelio.scm.module.outage.view.activities.OutageMapLegendActivity
import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity
import com.sus.scm_cosd.R
import app.cluster.ClusterIconProvider as ClusterRenderer
import app.click.MapTypeSheet as MapTypeBottomSheet
import a5.ColorUtils
import app.navigation.BackHandler
import navigation.Navigator as ModuleNavigator
import app.text.localized
import app.ui.BaseMapFragment
import app.ui.BaseMapFragment.MapType2 as MapType
import app.ui.ToolbarBuilder
import app.common.DateUtils
import session.SessionManager
import app.common.UserSession
import app.common.goneView
import app.common.hideView
import app.common.showView
import outage.OutageList
import outage.OutageDetails
import outage.OutageCount
import app.maps.MapLayer
import app.maps.MapOverlay
import outage.callback.OutageActionCallback
import outage.sheet.OutageBottomSheet as OutageLegendBottomSheet
import outage.OutageSummary
import outage.list.OutageDetailFragment as OutageDetailsFragment
import java.text.NumberFormat
import java.util.LinkedHashMap

/**
 * The fragment implements the cluster, map type, back and sheet listener interfaces itself, so it
 * can be registered directly as each listener.
 */
class OutageMapFragment : BaseMapFragment<OutageData>(),
    ClusterManager.OnClusterClickListener<OutageData>,
    ClusterManager.OnClusterItemClickListener<OutageData>,
    MapTypeBottomSheet.OnMapTypeChangeListener,
    BackHandler,
    OnMapReadyCallback,
    MapOverlay,
    MapLayer,
    OutageLegendBottomSheet.OnRefreshListener,
    OutageLegendBottomSheet.OnManageListener,
    OutageLegendBottomSheet.OnReportListener,
    OutageLegendBottomSheet.OnDismissListener {

    var mapTypeView: MapTypeBottomSheet? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var layerBottomSheet: OutageLegendBottomSheet? = null
    private var currentOutages: OutageList? = null
    private var plannedOutages: OutageDetails? = null
    /**
     * Sent to the weather screen on each launch and replaced by the boolean that screen returns
     * with RESULT_OK; starts as true.
     */
    private var legend: Boolean = true

    private val clusterIconProvider: ClusterRenderer<OutageData> = ClusterIconProvider()

    /**
     * The same provider instance is returned on every call, so the base class always gets this
     * fragment's icon mapping.
     */
    override fun createClusterManager(): ClusterRenderer<OutageData> = clusterIconProvider


    /**
     * Picks a marker drawable from the customers affected, using the first matching branch: 350
     * gives greater_88, 2000 matches 501..2000 before 2000..8888 and gives greater_888, and 0 or 1
     * gives less_8.
     */
    class ClusterIconProvider : ClusterRenderer<OutageData> {
        override fun getIconResource(item: OutageData): Int {
            val count = item.numberOfCustomerAffected
            return when {
                count > 1 && count in 2..100 -> R.drawable.greater_8
                count > 1 && count in 101..500 -> R.drawable.greater_88
                count > 1 && count in 501..2000 -> R.drawable.greater_888
                count > 1 && count in 2000..8888 -> R.drawable.greater_8888
                else -> R.drawable.less_8
            }
        }
    }

    /**
     * Opens the legend screen for a result under REQ_OUTAGE_LEGEND; it is reached both from the
     * sheet and from the information icon.
     */
    override fun onReport() {
        startActivityForResult(
            Intent(activity!!, OutageMapLegendActivity::class.java),
            REQ_OUTAGE_LEGEND
        )
    }
    /**
     * Redraws the stored outages for the selected tab and reclusters. The camera cannot then zoom
     * out past OutageMapSettings.BASIC_ZOOM.
     */
    override fun loadMap() {
        selectTab(selectedTab)
        clusterManager?.setAnimation(true)
        recluster()
        map?.setMinZoomPreference(OutageMapSettings.BASIC_ZOOM)
    }

    override fun getToolbarConfig(): ToolbarBuilder? = null

    var selectedTab = OutageTab.CURRENT

    /**
     * Back is consumed only when the map type sheet reports it was expanded and dismissed it; with
     * no sheet the result is false, so normal back handling runs.
     */
    override fun onBackPressed(): Boolean {
        return mapTypeView?.dismissIfExpanded() ?: false
    }

    override fun isCurrentTab(): Boolean = selectedTab == OutageTab.CURRENT

    override fun onMapReady(map: GoogleMap) {
    }

    /**
     * Markers are always cleared, even when the map is not ready, so stale markers from the other
     * tab never stay on screen.
     */
    fun selectTab(tab: OutageTab) {
        selectedTab = tab
        clearItems()
        verifyClusterRenderer()
        if (tab == OutageTab.CURRENT) {
            // Without a ready map the data stays in its field and is drawn on a later call, such
            // as the one in loadMap.
            if (mapReady) currentOutages?.let { updateOutageSummary(it.outages, it.counts) }
        } else {
            if (mapReady) plannedOutages?.let { updateOutageSummary(it.outages, it.counts) }
        }
    }

    /**
     * Keeps the outages that arrived (current or planned; the other argument is null) and redraws
     * the selected tab from them.
     */
    fun setOutageData(current: OutageList?, planned: OutageDetails?) {
        // A null argument keeps the earlier value, so a delivery of planned outages does not erase
        // the current ones.
        if (current != null) currentOutages = current
        if (planned != null) plannedOutages = planned
        selectTab(selectedTab)
    }

    /**
     * The county summaries go into the outage screen's shared list, which the list view and its
     * search read; the map draws the outages themselves.
     */
    fun setOutageSummary(summaries: ArrayList<OutageSummary>) {
        OutageFragment.currentOutageList.clear()
        OutageFragment.currentOutageList.addAll(summaries)
    }

    /**
     * Forwards only the expanded and collapsed states, and only when the parent fragment
     * implements OutageActionCallback; dragging and settling states are ignored.
     */
    private val panelStateCallback = object :
        BottomSheetBehavior.BottomSheetCallback() {
        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    if (parentFragment is OutageActionCallback) (parentFragment as OutageActionCallback).onBottomSheetExpanded()
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    if (parentFragment is OutageActionCallback) (parentFragment as OutageActionCallback).onBottomSheetCollapsed()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onClusterClick(cluster: Cluster<OutageData>?): Boolean {
        if (cluster != null) {
            // Exact float comparison: true only when the camera sits exactly at BASIC_ZOOM, and
            // the result is handed to the detail screen.
            val isZoomOff = map?.cameraPosition?.zoom == OutageMapSettings.BASIC_ZOOM

            // The old entry is removed first so the detail screen sees only this cluster's
            // outages.
            SessionManager.remove("OUTAGE_DETAIL_DATA")

            SessionManager.saveValue("OUTAGE_DETAIL_DATA",
                Gson().toJson(cluster.items))

            fragmentCommListener?.openFragment(
                "OUTAGE_DETAIL",
                OutageDetailsFragment.createBundle(cluster.position)
                    .also {
                        OutageDetailsFragment.setMultiAccount(true)
                        OutageDetailsFragment.setMapLatLon(cluster.position)
                        OutageDetailsFragment.setBasicZoomEnable(isZoomOff)
                    }

            )
        }

        // Returning true marks the click as consumed, so the cluster manager's default handling
        // does not run.
        return true
    }

    fun updateOutageSummary(
        outages: ArrayList<OutageData>?,
        outageCounts: ArrayList<OutageCount>?
    ) {
        // The time shown is five minutes before now, appended after the localized "Updated" label.
        val lastUpdate = DateUtils.addMinutesToNow(-5)
        val outageData = outages ?: ArrayList()
        layerBottomSheet?.apply {
            outageCountLayout?.showView()
            // Summed as Long so many large counts cannot overflow an Int; the number is formatted
            // with locale grouping, e.g. 12345 as "12,345" in a US locale.
            val amount = outageData.sumOf { it.numberOfCustomerAffected.toLong() }
            // The served total comes from the first count entry only and is 0 when the list is
            // null or empty.
            val total = outageCounts?.firstOrNull()?.totalCustomersServed ?: 0

            // This is the number of outage entries, not the customers they affect.
            outagesCountView?.text = outageData.size.toString()
            customersAffectedView?.text = NumberFormat.getInstance().format(amount)
            customersServedView?.text = total.toString()
            lastUpdateView?.text =
                "${R.string.ML_Updated.localized()} $lastUpdate"
            R.string.ML_Updated.localized()
        }
        // The status line always checks current outages, even when the planned tab is shown.
        updateOutageStatus()
        // With null or empty outages no markers are added and the camera is left where it was, so
        // zoomToBounds never gets an empty builder.
        outages?.let { outageList ->
            if (outageList.size > 0) {
                val builder = LatLngBounds.Builder()
                for (i in 0 until outageList.size) {
                    builder.include(outageList[i].position)
                    // Add markers to map
                    addItem(outageList[i])
                }
                zoomToBounds(builder, false)
                recluster()
            }
        }
    }

    /**
     * Centres the camera on the point at zoom level 15.
     */
    override fun moveToLatLng(latLng: LatLng) {
        moveCamera(map, latLng, 15f, true)
    }


    override fun onClusterItemClick(item: OutageData?): Boolean {
        if (item != null) {
            val isZoomOff = map?.cameraPosition?.zoom == OutageMapSettings.BASIC_ZOOM

            // A single tapped item is wrapped in a list, so the stored JSON has the same shape as
            // for a cluster; multi-account is set to false here.
            val list = ArrayList<OutageData>().also {
                it.add(item)
            }

            SessionManager.remove("OUTAGE_DETAIL_DATA")
            SessionManager.saveValue("OUTAGE_DETAIL_DATA", Gson().toJson(list))

            fragmentCommListener?.openFragment(
                "OUTAGE_DETAIL",
                OutageDetailsFragment.createBundle(item.position)
                    .also {
                        OutageDetailsFragment.setMultiAccount(false)
                        OutageDetailsFragment.setMapLatLon(item.position)
                        OutageDetailsFragment.setBasicZoomEnable(isZoomOff)
                    }

            )
        }


        return true
    }

    fun updateOutageStatus() {
        // May be null if the layout has no such view or the view is gone, so every use below is
        // null-safe.
        val tvOutageStatus = findViewCached(R.id.tvOutageStatus) as SCMTextView?
        if (UserSession.isLoggedIn()) {
            tvOutageStatus?.showView()
            // Any current outage whose zip code equals the account's marks the user as affected;
            // e.g. account 12345 with one outage in 12345 shows ML_SERVICE_OUTAGE.
            val account = SessionManager.getAccount()
            val userZipCode = account?.zipCode
            var isOutage = false
            val outages = currentOutages?.outages
            val outageSize = outages?.size ?: 0
            for (i in 0 until outageSize) {
                val outageZipCode = outages?.get(i)?.zipCode

                if (outageZipCode == userZipCode) {
                    isOutage = true
                }
            }
            if (isOutage) {
                tvOutageStatus?.text = R.string.ML_SERVICE_OUTAGE.localized()
            } else {
                tvOutageStatus?.text = R.string.ML_SERVICE_NOT_OUTAGE.localized()
            }
        } else {
            // Logged-out users have no account to compare, so the line is hidden.
            tvOutageStatus?.hideView()
        }
    }


    override fun zoomToOutages(currentOutages: ArrayList<OutageData>?) {
        val currentbounds: LatLngBounds.Builder = LatLngBounds.Builder()

        // Include every outage location in the bounds
        currentOutages?.forEach { outage ->
            currentbounds.include(outage.position)
        }
        // An empty or null list leaves the camera unchanged.
        currentOutages?.let { outages ->
            if (outages.isNotEmpty()) {
                // Several outages are fitted to their bounds; a single one gives no area to fit,
                // so the camera centres on it at zoom 15.
                if (outages.size > 1) {
                    zoomToBounds(currentbounds, false)
                } else {
                    val lastOutage = outages.last().position
                    moveCamera(map, lastOutage, 15f, true)
                }
            }
        }
    }

    override fun onRefresh() {
        // Builds the argument bundle for the report form, titled with the localized report-outage
        // string, and launches it through ModuleNavigator under DYNAMIC_FORM_CONNECT_ME.
        val bundle = GarvaVioActivity.ArgsBuilder.createBundle(
            GarvaVioActivity.factory, "2",
            getLocalizedString(R.string.ML_Outage_span_Report_Outage),
            false, null, 0, null, 0, null, false, 508
        )
        ModuleNavigator.StartDynamicFormActivity(context!!, "DYNAMIC_FORM_CONNECT_ME", bundle)
    }

    /**
     * Opens notification preferences for the NOTIFICATION_PREFF screen with no extra data.
     */
    override fun onManage() {
        startActivity(
            NotificationfPreffActivity.createIntent(
                context!!,
                "NOTIFICATION_PREFF",
                null
            )
        )
    }

    /**
     * Hands the legend flag to the weather screen twice, as an extra and through its static
     * loopEnabled, and waits for its result under OUTAGE_WEATHER_REQUEST.
     */
    override fun onDismiss() {
        val bundle = Bundle()
        bundle.putBoolean("OutageWeatherActivity", legend)
        OutageWeatherActivity.loopEnabled = legend
        val intent = Intent(activity!!, OutageWeatherActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, OUTAGE_WEATHER_REQUEST)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave legend unchanged.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == OUTAGE_WEATHER_REQUEST) {
                // Bundle.getBoolean returns false when the key is missing, so an OK result without
                // the extra turns legend off.
                data?.extras?.getBoolean("OutageWeatherActivity")?.let { ist -> legend = ist }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.outage_map_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // The view cache is cleared so views from the destroyed hierarchy are not returned after
        // the view is created again.
        clearViews()
    }

    private val viewsById = LinkedHashMap<Int, View>()
    /**
     * The first lookup searches the view tree and stores a hit; misses are not stored and are
     * retried, and the result is null while the fragment has no view.
     */
    fun findViewCached(id: Int): View? = viewsById[id] ?: view?.findViewById<View>(id)?.also { viewsById[id] = it }
    override fun clearViews() {
        viewsById.clear()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Absent arguments leave both fields null, so nothing is drawn until setOutageData
        // supplies data.
        currentOutages =
            arguments?.getParcelable<OutageList>("CURRENT_OUTAGE_DATA")
        plannedOutages =
            arguments?.getParcelable<OutageDetails>("PLANNED_OUTAGE_DATA")

        // Feature flags decide whether the location and information icons are shown or removed
        // from layout.
        if (ColorUtils.isFeatureEnabled("Outages.CurrentLocation")) {
            (findViewCached(R.id.iconCurrentLocation) as IconTextView).showView()
        } else {
            (findViewCached(R.id.iconCurrentLocation) as IconTextView).goneView()
        }
        if (ColorUtils.isFeatureEnabled("Outages.Refresh")) {
            (findViewCached(R.id.iconInformation) as IconTextView).showView()
        } else {
            (findViewCached(R.id.iconInformation) as IconTextView).goneView()
        }


        // The sheet is looked up in the hosting activity's layout, not this fragment's; if it is
        // missing there is no sheet behavior, no legend sheet and no listener wiring.
        activity?.findViewById<View>(R.id.llOutageLegendBottomSheet)?.let { sheet ->
            bottomSheetBehavior = BottomSheetBehavior.from(sheet)
            context?.let {
                layerBottomSheet = OutageLegendBottomSheet(
                    it,
                    sheet,
                    bottomSheetBehavior,
                    currentOutages?.outages
                )
            }
        }


        (findViewCached(R.id.cvMapViewType) as CardView?)?.let { card ->
            mapTypeView = MapTypeBottomSheet(card, null, 2)
        }

        // Wired only when the legend sheet was created; otherwise its buttons have nothing to
        // call.
        layerBottomSheet?.apply {
            refreshListener = this@OutageMapFragment
            manageListener = this@OutageMapFragment
            reportListener = this@OutageMapFragment
            dismissListener = this@OutageMapFragment
        }


        // Expanded and collapsed changes reach the parent fragment only after this registration.
        bottomSheetBehavior?.addBottomSheetCallback(panelStateCallback)



        // The logged-in status is set before the map loads, from the outages read from the
        // arguments.
        updateOutageStatus()

        // The map is set up before the location provider starts, which the location icon later
        // relies on through checkLocationPermission.
        setupMap()
        initLocationProvider()


        (findViewCached(R.id.map_type) as IconTextView?)?.setOnClickListener { mapTypeView?.show(this, mapType) }
        (findViewCached(R.id.iconInformation) as IconTextView?)?.setOnClickListener { onReport() }

        (findViewCached(R.id.iconCurrentLocation) as IconTextView?)?.setOnClickListener { checkLocationPermission() }

    }

    /**
     * Applies the type picked in the map type sheet to the map.
     */
    override fun onMapTypeSelected(mapType: MapType) {
        setMapType(mapType)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Request codes tell the legend and weather results apart in onActivityResult.
     */
    companion object {
        private const val REQ_OUTAGE_LEGEND = 100
        private const val OUTAGE_WEATHER_REQUEST = 101
    }
}
