/*
 * Builds the usage screen's tab bar and swaps the matching child fragment into fragmentContainer.
 * Up to three tabs are added: the snapshot tab always, and compare and demand response only when
 * the feature is allowed and permitted. Each tab is tagged with a module id string. The
 * companion's selectedModule carries the requested module between instances and picks the starting
 * tab. The listener is detached while tabs are rebuilt, then reattached, and the chosen tab is
 * reported through onTabReselected. openModule replaces the child fragment for ids that have a tab
 * here and hands other ids to the module navigator.
 */
package usage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.CommonHelper
import app.common.hideView
import app.common.showView
import app.common.styleTabLayout
import app.common.updateTabTextStyles
import navigation.Navigator as ModuleNavigator
import analytics.AnalyticsTracker
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.google.android.material.tabs.TabLayout
import com.sus.scm_cosd.R
import kotlinx.android.synthetic.main.usage_fragment.*

class UsageFragment2 : BaseFragment(), AnalyticsTracker {

    companion object {
        /**
         * Lives in the companion object, so the value is shared by every instance of the fragment
         * and persists after one is destroyed.
         */
        var selectedModule = "USAGE_SNAPSHOT"
    }

    // Both callbacks cast the tab tag to String, so a null tab or a non-String tag throws.
    private val tabListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            showModule(tab?.tag as String, null)
        }

        // Reselecting restyles the tab text and shows the module again, so tapping the current tab
        // reloads it.
        override fun onTabReselected(tab: TabLayout.Tab?) {
            val tabln = tab?.tag as String
            tlUsage.updateTabTextStyles()
            showModule(tabln, null)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    }

    // select() runs after addTab, so it fires the tab listener only if that listener is attached
    // at that moment.
    fun addTab(
        tabLayout: TabLayout,
        text: String,
        contentDescription: String,
        tag: Any,
        isSelected: Boolean
    ) {
        val tab: TabLayout.Tab = tabLayout.newTab()
        tab.setText(text)
        tab.setContentDescription(contentDescription)
        tab.setTag(tag)
        tabLayout.addTab(tab)
        if (isSelected) tab.select()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getString returns the current selectedModule when the key is absent, so a missing
        // argument keeps the last remembered module.
        arguments?.let { bundle ->
            selectedModule = bundle.getString("com.pelnelio.scm.MODULE", selectedModule)
        }
        tlUsage?.run {
            // Detached before rebuilding so that clearing, adding and selecting tabs do not
            // trigger showModule; it is attached again once the tabs are in place.
            removeOnTabSelectedListener(tabListener)
        }
        tlUsage?.removeAllTabs()
        addTab(tlUsage, getLocalizedString(R.string.ML_USAGE), getLocalizedString(R.string.ML_USAGE), "USAGE_SNAPSHOT", selectedModule == "USAGE_SNAPSHOT")

        // Each optional tab needs both the feature to be allowed and the permission to be granted.
        if (CommonHelper.helper.isAllowedItem("Compare") && CommonHelper.helper.hasPermission("Compare.Access")) {
            addTab(tlUsage, getLocalizedString(R.string.ML_DASHBOARD_Lbl_CompareSpending), getLocalizedString(R.string.ML_DASHBOARD_Lbl_CompareSpending), "USAGE_COMPARE", selectedModule == "USAGE_COMPARE")
        }

        if (CommonHelper.helper.isAllowedItem("DemandResponse") && CommonHelper.helper.hasPermission("Usage.DemandResponse.View")) {
            addTab(tlUsage, getLocalizedString(R.string.ML_Settings_Span_DemandResp), getLocalizedString(R.string.ML_Settings_Span_DemandResp), "USAGE_DEMAND_RESPONSE", selectedModule == "USAGE_DEMAND_RESPONSE")
        }

        tlUsage?.run { styleTabLayout() }

        // The bar is visible only with two or more tabs; with zero or one tab it is hidden.
        if ((tlUsage?.tabCount ?: 0) > 0) {
            if ((tlUsage?.tabCount ?: 0) > 1) {
                tlUsage?.showView()
            } else {
                tlUsage?.hideView()
            }
        } else {
            tlUsage?.hideView()
        }

        tlUsage?.run {
            addOnTabSelectedListener(tabListener)
        }

        // The tab is found by its tag; when the remembered module has no tab here, the first tab
        // is used. Reselection is called directly because select() ran before the listener was
        // attached.
        tabListener.onTabReselected((0 until (tlUsage?.tabCount ?: 0)).map { tlUsage?.getTabAt(it) }
            .firstOrNull { it?.tag == selectedModule } ?: tlUsage?.getTabAt(0))

        // Called after the tabs exist so that getToolbarConfig sees the final tab count.
        showPageToolbar()
    }

    override fun showLoading() {}
    override fun hideLoading() {}

    // Finds the tab whose String tag equals moduleId. A matching id with no branch below falls
    // into the empty else and does nothing.
    override fun openModule(moduleId: String, bundle: Bundle?) {
        var newSelectedTab: TabLayout.Tab? = null
        for (i in 0 until (tlUsage?.tabCount ?: 0)) {
            val tab: TabLayout.Tab? = tlUsage?.getTabAt(i)
            val tabTag = tab?.tag
            if (tabTag is String) {
                if (tabTag == moduleId) {
                    newSelectedTab = tab
                    break
                }
            }
        }

        if (newSelectedTab != null) {
            newSelectedTab.let {
                val fragmentManager = childFragmentManager
                when (moduleId) {


                    "USAGE_SNAPSHOT" -> {
                        val newFragment = UsageOverviewFragment()
                        val bundleForFragment = Bundle()
                        // The caller's bundle is copied into a fresh Bundle, so a null bundle
                        // leaves the new fragment with empty arguments.
                        bundle?.let { bundleForFragment.putAll(it) }
                        newFragment.arguments = bundleForFragment

                        fragmentManager.beginTransaction().apply {
                            // Replaces whatever child fragment is in the container. commit()
                            // applies the change asynchronously.
                            replace(R.id.fragmentContainer, newFragment, "UsageOverviewFragment")
                            commit()
                        }
                    }
                    "USAGE_COMPARE" -> {
                        val newFragment = CompareUsageFragment()
                        val bundleForFragment = Bundle()

                        bundle?.let { bundleForFragment.putAll(it) }
                        newFragment.arguments = bundleForFragment

                        fragmentManager.beginTransaction().apply {
                            replace(R.id.fragmentContainer, newFragment, "UsageCompareFragment")
                            commit()
                        }
                    }
                    "USAGE_DEMAND_RESPONSE" -> {
                        val newFragment = UsageDemandResponseFragment()
                        val bundleForFragment = Bundle()
                        bundle?.let { bundleForFragment.putAll(it) }
                        newFragment.arguments = bundleForFragment

                        fragmentManager.beginTransaction().apply {
                            replace(R.id.fragmentContainer, newFragment, "UsageDemandResponseFragment")
                            commit()
                        }
                    }
                    else -> {
                    }

                }
            }
        } else if (context != null) {
           // Ids with no tab here are passed to the module navigator, which only happens while the
           // fragment has a context.
           ModuleNavigator.openModule(context!!, moduleId, bundle)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.usage_fragment, container, false)

    // Passes true when fewer than two tabs exist, the same condition under which the tab bar is
    // hidden.
    override fun getToolbarConfig(): ToolbarBuilder =
            buildAccountPage(((tlUsage?.tabCount ?: 0) < 2))
}
