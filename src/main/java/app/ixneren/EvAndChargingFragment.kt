/*
 * Shows the electric-vehicle screen as a tab bar, with one tab for each section that passes its
 * feature checks; each tab keeps its NavItem in its tag. onViewCreated builds and styles the tabs,
 * attaches the listener, then opens the first tab's module. Choosing a tab calls openModule with
 * that item's key. openModule selects the matching tab and replaces the child fragment in
 * fragmentContainer, or hands keys with no tab to the module navigator. The TabLayout is looked up
 * by id each time it is used.
 */
package app.ixneren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.billing.ui.AppUtils2.addListItem
import app.common.CommonHelper
import app.log.ErrorLogger as Logger
import app.common.styleTabLayout
import app.common.updateTabTextStyles
import app.menu.NavItem
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.google.android.material.tabs.TabLayout
import com.sus.scm_cosd.R
import navigation.Navigator as ModuleNavigator
import analytics.AnalyticsTracker
import strings.StringResolver
import a5.ColorUtils

class EvAndChargingFragment : BaseFragment(), AnalyticsTracker {
    override fun getToolbarConfig(): ToolbarBuilder {
        return buildToolbarPage(StringResolver.resolve(R.string.ML_ELECTRIC_VEHICLE_Title_ElectricVehicle))
            .apply { topMargin = 0f }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ev_and_charging, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Build tab items
        val tabs = ArrayList<NavItem>()
        // Tab order follows the order items are added, so the vehicle list always comes before
        // charging stations when both are present.
        if (ColorUtils.isFeatureEnabled("EV.Vehicle")) {
            addListItem("ELECTRIC_VEHICLE_LIST", tabs)
        }
        // Charging stations need both checks to pass, not just the feature flag.
        if (ColorUtils.isFeatureEnabled("EV.ChargingStations") && CommonHelper.helper.isEnabled("EV.ChargingStation.EditOnly")) {
            addListItem("EV_CHARGING_STATION", tabs)
        }

        // If tlEV is not found, newTab yields null and the item is skipped without error.
        tabs.forEach { item ->
            val tab = requireView().findViewById<TabLayout>(R.id.tlEV)?.newTab()?.apply {
                text = item.title
                contentDescription = item.title
                tag = item
            }
            tab?.let {
                requireView().findViewById<TabLayout>(R.id.tlEV)?.addTab(it)
            }
        }

        requireView().findViewById<TabLayout>(R.id.tlEV)?.let { styleTabLayout(it) }

        // The listener is attached after the tabs are added, so any selection made while adding
        // them is not reported to it; the first module is opened explicitly below instead.
        requireView().findViewById<TabLayout>(R.id.tlEV)?.addOnTabSelectedListener(tabListener)

        // With no enabled items nothing opens and the container stays empty; with only charging
        // stations enabled, EV_CHARGING_STATION opens first.
        if (tabs.isNotEmpty()) openModule(tabs.first().key, null)
    }

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A tab whose tag is not a NavItem still restyles and logs, but opens nothing.
            val key = (tab?.tag as? NavItem)
            updateTabTextStyles(requireView().findViewById<TabLayout>(R.id.tlEV))
            Logger.log("Tab Selected: ${key?.title}")
            key?.let {
                openModule(it.key, null)
            }
        }

        // Reselecting only logs, so the current child fragment is not reloaded.
        override fun onTabReselected(tab: TabLayout.Tab?) {
            val key = (tab?.tag as? NavItem)
            Logger.log("Tab ReSelected: ${key?.title}")
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // No-op
        }
    }

    /**
     * Finds the tab whose NavItem key equals moduleId and selects it, then shows that module's
     * fragment; a key with no tab never changes the child fragments here.
     */
    override fun openModule(moduleId: String, args: Bundle?) {
        var targetTab: TabLayout.Tab? = null
        val tabsCount = view?.findViewById<TabLayout>(R.id.tlEV)?.tabCount ?: 0
        if (tabsCount > 0) {
            for (i in 0 until tabsCount) {
                val tab = view?.findViewById<TabLayout>(R.id.tlEV)?.getTabAt(i)
                val item = (tab?.tag as? NavItem)
                if (item?.key == moduleId) {
                    targetTab = tab
                    break
                }
            }
        }
        // select() on a tab that is not yet selected is reported to tabListener, which calls this
        // method again with the same key.
        if (targetTab != null) {
            targetTab.select()
        } else {
            // If the fragment is detached, context is null and nothing happens.
            context?.let { ctx ->
                ModuleNavigator.navigate(ctx, moduleId, args)
            }
            return
        }

        val fm = childFragmentManager
        when (moduleId) {
            "ELECTRIC_VEHICLE_LIST" -> {
                val fragment = ElectricVehicleFragment()
                val b = Bundle()
                // Arguments are copied into a new Bundle, so this fragment always gets non-null
                // arguments; the station fragment below gets args as passed, which may be null.
                if (args != null) b.putAll(args)
                fragment.arguments = b
                fm.beginTransaction().also { tx ->
                    tx.replace(R.id.fragmentContainer, fragment, "ElectricVehicleFragment")
                    // A back-stack entry is added only when a child fragment is already present,
                    // so the first module is not pushed and Back never returns to an empty
                    // container.
                    if (fm.fragments.isNotEmpty()) { tx.addToBackStack("ElectricVehicleFragment") }
                    tx.commit()
                }
            }
            "EV_CHARGING_STATION" -> {
                val fragment = ChargingStationContainerFragment()
                fragment.arguments = args
                fm.beginTransaction().also { tx ->
                    tx.replace(R.id.fragmentContainer, fragment, "EVChargingStationsFragment")
                    if (fm.fragments.isNotEmpty()) { tx.addToBackStack("EVChargingStationsFragment") }
                    tx.commit()
                }
            }
        }
    }

}
