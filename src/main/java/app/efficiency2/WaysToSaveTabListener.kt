/*
 * Reacts to tab selection in WaysToSaveFragment by switching its program type, reloading the list
 * and restyling the tab texts.
 */
package app.efficiency2

import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.waystosave_fragment.*
import app.common.updateTabTextStyles
class WaysToSaveTabListener(private val fragment: WaysToSaveFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.sortOrder = -1
        // The cast throws when the selected tab carries no ProgramType tag.
        fragment.tabType = tab?.tag as ProgramType
        fragment.loadTabData()
        updateTabTextStyles(fragment.tlWaysToSaveList)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
