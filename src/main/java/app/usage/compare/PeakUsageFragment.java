/*
 * Shows the peak-usage card in the usage pager: it inflates the card layout, then labels the
 * header's right icon for accessibility and attaches a ClickDispatcher to it. View lookups go
 * through a per-fragment cache keyed by view id, which is emptied when the view hierarchy is
 * destroyed. UsagePagerAdapter sets infoIconClickListener right after construction.
 */
package app.usage.compare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bill.comparison.FragmentCallbacks;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import app.dashboard2.ClickDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PeakUsageFragment extends BaseFragment {
    public static final int NO_VALUE = 0;
    public FragmentCallbacks.InfoIconClickListener infoIconClickListener;
    /**
     * Insertion-ordered map from view id to found view; valid only for the current view hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    public PeakUsageFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.home_peak_usage_cell_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing stops a recreated view from reusing views from the destroyed hierarchy.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((IconTextView) findCachedView(R.id.tvHeaderRightIcon)).setContentDescription(GlobalAccess.getGlobalAppContext().getResources().getString(R.string.show_info_window));
        ((IconTextView) findCachedView(R.id.tvHeaderRightIcon)).setOnClickListener(new ClickDispatcher(this, 23));
    }


    /**
     * Before the root view exists, or when the id is absent, returns null without caching, so a
     * later call looks again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null || (view = rootView.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return null;
    }
}
