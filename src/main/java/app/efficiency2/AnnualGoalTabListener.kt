package app.efficiency2

import app.common.updateTabTextStyles
import com.google.android.material.tabs.TabLayout
import com.sus.scm_cosd.R

/**
 * Handles tab callbacks for [AnnualGoalFragment]'s tab layout.
 *
 * Reselecting a tab stores it in the fragment, shows the matching list and refreshes
 * the tab text styles.
 */
internal class AnnualGoalTabListener(
    private val owner: AnnualGoalFragment
) : TabLayout.OnTabSelectedListener {

    /**
     * A selection shows the chosen tab, as a reselection does.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        onTabReselected(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // The tag must be a SavingsPlanType. It is stored on the owner before the matching list is
        // shown.
        owner.selectedTab = tab?.tag as SavingsPlanType
        // Any other plan type changes only the stored tab and the tab styles.
        when (owner.selectedTab) {
            SavingsPlanType.ANNUAL -> owner.showEntries()
            SavingsPlanType.TIP -> owner.showSavingTips()
            else -> {
            }
        }
        updateTabTextStyles(owner.findViewByIdCached(R.id.tlWaysToSaveList) as TabLayout)
    }
}
