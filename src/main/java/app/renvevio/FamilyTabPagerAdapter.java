/*
 * A pager adapter with a single page: getCount returns 1, and getItem builds a new
 * GoalVsSavingFragment for whatever position it is asked for.
 */
package app.renvevio;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.efficiency2.GoalVsSavingFragment;

public final class FamilyTabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    @Override
    public int getCount() {
        return 1;
    }

    public FamilyTabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, 0);
    }

    @Override
    public Fragment getItem(int position) {
        return new GoalVsSavingFragment();
    }
}
