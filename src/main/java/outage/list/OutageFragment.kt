/*
 * Runs the outage screen: a search box, a current/planned tab bar and a container that switches
 * between a map child fragment and a list child fragment. Requests go out through the view model
 * by tag. The observers in setObservers send each result to whichever child is showing, and keep
 * it in outageData so that a child created later gets it in its arguments. A failed request comes
 * back as an event with its tag, which loadByTag uses to send it again. Feature keys decide
 * whether the search row and each tab appear; if none are stored yet, they are read from the
 * database when the view is first built.
 */
package outage.list

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import app.account3.HideShowData
import app.billing.ui.AppUtils2
import app.common.ModuleIcons
import app.common.SessionManager
import app.common.hideView
import app.common.showView
import app.common.styleTabLayout
import app.common.trimToEmpty
import app.common.SnackbarHelper
import config.AppConfig
import app.features.isActiveByKey
import app.footprint3.SearchEditorActionListener
import app.log.ErrorLogger
import app.maps.LocationListener
import app.maps.OutageDataChangeListener
import app.navigation.BackHandler
import app.outage.OutageViewModel
import app.response2.ResultEvent
import strings.StringResolver.getLabel
import app.task.DatabaseQueryTask
import app.ui.BaseFragment
import com.google.android.gms.maps.model.LatLng
import com.sus.scm_cosd.R
import kotlinx.android.synthetic.main.outage_fragment.*
import outage.OutageResult
import outage.OutageSummary
import outage.list.OutageTab as OutageTabs
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

internal class OutageFragment : BaseFragment(), BackHandler, LocationListener {

    /**
     * These lists live in the companion, so every instance of this fragment shares them and they
     * outlive the view; setViewType checks currentOutageList to decide whether the list view needs
     * the country summary.
     */
    companion object {
        var currentOutageList = arrayListOf<OutageSummary>()
        var plannedOutageList = arrayListOf<OutageSummary>()

        const val smallTextSize = 10f
        const val largeTextSize = 15f
    }

    private lateinit var outageViewModel: OutageViewModel

    private var isOnline = false

    /**
     * Holds one of the OutageViewType constants; setViewType always writes it, but
     * onLocationPicked sets it to MAP directly, without the data load or layout change.
     */
    var selectedViewType = OutageViewType.MAP
    private var selectedTab: OutageTabs = OutageTabs.CURRENT

    /**
     * Keeps the latest current (list) and planned (details) results, so a map or list fragment
     * created later starts with data already in its arguments.
     */
    var outageData = OutageResult()

    var mapFragment: OutageMapFragment? = null
    var listFragment: OutageListFragment? = null

    var searchEnabled = true

    var tabsEnabled = true

    /**
     * Holds the id of the view the fragment container sits below; 0 means no anchor has been saved
     * yet.
     */
    private var belowAnchorId = 0

    /**
     * The watcher is created on first access, and the textWatcher getter always returns this same
     * instance, so remove and add in setViewType act on one object.
     */
    private val textWatcherHolder = lazy { OutageSearchWatcher(this) }

    private val editorActionListener = SearchEditorActionListener(this, 1)

    private fun loadCountrySummary() {
        dismissKeyboard()
        outageViewModel.getRepository().get("https://outage-service.example/Outage/json/GetOutageSummery_C.json", "OUTAGE_COUNTRY_TAG")
    }

