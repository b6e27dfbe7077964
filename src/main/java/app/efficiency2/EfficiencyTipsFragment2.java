/*
 * Shows a screen with two tabs, tips and goal, sharing one RecyclerView whose adapter is rebuilt
 * each time a tab is shown. onViewCreated adds and styles the tabs, sets up the list, attaches the
 * tab listener and then calls selectTab for the current tab. selectTab stores the tab before
 * building content, because createAdapterFactory chooses which delegates to register from
 * selectedTab. The tips tab shows placeholder tip data and the goal tab fixed goal and rank rows;
 * the item listeners come from two lazy providers.
 */
package app.efficiency2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.billing.ui.AppUtils2;
import app.common.ViewUtilsKt;
import app.renvevio.EfficiencyGoalDelegate;
import app.renvevio.RankAdapter;
import app.renvevio.TipAdapter;
import app.model.DefaultPeriod;
import app.model.EfficiencyTab;
import app.model.GeoLocation;
import app.model.SampleData;
import strings.StringResolver;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import checks.Preconditions;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import common.value.Lazy;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.MultiTypeAdapter;

public final class EfficiencyTipsFragment2 extends BaseFragment {

    /**
     * Supplies the TipActionListener for the tip delegate, built through TipActionFactory.
     */
    public final Lazy tipsItemProvider;
    /**
     * Supplies the goal delegate's callback, built through TipsFactory.
     */
    public final Lazy tipsListProvider;
    /**
     * Starts on TIPS, so that tab is added as selected and its content shown first.
     */
    public EfficiencyTab selectedTab = EfficiencyTab.TIPS;
    public Map<Integer, View> viewCache125 = new LinkedHashMap<>();
    public static final int DEFAULT_TAB;

    public EfficiencyTipsFragment2() {
        // Local Function0 that defers building the TipActionListener until the provider asks for
        // it.
        final class TipActionFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new TipActionListener(EfficiencyTipsFragment2.this);
            }

