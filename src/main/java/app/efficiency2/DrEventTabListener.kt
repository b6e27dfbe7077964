package app.efficiency2

import app.common.updateTabTextStyles
import app.model.DrEventType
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
        val currentPresenter = tab?.tag as DrEventType
        owner.applyTab(currentPresenter)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        val currentPresenter = tab?.tag as DrEventType
        owner.applyTab(currentPresenter)
        // Requires tlDREvents to be present in the owner's view.
        updateTabTextStyles(owner.findViewCached<TabLayout>(R.id.tlDREvents)!!)
    }
}
