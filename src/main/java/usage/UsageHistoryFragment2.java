/*
 * Shows the usage history screen as one vertical list holding a usage chart module, a comparison
 * module and a "Learn More" option block. A multi-type adapter renders them, with its delegates
 * registered under keys 4, 5 and 6. Views are found through an id-keyed cache that lives with the
 * view hierarchy and is emptied in onDestroyView. Selecting an option opens the module named by
 * its id through the fragment's communication listener.
 */
package usage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import app.billing.ui.AppUtils2;
import analytics.AnalyticsTracker;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import checks.Preconditions;
import app.viewmodel.UsageViewModel;
import comparison.CompareChartAdapter;
import comparison.OptionUsageItem;
import comparison.UsageChartAdapter;

public final class UsageHistoryFragment2 extends BaseFragment {
    /**
     * Maps view ids to views found in the current hierarchy. It must be cleared when the view is
     * destroyed, or lookups after recreation would return views from the old layout.
     */
    public Map<Integer, View> viewCache89;
    /**
     * The chart and compare listeners add no methods of their own.
     */
    public final UsageChartAdapter.UsageListener usageItemListener = new UsageChartAdapter.UsageListener() {};

    public final CompareChartAdapter.CompareListener dateItemListener = new CompareChartAdapter.CompareListener() {};

    public final OptionUsageItem.OptionUsageItemListener optionListener = new OptionUsageItem.OptionUsageItemListener() {
        @Override
        public void onOptionSelected(String label, String optionId) {
            Preconditions.checkNotNullParameter(label, "label");
            Preconditions.checkNotNullParameter(optionId, "optionId");
            // Does nothing when the fragment has no communication listener; no bundle is passed
            // with the module id.
            AnalyticsTracker  listener = getFragmentCommListener();
            if (listener != null) {
                listener.openModule(optionId, null);
            }
        }
    };

    @Override
    public void clearViews() {
        Map<Integer, View> map = this.viewCache89;
        if (map != null) {
            map.clear();
        }
    }

    public UsageHistoryFragment2() {
        super();
        this.viewCache89 = new LinkedHashMap();
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // Only a standalone fragment builds its own "Usage History" toolbar; when nested, null is
        // returned.
        boolean hasParentFragment = (getParentFragment() != null);
        if (!hasParentFragment) {
            return BaseFragment.buildToolbarPage(this, "Usage History", null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_usage_history , container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each setup step fetches the list through the cache, so only the first call searches the
        // hierarchy; if the layout lacks the list, every step is skipped.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvUsageHistory);

        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView33 = (RecyclerView) findCachedView(R.id.rcvUsageHistory);

        if (recyclerView33 != null) {
            recyclerView33.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvUsageHistory);

        if (recyclerView2 != null) {
            AppUtils2.setDefaultItemAnimator(recyclerView2);
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvUsageHistory);

        if (recyclerView3 != null) {
            // Runs once per created view, so each new RecyclerView gets exactly one spacing
            // decoration.
            recyclerView3.addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }

        // List order is display order: chart module, then comparison, then the "Learn More"
        // options.
        ArrayList items = new ArrayList();
        items.add(new UsageChartAdapter.UsageModule.UsageModuleData(""));
        items.add(new CompareChartAdapter.CompareModule.CompareItem(""));
        items.add(new OptionUsageItem.OptionModule.OptionModuleData("Learn More", false, 2));
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvUsageHistory);

        if (recyclerView4 != null) {
            // A new adapter and delegate set is built every time the view is created, holding the
            // fragment's long-lived listener fields.
            DelegateManager delegates = new DelegateManager();
            delegates.addDelegate(5, new CompareChartAdapter(this.dateItemListener));
            delegates.addDelegate(4, new UsageChartAdapter(this.usageItemListener));
            delegates.addDelegate(6, new OptionUsageItem(this.optionListener));
            recyclerView4.setAdapter(new MultiTypeAdapter(items, delegates));
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void initViewModel() {
        UsageViewModel viewModel = new ViewModelProvider(this).get(UsageViewModel.class);
        Preconditions.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026ageViewModel::class.java)");

    }

    /**
     * Returns the cached view for an id, otherwise searches the root view and caches a hit. It
     * returns null before the view exists or after it is destroyed. Misses are not cached, so a
     * missing id is searched again on each call.
     */
    public View findCachedView(int i) {
        View cachedView = this.viewCache89.get(i);
        if (cachedView == null) {
            View view = getView();
            if (view != null) {
                cachedView = view.findViewById(i);
                if (cachedView != null) {
                    this.viewCache89.put(i, cachedView);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        return cachedView;
    }


}
