/*
 * Keeps the outage detail page counter current: each page selection asks the fragment to rewrite
 * its "x of y" text, and scroll events are ignored.
 */
package outage.list;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final OutageDetailFragment fragment;

    public PageChangeListener(OutageDetailFragment outageDetailFragment) {
        this.fragment = outageDetailFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updatePageCounter();
    }
}
