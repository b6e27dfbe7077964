package app.efficiency2

import app.common.updateTabTextStyles
import app.model.EventTab
import com.google.android.material.tabs.TabLayout
import com.sus.scm_cosd.R

/**
 * Handles tab callbacks for the event type tabs inside [DrEventListFragment].
 *
 * Selecting or reselecting a tab applies its event type; reselecting also refreshes
 * the tab text styles.
 */
internal class DrEventTabListener(
    private val owner: DrEventListFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Every tab must carry a DrEventType tag. A null tab or any other tag makes this cast
        // throw.
        val currentPresenter = tab?.tag as EventTab
        DrEventListFragment.applyTab(owner, currentPresenter)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        val currentPresenter = tab?.tag as EventTab
        DrEventListFragment.applyTab(owner, currentPresenter)
        // Requires tlDREvents to be present in the owner's view.
        updateTabTextStyles(owner.findViewCached(R.id.tlDREvents) as TabLayout)
    }
}