            public TipActionFactory() {
                super(0);
            }
        }

        this.tipsItemProvider = StringResolver.lazy(new TipActionFactory());
        this.tipsListProvider = StringResolver.lazy(TipsFactory.INSTANCE);
    }

    /**
     * Switches content by ordinal: 0 shows the placeholder tips, 1 a goal row and a rank row, and
     * any other ordinal only updates selectedTab. The field is stored first so
     * createAdapterFactory registers the delegates of the new tab.
     */
    public static final void selectTab(EfficiencyTipsFragment2 fragment, EfficiencyTab efficiencyTab) {
        fragment.selectedTab = efficiencyTab;
        int ordinal = efficiencyTab.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                ArrayList list = new ArrayList();
                // Fixed sample values for the goal tab
                GeoLocation goal = new GeoLocation();
                goal.label = StringResolver.getString(R.string.ML_Annual_Goal);
                goal.longitude = 134.0;
                goal.latitude = 70.0;
                goal.zoom = 4;
                list.add(new EfficiencyGoalDelegate.EfficiencyGoalModule.EfficiencyGoalData(goal));
                // The rank row is built from a new DefaultPeriod.
                list.add(new RankAdapter.RankModule.RankData(new DefaultPeriod()));
                RecyclerView recyclerView = (RecyclerView) fragment.findViewByIdCached(R.id.rcvEfficiencyTips);
                // If the list view is missing, nothing is shown.
                if (recyclerView != null) {
                    recyclerView.setAdapter(new MultiTypeAdapter(list, fragment.createAdapterFactory()));
                }
            }
        } else {
            fragment.showTips(fragment.createTipsList());
        }
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage(this, StringResolver.getString(R.string.ML_SavingTips), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_efficiency_tips, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache125.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        TabLayout tabLayout = (TabLayout) findViewByIdCached(R.id.tlEfficiencyTips);
        // Each tab is tagged with its EfficiencyTab and added as selected only if it equals
        // selectedTab; every tab and list step is skipped when its view is missing.
        if (tabLayout != null) {
            TabLayout.Tab tab = ((TabLayout) findViewByIdCached(R.id.tlEfficiencyTips)).newTab();
            EfficiencyTab tipsTab = EfficiencyTab.TIPS;
            tab.setText(tipsTab.getLabel());
            tab.setContentDescription(tipsTab.getLabel());
            tab.setTag(tipsTab);
            tabLayout.addTab(tab, this.selectedTab == tipsTab);
        }
        TabLayout tabLayout2 = (TabLayout) findViewByIdCached(R.id.tlEfficiencyTips);
        if (tabLayout2 != null) {
            TabLayout.Tab tab = ((TabLayout) findViewByIdCached(R.id.tlEfficiencyTips)).newTab();
            EfficiencyTab goalTab = EfficiencyTab.GOAL;
            tab.setText(goalTab.getLabel());
            tab.setContentDescription(goalTab.getLabel());
            tab.setTag(goalTab);
            tabLayout2.addTab(tab, this.selectedTab == goalTab);
        }
        TabLayout tabLayout3 = (TabLayout) findViewByIdCached(R.id.tlEfficiencyTips);
        if (tabLayout3 != null) {
            ViewUtilsKt.styleTabLayout(tabLayout3);
        }
        RecyclerView recyclerView = (RecyclerView) findViewByIdCached(R.id.rcvEfficiencyTips);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findViewByIdCached(R.id.rcvEfficiencyTips);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findViewByIdCached(R.id.rcvEfficiencyTips);
        if (recyclerView3 != null) {
            AppUtils2.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findViewByIdCached(R.id.rcvEfficiencyTips);
        if (recyclerView4 != null) {
            recyclerView4.addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        TabLayout tabLayout4 = (TabLayout) findViewByIdCached(R.id.tlEfficiencyTips);
        if (tabLayout4 != null) {
            // Added after the tabs, so the selection made while adding them does not reach this
            // listener.
            tabLayout4.addOnTabSelectedListener(new EfficiencyTipTabListener(this));
        }
        // The first content matches the selected tab.
        selectTab(this, this.selectedTab);
    }

    /**
     * Builds a new delegate manager for the current selectedTab: ordinal 0 registers the tip
     * delegate as type 3, ordinal 1 the goal delegate as type 4 and the rank delegate as type 5.
     * Calling it before selectedTab changes gives delegates for the old tab.
     */
    public final DelegateManager<List<DelegateModule>> createAdapterFactory() {
        DelegateManager<List<DelegateModule>> adapterDelegatesManager = new DelegateManager<>();
        int ordinal = this.selectedTab.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                adapterDelegatesManager.register(4, new EfficiencyGoalDelegate((EfficiencyGoalDelegate.ActionCallback) this.tipsListProvider.getValue()));
                adapterDelegatesManager.register(5, new RankAdapter());
            }
        } else {
            adapterDelegatesManager.register(3, new TipAdapter((TipAdapter.TipClickListener) this.tipsItemProvider.getValue()));
        }
        return adapterDelegatesManager;
    }

    // Ten placeholder tips
    public final ArrayList<SampleData> createTipsList() {
        ArrayList<SampleData> arrayList = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            // Each tip is a default SampleData with no fields set here.
            arrayList.add(new SampleData());
        }
        return arrayList;
    }

    public final void showTips(ArrayList<SampleData> arrayList) {
        // An empty list leaves the current adapter in place, so earlier content stays on screen.
        if (arrayList.size() > 0) {
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(new TipAdapter.TipModule.TipData((SampleData) it.next()));
            }
            RecyclerView recyclerView = (RecyclerView) findViewByIdCached(R.id.rcvEfficiencyTips);
            if (recyclerView != null) {
                recyclerView.setAdapter(new MultiTypeAdapter(arrayList2, createAdapterFactory()));
            }
        }
    }

    @Override
    public void clearViews() {
        this.viewCache125.clear();
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    /**
     * Returns the cached view, or finds it under the root view and caches it; with no root view or
     * no such id it returns null and caches nothing, so a later call looks again.
     */
    public View findViewByIdCached(int i) {
        Map<Integer, View> viewCache = this.viewCache125;
        View view = viewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(i);
                if (view != null) {
                    viewCache.put(i, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    static {
        DEFAULT_TAB = 0;
    }
}
