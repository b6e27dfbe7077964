/*
 * Reacts to tab selection on the fragment's tab layout: it shows content for the selected tab's
 * tag and restyles the tab texts.
 */
package app.efficiency2

import app.common.updateTabTextStyles
import com.google.android.material.tabs.TabLayout
import com.sus.scm_cosd.R

class TabSelectionListener(
    private val fragment: EfficiencyAboutFragment
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The cast throws if the tab is null or its tag is not an EfficiencyTab.
        fragment.showTabContent(tab?.tag as EfficiencyTab)
        // The !! throws if the tab layout is no longer found through the fragment's view cache.
        updateTabTextStyles((fragment.findCachedViewById(R.id.tlWaysToSaveList) as TabLayout?)!!)
    }

    /**
     * Reselecting the current tab does nothing, so its content is not refreshed.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
