/*
 * Shows the usage snapshot screen as one vertical list of a projected usage gauge, an up/down
 * value module and a time-of-use summary. A multi-type adapter renders them, with delegates under
 * keys 1, 2 and 3. View lookups go through an id-keyed cache that is emptied when the view is
 * destroyed, so a recreated view is searched afresh.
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
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import checks.Preconditions;
import app.viewmodel.UsageViewModel;
import comparison.GaugeUsageItem;
import comparison.SummaryUsageItem;
import comparison.ValueUsageItem;

public final class UsageSnapshotFragment extends BaseFragment {
    /**
     * The three item listeners add no methods of their own; each is passed to its delegate when
     * the list is built.
     */
    public final GaugeUsageItem.GaugeUsageItemListener gaugeListener = new GaugeUsageItem.GaugeUsageItemListener() {};

    public final SummaryUsageItem.SummaryUsageItemListener summaryListener = new SummaryUsageItem.SummaryUsageItemListener() {};

    public final ValueUsageItem.ValueUsageItemListener valueListener = new ValueUsageItem.ValueUsageItemListener() {};


    /**
     * Holds views found in the current hierarchy, keyed by id; clearViews empties it so stale
     * views from a destroyed layout are not returned.
     */
    public Map<Integer, View> viewCache85;

    @Override
    public void clearViews() {
        Map<Integer, View> map = this.viewCache85;
        if (map != null) {
            map.clear();
        }

    }


    public UsageSnapshotFragment() {
        super();
        this.viewCache85 = new LinkedHashMap();
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // Builds its own "Snapshot" toolbar only when not nested in a parent fragment; when
        // nested, it returns null.
        boolean hasParentFragment = (getParentFragment() != null);
        if (!hasParentFragment) {
            return BaseFragment.buildToolbarPage(this, "Snapshot", null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_usage_snapshot, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Every step goes through the cache, so only the first lookup searches the hierarchy; a
        // layout without the list makes all steps no-ops.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);

        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }

        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);

        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);

        if (recyclerView3 != null) {
            AppUtils2.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);

        if (recyclerView4 != null) {
            // Added once per created view, since each created view brings a fresh RecyclerView.
            recyclerView4.addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }

        // Items appear in this order: gauge, value module, summary.
        ArrayList items = new ArrayList();
        items.add(new GaugeUsageItem.ProjectedUsageModule.ProjectedUsageModuleData(""));
        items.add(new ValueUsageItem.UpDownModule.UpDownModuleData(""));
        items.add(new SummaryUsageItem.TimeOfUseModule.TimeOfUseModuleData(""));
        RecyclerView recyclerView5 = (RecyclerView) findCachedView(R.id.rcvUsageSnapshot);

        if (recyclerView5 != null) {
            // Delegates are rebuilt with each view but reuse the fragment's listener fields.
            DelegateManager delegateManager = new DelegateManager();
            delegateManager.addDelegate(1, new GaugeUsageItem(this.gaugeListener));
            delegateManager.addDelegate(2, new ValueUsageItem(this.valueListener));
            delegateManager.addDelegate(3, new SummaryUsageItem(this.summaryListener));
            recyclerView5.setAdapter(new MultiTypeAdapter(items, delegateManager));
        }
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider returns the instance scoped to this fragment, creating it on the first
        // request.
        UsageViewModel viewModel = new ViewModelProvider(this).get(UsageViewModel.class);
        Preconditions.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026ageViewModel::class.java)");
    }

    /**
     * Returns the cached view for an id, otherwise searches the root view and caches only hits. It
     * yields null while no view exists, and ids not found are searched again next time.
     */
    public View findCachedView(int i) {
        View cachedView = this.viewCache85.get(Integer.valueOf(i));
        if (cachedView == null) {
            View view = getView();
            if (view != null) {
                cachedView = view.findViewById(i);
                if (cachedView != null) {
                    this.viewCache85.put(Integer.valueOf(i), cachedView);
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