    private fun loadCurrentOutages() {
        dismissKeyboard()
        outageViewModel.getRepository().get("https://outage-service.example/Outage/json/CurrentOutage_EN.json", "OUTAGE_CURRENT_TAG")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.outage_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isOnline is true only when the session has no login data; getToolbarConfig uses it to
        // show the left toolbar icon.
        isOnline = !SessionManager.hasLoginData()
        edtSearch?.imeOptions = EditorInfo.IME_ACTION_SEARCH
        edtSearch?.setOnEditorActionListener(editorActionListener)
        edtSearch?.addTextChangedListener(textWatcher)


        // When no feature keys are stored, they are loaded on a single-thread executor, and this
        // thread blocks on future.get() until the query finishes. If the query is interrupted or
        // fails, result stays an empty list and no keys are added.
        if (AppConfig.featureKeys.isEmpty()) {
            val task = DatabaseQueryTask.GET_HIDE_SHOW_DATA
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(task)
            executor.shutdown()
            var result: Any = arrayListOf<HideShowData>()
            try {
                result = future.get() // Blocks until the task completes
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val list = result as ArrayList<*>
            var index = 0
            // addFeatureKey returns the next index to read, so the loop depends on that value
            // growing until it reaches list.size.
            while (index < list.size) {
                index = AppUtils2.addFeatureKey(list[index] as HideShowData, AppConfig.featureKeys, index, 1)
            }
        }


        if (AppConfig.featureKeys.contains("Outages.Search")) {
            layOutageSearch.visibility = View.VISIBLE
        } else {
            layOutageSearch.visibility = View.GONE
        }

        // Each tab is added only if its key is active. The second argument to addTab selects the
        // tab that matches selectedTab, and the tag stores the OutageTab that OutageTabListener
        // later reads back.
        if (isActiveByKey("Outages.Current")) {
            tlOutage.addTab(
                tlOutage.newTab().apply {
                    setText(getLocalizedString(R.string.ML_Outage_span_Current))
                    setContentDescription(getLocalizedString(R.string.ML_Outage_span_Current))
                    setTag(OutageTabs.CURRENT)
                }, selectedTab == OutageTabs.CURRENT
            )
        }

        if (isActiveByKey("Outages.Planed")) {
            tlOutage.addTab(
                tlOutage.newTab().apply {
                    setText(getLocalizedString(R.string.ML_Outage_span_Planned))
                    setContentDescription(getLocalizedString(R.string.ML_Outage_span_Planned))
                    setTag(OutageTabs.PLANNED)
                }, selectedTab == OutageTabs.PLANNED
            )
        }

        tlOutage.styleTabLayout()
        tlOutage.addOnTabSelectedListener(OutageTabListener(this))
        iconViewType?.setOnClickListener {
            // Switches between the map and the list presentation
            setViewType(if (selectedViewType == OutageViewType.MAP) OutageViewType.LIST else OutageViewType.MAP)
            updateViewTypeIcon()
        }

        // Applies the starting view type, MAP unless it was changed before, which also starts the
        // first data load.
        setViewType(selectedViewType)
        updateViewTypeIcon()
    }

    private val textWatcher: TextWatcher
        get() = textWatcherHolder.value

    override fun setObservers() {
        // Current and planned results go to the map only while it is attached and visible;
        // otherwise they go to the list fragment, which may still be null. Either way the result
        // is kept in outageData first.
        outageViewModel.currentOutages.observe(this) {
            outageData.list = it
            if (mapFragment?.isDetached == false && mapFragment?.isVisible == true) {
                mapFragment?.setOutageData(it, null)
            } else {
                listFragment?.setOutageData(it, null)
            }
        }
        outageViewModel.plannedOutages.observe(this) {
            outageData.details = it
            if (mapFragment?.isDetached == false && mapFragment?.isVisible == true) {
                mapFragment?.setOutageData(null, it)
            } else {
                listFragment?.setOutageData(null, it)
            }
        }
        outageViewModel.countryOutages.observe(this) {
            mapFragment?.setOutageSummary(it)
            listFragment?.setOutageData(it)
        }
        outageViewModel.zipcodeOutages.observe(this) {
            // The ZIP summaries are the list's second set, next to the county summaries.
            plannedOutageList.clear()
            plannedOutageList.addAll(it)
            listFragment?.showTab(selectedTab)
        }
        // Every event hides the loader and shows the error with a retry. After an event tagged
        // with the country summary, current outages are requested next, so the two loads run one
        // after the other.
        outageViewModel.events.observe(this) {
            hideLoading()
            it.processError(R.id.frameOutageData)
            if (it.tag == "OUTAGE_COUNTRY_TAG") loadCurrentOutages()
        }
    }

    override fun initViewModel() {
        outageViewModel = ViewModelProvider(this).get(OutageViewModel::class.java)
    }

    override fun getToolbarConfig() =
        buildBackToolbarPage(
            ModuleIcons.instance.getModuleTitle("OUTAGE"),
            ArrayList()
        ).apply {
            // The left icon is shown only when isOnline is true.
            isLeftIconRequired = isOnline
            topMargin = 0f
        }

    override fun onBackPressed(): Boolean {
        // Passes Back to whichever child fragment is in the container; if that child is not a
        // BackHandler, false is returned.
        val frag = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        return if (frag is BackHandler) frag.onBackPressed() else false
    }

    private fun showMapFragment() {
        // The map fragment is created once and added with the cached outage data as arguments. On
        // later calls the existing fragment is shown again and the list is hidden.
        if (mapFragment == null) {
            val frg = OutageMapFragment()
            val b = Bundle()
            b.putParcelable("CURRENT_OUTAGE_DATA", outageData.list)
            b.putParcelable("PLANNED_OUTAGE_DATA", outageData.details)
            frg.arguments = b
            mapFragment = frg
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.fragmentContainer, mapFragment!!, "OutageMapFragment")
            fragmentManager.fragments.isEmpty()
            transaction.commit()
        } else {
            val transaction = childFragmentManager.beginTransaction()
            if (listFragment != null) transaction.hide(listFragment!!)
            transaction.show(mapFragment!!)
            transaction.commit()
        }
    }

