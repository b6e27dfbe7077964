/*
 * Shows outage summaries in an expandable list, with a bottom sheet of totals (outage count,
 * customers affected and served, update time) for the current or planned outages. It is created
 * through newInstance, and onViewCreated reads those arguments, builds the sheet and adapter, and
 * calls showTab. showTab is the one redraw path: the radio listener and both setOutageData
 * overloads end in it. The list content comes from the two companion lists. Bottom-sheet state
 * changes and picked locations are passed on to a parent fragment that implements
 * LocationListener.
 */
package outage.list

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.pelnelio.scm.module.notificationpreff.view.NotificationfPreffActivity
import com.pelnelio.scm.module.outage.model.OutageData
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity
import com.sus.scm_cosd.R
import app.ui.BaseFragment
import app.billing.ui.CheckedChangeListener
import app.ui.ToolbarBuilder
import app.maps.LocationListener
import app.maps.LocationMarker
import outage.OutageList
import outage.OutageDetails
import outage.OutageSummary
import outage.OutageCount
import outage.sheet.OutageSummarySheet
import app.common.ThemeColors
import app.common.SessionManager
import app.common.DateUtils
import app.common.showView
import app.common.invisibleView
import session.SessionManager as AccountManager
import strings.StringResolver
import navigation.Navigator
import outage.list.OutageFragment as OutageSearchController
import java.text.NumberFormat

/**
 * Acts as the adapter's callback, the summary sheet's refresh and manage listener, and a
 * LocationListener.
 */
class OutageListFragment : BaseFragment() , LocationMarker, LocationListener , OutageSummarySheet.OnRefreshListener, OutageSummarySheet.OnManageListener{
    @JvmField
    var isSheetExpanded = false
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    @JvmField
    var adapter: OutageListAdapter? = null
    var currentOutage: OutageList? = null
    var plannedOutage: OutageDetails? = null
    private var summarySheet: OutageSummarySheet? = null


