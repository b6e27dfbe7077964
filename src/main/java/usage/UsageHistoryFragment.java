/*
 * Shows a usage history screen as a vertical list of two comparison module rows, rendered by a
 * multi-type adapter with one CompareAdapter delegate. Views are resolved through a lazy id cache
 * that onDestroyView empties. A toolbar page is supplied only when the fragment has no parent
 * fragment.
 */
package usage;

import android.content.Context;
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
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import comparison.CompareAdapter;
import app.ui.decoration.SpacingItemDecoration;
import app.billing.ui.AppUtils2;
import app.viewmodel.UsageViewModel;

public final class UsageHistoryFragment extends BaseFragment {
    public Map<Integer, View> viewsById = new LinkedHashMap<>();
    /**
     * Callback object passed to the CompareAdapter; it overrides nothing, so only inherited
     * behavior applies.
     */
    public final CompareAdapter.ModuleCallbacks historyListener = new CompareAdapter.ModuleCallbacks() {
    };

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // A standalone fragment gets a "Usage History" toolbar page; when hosted inside a parent
        // fragment it returns null and supplies no toolbar.
        if (getParentFragment() == null) {
            return BaseFragment.buildToolbarPage(this, "Usage History", null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_usage_history, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void clearViews() {
        viewsById.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each step re-reads the list through getCachedView and null-checks it, so a layout
        // without rcvUsageHistory gets no list setup instead of crashing. After the first
        // successful lookup, the view comes from the cache.
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvUsageHistory);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.rcvUsageHistory);
        if (recyclerView2 != null) {
            Context context = getContext();
            recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        }
        RecyclerView recyclerView3 = (RecyclerView) getCachedView(R.id.rcvUsageHistory);
        if (recyclerView3 != null) {
            AppUtils2.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) getCachedView(R.id.rcvUsageHistory);
        if (recyclerView4 != null) {
            // Spacing comes from the horizontal_vertical_cell_spacing dimension, truncated to
            // whole pixels by the int cast.
            int dimensionPixels = (int) AppUtils2.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing);
            recyclerView4.addItemDecoration(new SpacingItemDecoration(dimensionPixels, 0, 2));
        }
        // The list content is fixed: two module rows with these titles, handled by the delegate
        // registered under view type 7.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new CompareAdapter.CompareModuleView.ModuleData("Compare with me"));
        arrayList.add(new CompareAdapter.CompareModuleView.ModuleData("Compare with Neighbours"));
        RecyclerView recyclerView5 = (RecyclerView) getCachedView(R.id.rcvUsageHistory);
        if (recyclerView5 != null) {
            DelegateManager delegateManager = new DelegateManager<>();
            delegateManager.addDelegate(7, new CompareAdapter(this.historyListener));
            recyclerView5.setAdapter(new MultiTypeAdapter(arrayList, delegateManager));
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void initViewModel() {
        // Obtains the UsageViewModel scoped to this fragment through ViewModelProvider; later
        // calls on the same fragment return the same instance.
        UsageViewModel usageViewModel = new ViewModelProvider(this).get(UsageViewModel.class);
    }

    /**
     * Looks the id up in viewsById first, then in the root view. Only non-null results are cached,
     * so an id missing from the layout is searched again on every call. It returns null while
     * there is no root view.
     */
    public View getCachedView(int i) {
        Map<Integer, View> map = this.viewsById;
        View view = map.get(i);
        if (view == null) {
            View view2 = getView();
            view = view2 != null ? view2.findViewById(i) : null;
            if (view != null) {
                map.put(i, view);
            }
        }
        return view;
    }
}
