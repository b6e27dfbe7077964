/*
 * Shows a fixed list of tips in a RecyclerView. onViewCreated hides the tab strip and sets up the
 * recycler with fixed size, a linear layout, the default animator and spacing. It then builds ten
 * SampleData entries, wraps each in TipData, and shows them through a MultiTypeAdapter. That
 * adapter's delegate manager has a TipAdapter registered under key 3. The TipAdapter's click
 * listener comes from a lazy holder made in the constructor. Views are found through a per-id
 * cache that is emptied in onDestroyView.
 */
package app.efficiency2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils2;
import app.renvevio.TipAdapter;
import app.model.SampleData;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import com.google.android.material.tabs.TabLayout;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EfficiencyTipsFragment extends BaseFragment {

    /**
     * Set to zero in the static block; never read in this class.
     */
    public static final int INITIAL_VALUE;
    /**
     * Wraps a function that creates an EfficiencyTipActionListener bound to this fragment. It is
     * read in onViewCreated when the TipAdapter is built.
     */
    public final common.value.Lazy lazyAdapter;
    public Map<Integer, View> viewCache;

    public EfficiencyTipsFragment() {
        viewCache = new LinkedHashMap();
        lazyAdapter = strings.StringResolver.lazy(
                new kotlin.jvm.functions.Function0() {
                    @Override
                    public final Object invoke() {
                        return new EfficiencyTipActionListener(EfficiencyTipsFragment.this);
                    }
                }
        );
    }

    @Override
    public final ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage(
                this,
                strings.StringResolver.getString(R.string.ML_EducationTips),
                null,
                null,
                false,
                14,
                null
        );
    }

    @Override
    public final View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        checks.Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(
                R.layout.fragment_efficiency_tips,
                container,
                false
        );
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        checks.Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        TabLayout tlEfficiencyTips = (TabLayout) findCachedViewById(R.id.tlEfficiencyTips);
        if (tlEfficiencyTips != null) {
            // GONE also removes the strip from layout, so the list takes its space.
            tlEfficiencyTips.setVisibility(View.GONE);
        }
        RecyclerView rcvEfficiencyTips = (RecyclerView) findCachedViewById(R.id.rcvEfficiencyTips);
        if (rcvEfficiencyTips != null) {
            // Tells RecyclerView that adapter changes do not change its own size.
            rcvEfficiencyTips.setHasFixedSize(true);
        }
        RecyclerView rv = (RecyclerView) findCachedViewById(R.id.rcvEfficiencyTips);
        if (rv != null) {
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView rcvEff = (RecyclerView) findCachedViewById(R.id.rcvEfficiencyTips);
        if (rcvEff != null) {
            AppUtils2.setDefaultItemAnimator(rcvEff);
        }
        RecyclerView rcvTips = (RecyclerView) findCachedViewById(R.id.rcvEfficiencyTips);
        if (rcvTips != null) {
            // The spacing comes from a dimension resource, truncated to whole pixels by the int
            // cast.
            rcvTips.addItemDecoration(
                    new SpacingItemDecoration(
                            (
                                    (int)AppUtils2.getDimensionPixels(
                                            R.dimen
                                                    .horizontal_vertical_cell_spacing
                                    )
                            ),
                            0,
                            2
                    )
            );
        }




        // i runs from 1 to 10, giving ten entries, each with sampleCount 2.
        ArrayList new_sampleDataList = new ArrayList();
        for (int i = 1; i < 11; i++) {
            SampleData value = new SampleData();
            value.sampleCount = 2;
            new_sampleDataList.add(value);
        }



        // The loop above always adds ten entries, so this branch is always taken.
        if (new_sampleDataList.size() > 0) {
            ArrayList new_itemList = new ArrayList();
            Iterator sampleDataIter = new_sampleDataList.iterator();
            while (sampleDataIter.hasNext()) {
                Object sampleData = sampleDataIter.next();
                // Each entry is wrapped in list order, so row order matches creation order.
                TipAdapter.TipModule.TipData wrap = new TipAdapter.TipModule.TipData((SampleData) sampleData);
                new_itemList.add(wrap);
            }
            ArrayList new_itemListf = new_itemList;
            RecyclerView rcvE = (RecyclerView) findCachedViewById(R.id.rcvEfficiencyTips);
            if (rcvE != null) {
                // A new manager and adapter are built on every view creation. The TipAdapter
                // registered under 3 handles the TipData items.
                ui.adapter.delegate.DelegateManager mgr = new ui.adapter.delegate.DelegateManager<>();
                TipAdapter.TipClickListener unwrapped = (TipAdapter.TipClickListener)lazyAdapter.getValue();
                mgr.register(
                        3,
                        new TipAdapter(
                                /* listener = */ unwrapped
                        )
                );
                ui.adapter.delegate.MultiTypeAdapter mAdpapter =
                        new ui.adapter.delegate.MultiTypeAdapter(
                                /* items = */ new_itemListf,
                                /* delegateManager         = */ mgr
                        );
                // If the recycler is not found, the built items are dropped and no adapter is set.
                rcvE.setAdapter(mAdpapter);
            }
        }
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void clearViews() {
        viewCache.clear();
    }

    /**
     * Returns the cached view or looks it up under getView(). Only hits are cached, and null means
     * there is no view or the id is absent.
     */
    public final View findCachedViewById(int id) {
        // Check cache first
        View cachedView = viewCache.get(id);
        if (cachedView != null) return cachedView;

        // Find view in root view and cache it
        View view = getView();
        if (view != null) {
            View foundView = view.findViewById(id);
            if (foundView != null) {
                viewCache.put(id, foundView);
                return foundView;
            }
        }
        return null;
    }

    static {
        // The only assignment of INITIAL_VALUE.
        INITIAL_VALUE = 0;
    }
}
