package app.efficiency2

import app.common.updateTabTextStyles
import app.model.EfficiencyTab
import com.google.android.material.tabs.TabLayout
import com.sus.scm_cosd.R

/**
 * Handles tab callbacks for the goal tabs of [EfficiencyTipsFragment2].
 *
 * Selecting or reselecting a tab passes its goal to the fragment; reselecting also
 * refreshes the tab text styles.
 */
internal class EfficiencyTipTabListener(
    private val owner: EfficiencyTipsFragment2
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Every tab must carry an EfficiencyTipGoal tag. A null tab or any other tag makes this
        // cast throw.
        val goal = tab?.tag as EfficiencyTab
        EfficiencyTipsFragment2.selectTab(owner, goal)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        val goal = tab?.tag as EfficiencyTab
        EfficiencyTipsFragment2.selectTab(owner, goal)
        // Requires tlEfficiencyTips to be present in the owner's view.
        updateTabTextStyles(owner.findViewByIdCached(R.id.tlEfficiencyTips) as TabLayout)
    }
}