    fun setViewType(viewType: Int) {
        selectedViewType = viewType
        // The watcher is removed while the text is cleared, so clearing the search box does not
        // run a search, and is then added back.
        edtSearch?.removeTextChangedListener(textWatcher)
        edtSearch?.text?.clear()
        edtSearch?.addTextChangedListener(textWatcher)
        when (viewType) {
            OutageViewType.MAP -> {
                // Current outages are requested only when no outages are cached for the map.
                if (outageData.list?.outages.isNullOrEmpty()) loadCurrentOutages()
                showMapFragment()
                mapFragment?.selectTab(selectedTab)
            }

            OutageViewType.LIST -> {
                // The country summary is requested only when the shared currentOutageList is
                // empty. The showTab call before the null check does nothing the first time, when
                // listFragment does not exist yet.
                if (currentOutageList.isEmpty()) loadCountrySummary()
                listFragment?.showTab(selectedTab)
                if (listFragment == null) {
                    val frag =
                        OutageListFragment.newInstance(selectedTab, outageData.list, outageData.details)
                    listFragment = frag
                    val fragmentManager = childFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    if (mapFragment != null) transaction.hide(mapFragment!!)
                    transaction.add(R.id.fragmentContainer, listFragment!!, "OutageListFragment")
                    fragmentManager.fragments.isEmpty()
                    transaction.commit()
                } else {
                    val transaction = childFragmentManager.beginTransaction()
                    if (mapFragment != null) transaction.hide(mapFragment!!)
                    transaction.show(listFragment!!).commit()
                    listFragment?.showTab(selectedTab)
                }
            }
        }
        val param = fragmentContainer.layoutParams as RelativeLayout.LayoutParams
        // The BELOW rule is removed only for the map, so the map takes the space under the search
        // bar. Its anchor is kept and the rule is added back when switching to the list.
        if (selectedViewType != OutageViewType.LIST) {
            if (param.getRule(RelativeLayout.BELOW) != 0) belowAnchorId = param.getRule(RelativeLayout.BELOW)
            param.removeRule(RelativeLayout.BELOW)
        } else if (belowAnchorId != 0) param.addRule(RelativeLayout.BELOW, belowAnchorId)
        fragmentContainer.layoutParams = param
        rlContainer?.postInvalidate()
    }

    fun setSelectedTab(tab: OutageTabs) {
        selectedTab = tab
        // Planned outages are fetched the first time the planned tab is chosen, while
        // outageData.details is still null; later selections reuse the cached result.
        if (tab == OutageTabs.PLANNED && outageData.details == null) loadByTag("OUTAGE_PLANNED_TAG")
        when (selectedViewType) {
            OutageViewType.LIST -> listFragment?.showTab(tab)
            else -> mapFragment?.selectTab(tab)

        }
    }

    /**
     * The button shows the label of the other view type: the map label while the list is showing,
     * and the list label while the map is showing.
     */
    fun updateViewTypeIcon() {
        when (selectedViewType) {
            OutageViewType.LIST -> {
                iconViewType?.text = getLabel(R.string.scm_map_type)
            }

            OutageViewType.MAP -> {
                iconViewType?.text = getLabel(R.string.scm_icon_bullet_list)
            }

        }
    }