    /**
     * Picks which outage data feeds the summary totals. onViewCreated replaces this CURRENT
     * default from the arguments, falling back to PLANNED when the argument is missing.
     */
    var selectedTab: OutageTab = OutageTab.CURRENT
    companion object {
        lateinit var currentItems: ArrayList<OutageSummary>
        lateinit var plannedItems: ArrayList<OutageSummary>

        /**
         * Runs once, when the companion object is first initialised. setOutageData clears and
         * refills currentItems rather than reassigning it.
         */
        init {
            currentItems = OutageSearchController.currentOutageList
            plannedItems = OutageSearchController.plannedOutageList
        }

        /**
         * A list screen opened on the given tab with the outages held so far, under the argument
         * keys onViewCreated reads.
         */
        fun newInstance(selectedTab: OutageTab, currentOutage: OutageList?, plannedOutage: OutageDetails?): OutageListFragment {
            val fragment = OutageListFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("SELECTED_TAB", selectedTab)
                putParcelable("CURRENT_OUTAGE_DATA", currentOutage)
                putParcelable("PLANNED_OUTAGE_DATA", plannedOutage)
            }
            return fragment
        }

    }


     override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

         return inflater.inflate(R.layout.fragment_outage_list, container, false)
     }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tints the service-values strip with the theme colour and shows the same
        // five-minutes-back time that updateSummary writes.
        findCachedView(R.id.llServiceValues)?.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor()))
        (findCachedView(R.id.tv_time) as SCMTextView?)?.text= DateUtils.addMinutesToNow(-5)
        selectedTab = arguments?.getSerializable("SELECTED_TAB") as? OutageTab ?: OutageTab.PLANNED
        currentOutage = arguments?.getParcelable("CURRENT_OUTAGE_DATA")
        plannedOutage = arguments?.getParcelable("PLANNED_OUTAGE_DATA")
        // The sheet is looked up in the activity's layout, not in this fragment's view. If it is
        // absent, summarySheet stays null and every summary update becomes a no-op through the
        // safe calls.
        activity?.findViewById<View>(R.id.llOutageListBottomSheet)?.let { sheetView ->
            bottomSheetBehavior = BottomSheetBehavior.from(sheetView)
            context?.let { ctx ->
                summarySheet = OutageSummarySheet(ctx, sheetView, bottomSheetBehavior!!, currentOutage?.outages)
            }
        }
        summarySheet?.outageSheet = this
        summarySheet?.listener=this
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        if (SessionManager.hasLoginData()) {
            findCachedView(R.id.tvOutageStatus)?.showView()
            val zipCode = AccountManager.getAccountInfo()?.zipCode

            // The comparison with true turns missing outage data into false, so the "not in
            // outage" text is shown.
            val isOutageZip = currentOutage?.outages?.any { it.zipCode == zipCode } == true

            if (isOutageZip) {
                (findCachedView(R.id.tvOutageStatus) as SCMTextView?)?.text = StringResolver.resolveString(R.string.ML_SERVICE_OUTAGE)
            } else {
                (findCachedView(R.id.tvOutageStatus) as SCMTextView?)?.text = StringResolver.resolveString(R.string.ML_SERVICE_NOT_OUTAGE)
            }

        } else {
            findCachedView(R.id.tvOutageStatus)?.invisibleView()
        }
        (findCachedView(R.id.radCountryZipcode) as SegmentedGroup?)?.setOnCheckedChangeListener(checkedChangeListener)

       // The list follows isCurrentTab, which starts as true, not selectedTab. Opening on PLANNED
       // still lists currentItems until a radio button is picked.
       adapter = OutageListAdapter(requireContext(),if(isCurrentTab) currentItems else plannedItems).apply {
            setDisplayNameFirst(isCurrentTab)
        }
        adapter?.callback =this
        (findCachedView(R.id.expListView) as ExpandableListView).setAdapter(adapter)
        showTab(selectedTab)


    }

    /**
     * Chooses the list and the name order, and is set only by the radio listener together with
     * selectedTab.
     */
    @JvmField
    var isCurrentTab = true

    override fun isCurrentTab(): Boolean = isCurrentTab

    fun updateSummary(
        outages: ArrayList<OutageData>?,
        counts: ArrayList<OutageCount>?
    ) {
        // Sums as Long so that large customer counts do not overflow Int. For example, outages
        // affecting 1200 and 35 customers give 1235, formatted by the locale's NumberFormat (for
        // example "1,235"). Null outages give 0.
        val totalAffected = outages?.sumOf { it.numberOfCustomerAffected.toLong() } ?: 0L
        // Only the first count entry's total is shown. A null or empty counts list shows 0.
        val totalCustomers = counts?.firstOrNull()?.totalCustomersServed ?: 0
        val currentTime: String = DateUtils.addMinutesToNow(-5)

        summarySheet?.outageCountLayout?.showView()
        summarySheet?.outagesCountView?.text =  (outages?.size ?: 0).toString()
        summarySheet?.customersAffectedView?.text = NumberFormat.getInstance().format(totalAffected)
        summarySheet?.customersServedView?.text = totalCustomers.toString()
        summarySheet?.lastUpdateView?.text = StringResolver.resolveString(R.string.ML_Updated)+" "+currentTime

    }
    /**
     * Keeps the outages that arrived (current or planned; the other argument is null) and shows
     * the selected tab again.
     */
    fun setOutageData(current: OutageList?, planned: OutageDetails?) {
        if (current != null) currentOutage = current
        if (planned != null) plannedOutage = planned
        // showTab needs the inflated view and a context (requireContext and the non-null list
        // cast). Data arriving before onViewCreated is only kept, and is shown when onViewCreated
        // calls showTab.
        if (view != null) showTab(selectedTab)
    }

    /**
     * The county summaries become the current list (shared with the outage screen's search) and
     * the list is shown again.
     */
    fun setOutageData(summaries: ArrayList<OutageSummary>) {
        // Clears and refills the list in place, so any holder of this list object sees the new
        // summaries.
        currentItems.clear()
        currentItems.addAll(summaries)
        if (view != null) showTab(selectedTab)
    }

    fun showTab(defaultSelectedTab: OutageTab) {
        selectedTab = defaultSelectedTab

        // The totals follow the given tab, while the list below follows isCurrentTab.
        if (defaultSelectedTab == OutageTab.CURRENT) {
            updateSummary(currentOutage?.outages, currentOutage?.counts)
        } else {
            updateSummary(plannedOutage?.outages, plannedOutage?.counts)
        }

        if(isCurrentTab) {
            loadAdapter(currentItems)
        }else{
            loadAdapter(plannedItems)
        }
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. The cast throws if
     * expListView cannot be found.
     */
    override fun loadAdapter(dataList: ArrayList<OutageSummary>) {
        adapter = OutageListAdapter(requireContext(), dataList).apply {
            setDisplayNameFirst(isCurrentTab)
        }
        adapter?.callback =this
        (findCachedView(R.id.expListView) as ExpandableListView).setAdapter(adapter)
    }


/**
 * Handles both radio groups: current/planned and zip/county.
 */
private val checkedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
    val radioButton = group.findViewById<RadioButton>(group.checkedRadioButtonId)
    // Reads the group's checked button rather than checkedId. If nothing is checked, the id is
    // null, no branch runs, and the tab is still redrawn below.
    when (radioButton?.id){
        R.id.radCurrent -> {
            selectedTab =OutageTab.CURRENT
            isCurrentTab = true
        }
        R.id.radPlanned ->{
            selectedTab =OutageTab.PLANNED
            isCurrentTab = false
        }
        R.id.radZip, R.id.radCounty -> {
            // CheckedChangeListener is built with this fragment and 2 as its arguments.
            CheckedChangeListener(this, 2).onCheckedChanged(group, checkedId)
            // The zip summaries are asked for once, when the zip list is first shown.
            if (!isCurrentTab && plannedItems.isEmpty()) (parentFragment as? OutageSearchController)?.loadByTag("OUTAGE_ZIPCODE_TAG")
        }
    }
    // Every change, including the zip/county one, redraws with the tab last set here.
    showTab(selectedTab)
}

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the expanded and collapsed states reach the parent. Dragging, settling and
            // hidden states are ignored.
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    (parentFragment as? LocationListener)?.onDismiss()

                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    if (parentFragment is LocationListener) {
                        (parentFragment as LocationListener).onCancel()
                    }
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onRefresh() {
        // Builds the arguments for the form screen with a localised title. Navigator then opens
        // the screen under the "DYNAMIC_FORM_CONNECT_ME" key.
        val bundle = GarvaVioActivity.ArgsBuilder.createBundle(
            GarvaVioActivity.factory, "2",
            getLocalizedString(R.string.ML_Outage_span_Report_Outage),
            false, null, 0, null, 0, null, false, 508
        )
        Navigator.navigator.navigate(requireContext(), "DYNAMIC_FORM_CONNECT_ME", bundle)
    }

    /**
     * Opens the notification preferences screen with the "NOTIFICATION_PREFF" key and no extra
     * data.
     */
    override fun onManage() {
        startActivity(
            NotificationfPreffActivity.createIntent(
                requireContext(),"NOTIFICATION_PREFF", null))
    }

    /**
     * Passes the picked point on to the parent only when the parent implements LocationListener;
     * otherwise the point is dropped.
     */
    override fun onLocationPicked(latLng: LatLng) {
        if (parentFragment is LocationListener) {
            (parentFragment as LocationListener).onLocationPicked(latLng)
        }
    }


    /**
     * Loading callbacks show nothing on this screen.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Forgets cached views, so the next findCachedView looks them up again.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Returns null, so no toolbar configuration comes from this fragment.
     */
    override fun getToolbarConfig(): ToolbarBuilder? {
        return null
    }

    /**
     * The bottom-sheet callback sends these events to the parent. This fragment's own
     * implementations do nothing.
     */
    override fun onDismiss() {

    }

    override fun onCancel() {
    }


 /**
  * Maps view id to view and is emptied in onDestroyView, so views from a destroyed layout are not
  * handed out after the view is recreated. Ids that are not found are not stored, so they are
  * searched for again on each call.
  */
 val viewCache = mutableMapOf<Int, View>()

// Looks a view up by id once and keeps it until the view is destroyed.
fun findCachedView(id: Int): View? =
    viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
}
