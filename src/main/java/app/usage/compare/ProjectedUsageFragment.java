/*
 * Shows the projected-usage card in the usage pager. Once the layout is inflated, the header's
 * right icon receives a content description and a widget ClickDispatcher built with this fragment.
 * Found views are memoized per id and dropped in onDestroyView and clearViews. UsagePagerAdapter
 * assigns infoIconClickListener after creating the fragment.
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

import widget.ClickDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectedUsageFragment extends BaseFragment {
    public static final int NO_VALUE = 0;
    public FragmentCallbacks.InfoIconClickListener infoIconClickListener;
    /**
     * Maps view id to its found view for the current hierarchy only; a stale entry would point
     * into a destroyed layout.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Loading hooks are no-ops; the card shows no progress state.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    public ProjectedUsageFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.home_projected_usage_cell_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the superclass teardown so the next onViewCreated finds fresh views.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((IconTextView) findCachedView(R.id.tvHeaderRightIcon)).setContentDescription(GlobalAccess.getGlobalAppContext().getResources().getString(R.string.show_info_window));
        ((IconTextView) findCachedView(R.id.tvHeaderRightIcon)).setOnClickListener(new ClickDispatcher(this, 29));
    }


    /**
     * Checks the cache first, then the root view; a null root or missing id returns null and
     * caches nothing.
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
