/*
 * Reacts to tabs in MyHomeReportFragment by storing the EnergyType from the tab's tag on the
 * fragment, then fetching the report and rebuilding the adapter. On reselection it also restyles
 * the tab texts.
 */
package efficiency

import app.common.updateTabTextStyles
import com.google.android.material.tabs.TabLayout
import com.sus.scm_cosd.R

class HomeReportTabListener(private val fragment: MyHomeReportFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The cast throws if the tab or its tag is null or is not an EnergyType.
        fragment.selectedType = tab?.tag as EnergyType
        fragment.fetchReport()
        fragment.setupAdapter()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}


    override fun onTabReselected(tab: TabLayout.Tab?) {
        fragment.selectedType = tab?.tag as EnergyType
        fragment.fetchReport()
        fragment.setupAdapter()
        // The !! throws if the fragment's cached lookup finds no tlHomeReport view.
        val tabLayout = fragment.findViewCached(R.id.tlHomeReport) as TabLayout?
        updateTabTextStyles(tabLayout!!)
    }
}
