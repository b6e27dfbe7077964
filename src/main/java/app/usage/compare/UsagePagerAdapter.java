/*
 * Feeds the usage comparison pager from a list of FragmentHolder entries. getItem reads each
 * holder's position code to choose the fragment type, builds it once and stores it back into the
 * holder so later calls reuse it; the constructor's info-icon listener and usage value go to the
 * pages that take them.
 */
package app.usage.compare;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import bill.comparison.FragmentCallbacks;

import java.util.ArrayList;

import app.common.ViewUtilsKt;
import app.model5.FragmentHolder;
import app.model5.RoutePoint;
import usage.UsageFragment;

public final class UsagePagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<FragmentHolder> items;
    public FragmentCallbacks.InfoIconClickListener infoIconClickListener;
    public RoutePoint usageValue;

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public float getPageWidth(int i) {
        // With several pages each takes 90% of the width so the next one peeks in; a lone page
        // fills the pager.
        return getCount() > 1 ? 0.9f : 1.0f;
    }

    public UsagePagerAdapter(FragmentManager fm, ArrayList<FragmentHolder> arrayList, FragmentCallbacks.InfoIconClickListener infoIconClickListener, RoutePoint routePoint) {
        super(fm, 0);
        this.items = arrayList;
        this.infoIconClickListener = infoIconClickListener;
        this.usageValue = routePoint;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment holderFrag = items.get(i).fragment;
        int position = items.get(i).position;
        // Position codes: 1 compare, 2 peak, 3 projected, 4 UsageFragment with an empty bundle;
        // any other code gets no stored fragment.
        if (position != 1) {
            if (position != 2) {
                if (position == 3) {
                    if (holderFrag == null) {
                        holderFrag = new ProjectedUsageFragment();
                        ((ProjectedUsageFragment) holderFrag).infoIconClickListener = infoIconClickListener;
                    }
                } else if (position == 4 && holderFrag == null) {
                    holderFrag = new UsageFragment();
                    Bundle bundle = new Bundle();
                    holderFrag.setArguments(bundle);
                }
            } else if (holderFrag == null) {
                holderFrag = new PeakUsageFragment();
                ((PeakUsageFragment) holderFrag).infoIconClickListener = infoIconClickListener;
            }
        } else if (holderFrag == null) {
            Object data = items.get(i).data;
            int utilityType = 1;
            if (data != null) {
                String obj = data.toString();
                if (obj != null) {
                    // Utility type defaults to 1 and stays 1 when data is null; otherwise data's
                    // string form goes to parseIntOrDefault with 1 as fallback.
                    utilityType = ViewUtilsKt.parseIntOrDefault(obj, 1);
                }
            }
            int paddingMode = getCount();
            RoutePoint value = usageValue;
            Bundle args = new Bundle();
            args.putInt("EXTRA_UTILITY_TYPE", utilityType);
            args.putSerializable("EXTRA_USAGE_VALUE", value);
            // Static field, so it is set to the page count just before construction and shared by
            // every UsageCompareFragment.
            UsageCompareFragment.paddingMode = paddingMode;
            UsageCompareFragment compareFragment = new UsageCompareFragment();
            compareFragment.setArguments(args);
            compareFragment.setListener(infoIconClickListener);
            holderFrag = compareFragment;
        }
        items.get(i).fragment = holderFrag;
        // For unknown codes the holder keeps null and each call returns a fresh blank Fragment.
        return holderFrag == null ? new Fragment() : holderFrag;
    }
}