    /**
     * Clears the search, switches to the map and passes the picked location to the map's
     * moveToLatLng if it is an OutageDataChangeListener. setViewType is not called, so no load
     * starts and the container's layout rule stays as it is.
     */
    override fun onLocationPicked(loc: LatLng) {
        edtSearch?.text?.clear()
        selectedViewType = OutageViewType.MAP
        updateViewTypeIcon()
        showMapFragment()
        (mapFragment as? OutageDataChangeListener)?.moveToLatLng(loc)
    }

    /**
     * Keeps only the child summaries whose cityName or zipCode starts with the keyword after
     * trimToEmpty; the match is case-sensitive. For example, with keyword " 92", a child with zip
     * 92101 is kept and one with zip 10001 is dropped. Each parent that has a match is copied with
     * only its matching children, parents with no match are left out, and a null list gives an
     * empty result.
     */
    fun filterByKeyword(keyword: String?, outageList: ArrayList<OutageSummary>?): ArrayList<OutageSummary> {
        val outages = arrayListOf<OutageSummary>()
        // Filter content by the search query
        val noOfOutages = outageList?.size ?: 0
        var isPrefix = false
        for (outageIndex in 0 until noOfOutages) {
            val outage = outageList?.get(outageIndex)
            val summaryList = arrayListOf<OutageSummary?>()
            val summaryListCount = outage?.summaryList?.size ?: 0
            for (summaryIndex in 0 until summaryListCount) {
                // isPrefix is set again for every child, so a match from an earlier child never
                // carries over.
                isPrefix = outage?.summaryList?.get(summaryIndex)?.cityName?.startsWith(keyword.trimToEmpty()) == true
                if (!isPrefix) isPrefix =
                    outage?.summaryList?.get(summaryIndex)?.zipCode?.startsWith(keyword.trimToEmpty()) == true
                if (isPrefix) summaryList.add(outage?.summaryList?.get(summaryIndex))
            }
            // A new OutageSummary is built instead of changing the summaryList of the original, so
            // the caller's outageList stays unfiltered.
            if (outage != null && summaryList.isNotEmpty()) outages.add(OutageSummary().apply {
                summaryId = outage.summaryId
                stateName = outage.stateName
                accountsAffected = outage.accountsAffected
                totalCustomers = outage.totalCustomers
                zipCode = outage.zipCode
                isActive = outage.isActive
                createDate = outage.createDate
                updateDate = outage.updateDate
                cityName = outage.cityName
                countyChecked = outage.countyChecked
                latitude = outage.latitude
                longitude = outage.longitude
                totalCustomersServed = outage.totalCustomersServed
                totalCustomersAffected = outage.totalCustomersAffected
                this.summaryList = summaryList
            })
        }
        return outages
    }

    /**
     * Hides the search-and-icon row; onCancel shows it again.
     */
    override fun onDismiss() {
        llSearchAndIcon?.hideView()
    }

    /**
     * Searches the view tree on every call and returns null when the fragment has no view.
     */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    /**
     * Shows why a request failed on the outage data container, with a retry that sends the request
     * again (the event's title is the request's tag).
     */
    private fun ResultEvent.processError(containerId: Int) {
        val container = view?.findViewById<View>(containerId) ?: return
        SnackbarHelper.showOnView(
            container, message, positiveText = getLocalizedString(R.string.retry),
            positiveListener = View.OnClickListener { loadByTag(title) }
        )
    }

    override fun onCancel() {
        llSearchAndIcon?.showView()
    }

    /**
     * Sends a request tag to its loader, which is used by the retry action and by setSelectedTab.
     * A null or unknown tag does nothing.
     */
    fun loadByTag(tag: String?) {
        when (tag) {
            "OUTAGE_CURRENT_TAG" -> loadCurrentOutages()
            "OUTAGE_PLANNED_TAG" -> {
                dismissKeyboard()
                outageViewModel.fetchPlannedOutages()
            }

            "OUTAGE_COUNTRY_TAG" -> loadCountrySummary()
            "OUTAGE_ZIPCODE_TAG" -> {
                dismissKeyboard()
                outageViewModel.fetchZipcodeOutages()
            }
        }
    }

}
