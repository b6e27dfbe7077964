/*
 * Hosts three service-request screens behind a tab strip and swaps a child fragment into
 * fragmentContainer for whichever one is chosen. onViewCreated builds the tabs from NavItem keys,
 * attaches the tab listener and opens the first key through openModule. openModule is the one
 * place that selects a tab and replaces the child fragment. Tab taps reach openModule through
 * ServiceTabListener, and selectingTab keeps openModule's own select() call from opening the
 * module twice.
 */
package app.tracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsTracker
import app.common.ModuleIcons
import app.common.styleTabLayout
import app.common.updateTabTextStyles
import app.menu.NavItem
import navigation.Navigator as NavHost
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.google.android.material.tabs.TabLayout
import com.pelnelio.scm.application.GlobalAccess
import com.sus.scm_cosd.R

class ServiceOptionFragment : BaseFragment(), AnalyticsTracker {

    /**
     * Maps view ids to views found by findViewCached; clearViews empties it in onDestroyView so a
     * recreated view never gets views from the destroyed hierarchy.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    private var callFor = 1
    private val tabListener = ServiceTabListener()
    /**
     * True only while openModule runs select(), so onTabSelected restyles the tabs without calling
     * openModule again.
     */
    private var selectingTab = false

    override fun getToolbarConfig(): ToolbarBuilder {
        // A value of 1 gives the SERVICES title; any other value, such as 2, gives the CONNECT_ME
        // title.
        val title = if (callFor == 1) ModuleIcons.instance.getModuleTitle("SERVICES") else ModuleIcons.instance.getModuleTitle("CONNECT_ME")
        val toolbar = buildToolbarPage(title)
        toolbar.topMargin = 0f
        return toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the current value of 1 when there are no arguments or they lack the key.
        callFor = arguments?.getInt("com.pelnelio.scm.CALL_FOR", callFor) ?: callFor
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_service_option, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val modules = buildList {
            add(NavItem("NEW_SERVICE_REQUEST"))
            add(NavItem("TRACK_SERVICE_REQUEST"))
            add(NavItem("SAVED_SERVICE_REQUEST"))
        }
        for (item in modules) {
            (findViewCached(R.id.tlService) as TabLayout?)?.let { tabLayout ->
                val tab = (findViewCached(R.id.tlService) as TabLayout).newTab().apply {
                    text = item.title
                    contentDescription = item.title
                    tag = item
                }
                // Only the first tab added is selected; the listener is attached afterwards, so
                // this selection opens no module.
                tabLayout.addTab(tab, tabLayout.tabCount == 0)
            }
        }
        (findViewCached(R.id.tlService) as TabLayout?)?.let {
            styleTabLayout(it)
        }
        (findViewCached(R.id.tlService) as TabLayout?)?.addOnTabSelectedListener(tabListener)
        // Opens the first tab's screen directly, since the listener missed the selection made
        // while the tabs were added.
        if (modules.isNotEmpty()) openModule(modules.first().key, arguments)
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun clearViews() { viewCache.clear() }

    /** Looks up a view of this fragment by id, caching the result. */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // A missing view or id returns null without caching, so a later lookup tries again.
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun openModule(moduleId: String, bundle: Bundle?) {
        val tabLayout = findViewCached(R.id.tlService) as TabLayout?
        var targetTab: TabLayout.Tab? = null
        // With no tab layout the count is 0, no tab matches and the key goes to NavHost instead.
        for (i in 0 until (tabLayout?.tabCount ?: 0)) {
            val tab = (findViewCached(R.id.tlService) as TabLayout?)?.getTabAt(i)
            val tag = tab?.tag as? NavItem
            if (tag?.key == moduleId) {
                targetTab = tab
                break
            }
        }
        if (targetTab != null) {
            // Selecting an unselected tab calls onTabSelected, which only restyles the tabs while
            // selectingTab is set; this call then does the replace with its own bundle.
            selectingTab = true
            targetTab.select()
            selectingTab = false
        } else {
            // Keys with no tab here go to the app navigator with the given bundle, and no child
            // fragment is replaced.
            context?.let { NavHost.openModule(it, moduleId, bundle) }
            return
        }
        when (moduleId) {
            "NEW_SERVICE_REQUEST" -> {
                val frag = ServiceRequestFragment()
                frag.arguments = bundle
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.fragmentContainer, frag, "NewRequestFragment")
                // The first child fragment is not put on the back stack, so Back from it leaves
                // this screen; e.g. the initial new-request screen gets no entry, while a later
                // switch to track adds one that Back undoes.
                if (childFragmentManager.fragments.isNotEmpty()) transaction.addToBackStack(null)
                transaction.commit()
            }
            "TRACK_SERVICE_REQUEST" -> {
                val frag = TrackRequestFragment2()
                frag.arguments = bundle
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.fragmentContainer, frag, "TrackRequestFragment")
                if (childFragmentManager.fragments.isNotEmpty()) transaction.addToBackStack("TrackRequestFragment")
                transaction.commit()
            }
            "SAVED_SERVICE_REQUEST" -> {
                val frag = TrackRequestFragment()
                frag.arguments = bundle
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.fragmentContainer, frag, "ServiceOptionFragment")
                if (childFragmentManager.fragments.isNotEmpty()) transaction.addToBackStack("ServiceOptionFragment")
                transaction.commit()
            }
        }
    }
    private inner class ServiceTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val navItem = tab?.tag as? NavItem
            // Restyles on every selection, including the ones openModule makes while selectingTab
            // is set.
            updateTabTextStyles(findViewCached(R.id.tlService) as TabLayout)
            val message = "Tab Selected: ${navItem?.title}"
            // Throws IllegalStateException when GlobalAccess.instance is null.
            checkNotNull(GlobalAccess.instance)
            // Stops for a tab without a NavItem tag, or for a selection that openModule itself
            // started.
            if (navItem == null || selectingTab) return
            // Passes this fragment's own arguments, not a bundle given to an earlier openModule
            // call.
            openModule(navItem.key, arguments)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            val navItem = tab?.tag as? NavItem
            val message = "Tab ReSelected: ${navItem?.title}"
            checkNotNull(GlobalAccess.instance)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) { }
    }

}
