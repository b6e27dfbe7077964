/*
 * Passes tab selection and reselection to OutageFragment.setSelectedTab, using the OutageTab that
 * was stored as each tab's tag. A reselect also updates the tab text styles.
 */
package outage.list

import app.common.updateTabTextStyles
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.outage_fragment.*
import outage.list.OutageTab as OutageTabs

internal class OutageTabListener(private val fragment: OutageFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {
        fragment.setSelectedTab(tab?.tag as OutageTabs)
        fragment.tlOutage.updateTabTextStyles()
    }

    override fun onTabSelected(tab: TabLayout.Tab?) = fragment.setSelectedTab(tab?.tag as OutageTabs)

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
