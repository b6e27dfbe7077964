/*
 * Shows energy-efficiency items in a list under a tab bar of up to four program types, each tab
 * gated by a feature flag. initViewModel must run before setObservers, which watches the view
 * model's list, status and event data. onViewCreated then reads the starting tab from the Tab
 * argument, builds the tabs, registers the tab listener and requests data for the selected tab.
 * loadTabData turns tabType into a type code for fetchEnergyEfficiency, and setupAdapter rebuilds
 * the list adapter around the shared items list, which sorting reorders in place. Views are found
 * through getCachedView, whose cache is emptied when the view is destroyed.
 */
package app.efficiency2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import a5.ColorUtils;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.ObserverDispatcher;
import app.model.PromotionDetail;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.ToolbarRightIcon;
import analytics.AnalyticsTracker;
import app.navigation.BackHandler;
import app.viewmodel.BaseViewModel;
import app.efficiency3.EnergyEfficiencyViewModel;
import widget.ClickDispatcher;
import app.click.SortOptionsSheet;
import app.ui.decoration.SpacingItemDecoration;
import checks.Preconditions;
import app.common.ModuleIcons;
import app.common.ViewUtilsKt;
import kotlin.collections.CollectionsKt;
import app.observers.DataObserver;

public final class WaysToSaveFragment extends BaseFragment implements SortOptionsSheet.OnSortOptionSelectedListener, BackHandler {
    public static final int DEFAULT_INDEX = 0;
    public EnergyEfficiencyViewModel viewModel;
    public Map<Integer, View> viewCache;
    /**
     * The selected program type. It starts as REBATES, may be replaced by the Tab argument or by
     * the first-tab fallback in onViewCreated, and decides the code that loadTabData sends.
     */
    public ProgramType tabType = ProgramType.REBATES;
    /**
     * Kept as one instance: sorting clears and refills it rather than replacing it, so an adapter
     * built from it sees the reordered rows.
     */
    public ArrayList<PromotionDetail> items = new ArrayList<>();
    /**
     * The last sort option chosen, -1 before any; it is stored even for options that trigger no
     * sort.
     */
    public int sortOrder = -1;
    /**
     * Created in onViewCreated only when the llSortEff layout is found. It stays null otherwise,
     * and onBackPressed then returns false.
     */
    public SortOptionsSheet sortController;

    public WaysToSaveFragment() {
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Relies on ProgramType ordinals 0 to 3, as loadTabData does; reordering or adding constants
     * changes both mappings, and a fifth ordinal throws here.
     */
    public static final String getTabTitle(WaysToSaveFragment fragment) {
        int ordinal = fragment.tabType.ordinal();
        if (ordinal == 0) {
            return fragment.getLocalizedString(R.string.ML_Programs_Navigation_Rebates);
        }
        if (ordinal == 1) {
            return fragment.getLocalizedString(R.string.ML_Programs_Navigation_Programs);
        }
        if (ordinal == 2) {
            return fragment.getLocalizedString(R.string.ML_Programs_Navigation_Savings_Tips);
        }
        if (ordinal == 3) {
            return fragment.getLocalizedString(R.string.ML_Programs_Navigation_Educational_Tips);
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public boolean onBackPressed() {
        SortOptionsSheet sortOptionsSheet = sortController;
        if (sortOptionsSheet != null) {
            Preconditions.checkNotNull(sortOptionsSheet);
            // Back is consumed only when the sheet's behavior reports state 3; the sheet is then
            // dismissed, and true keeps the press from going further.
            if (sortOptionsSheet.behavior.getState() == 3) {
                sortOptionsSheet.dismiss();
                return true;
            }
        }
        // With no sheet, or with the sheet in any other state, false leaves the press to the
        // default handling.
        return false;
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        ArrayList list = new ArrayList<>();
        // The single right icon is the filter glyph. Its clicks go through a ClickDispatcher with
        // this fragment and code 20, and ML_Filter serves as its label.
        list.add(new ToolbarRightIcon(AppUtils.getStringResource(R.string.scm_filter_icon, "GlobalAccess.getGlobalAp…esources.getString(resId)"), new ClickDispatcher(this, 20), View.IMPORTANT_FOR_ACCESSIBILITY_YES, getLocalizedString(R.string.ML_Filter), AppUtils2.getIntegerResource(R.integer.int_25)));
        // The title is the WAYS_TO_SAVE module title for a logged-in session, otherwise the
        // localized ML_EFFICIENCY string.
        ToolbarBuilder toolbarBuilder = BaseFragment.createToolbar(this, session.SessionManager.isLoggedIn() ? ModuleIcons.INSTANCE.getModuleTitle("WAYS_TO_SAVE") : getLocalizedString(R.string.ML_EFFICIENCY), list, false, 4, null);
        toolbarBuilder.elevation = 0.0F;
        return toolbarBuilder;
    }

    @Override
    public void setObservers() {
        // viewModel is assigned in initViewModel. If it is still null here, this throws instead of
        // observing nothing.
        EnergyEfficiencyViewModel energyEfficiencyViewModel = this.viewModel;
        if (energyEfficiencyViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // All three observers use this fragment as lifecycle owner, so updates stop being
        // delivered once it is destroyed.
        energyEfficiencyViewModel.efficiencyList.observe(this, new ObserverDispatcher(this, 29));
        EnergyEfficiencyViewModel energyEfficiencyViewModel2 = this.viewModel;
        if (energyEfficiencyViewModel2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        energyEfficiencyViewModel2.statusData.observe(this, new DataObserver(this, 29));
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        baseViewModel.events.observe(this, new CallbackDispatcher(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return layoutInflater.inflate(R.layout.waystosave_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing them makes getCachedView look
        // up fresh views after the view is recreated.
        this.viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the current tab on every resume, so data is fetched again when returning to
        // this screen; on first display this follows the request onViewCreated has already made.
        loadTabData();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Tab values 1 to 4 map to REBATES, PROGRAMS, TIPS and EDUCATION, e.g. Tab 3 selects
            // TIPS. A missing key reads as 1, and any other number leaves tabType unchanged.
            Integer valueOf = Integer.valueOf(arguments.getInt("Tab", 1));
            if (valueOf != null && valueOf.intValue() == 1) {
                this.tabType = ProgramType.REBATES;
            } else if (valueOf != null && valueOf.intValue() == 2) {
                this.tabType = ProgramType.PROGRAMS;
            } else if (valueOf != null && valueOf.intValue() == 3) {
                this.tabType = ProgramType.TIPS;
            } else if (valueOf != null && valueOf.intValue() == 4) {
                this.tabType = ProgramType.EDUCATION;
            }
        }
        ((RecyclerView) getCachedView(R.id.rcvWaysToSaveList)).setHasFixedSize(true);
        ((RecyclerView) getCachedView(R.id.rcvWaysToSaveList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) getCachedView(R.id.rcvWaysToSaveList)).setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvWaysToSaveList);
        int dimensionPixels = (int) AppUtils2.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing);
        // The decoration is added once per created view; each onCreateView inflates a new
        // RecyclerView, so decorations do not stack.
        recyclerView.addItemDecoration(new SpacingItemDecoration(dimensionPixels, 0, 2));
        // Each tab is added only when its feature flag is on. It starts selected only if it
        // matches tabType. If that tab's flag is off, the first added tab is selected below.
        if (ColorUtils.isFeatureEnabled("Efficiency.Rebate")) {
            TabLayout tabLayout = (TabLayout) getCachedView(R.id.tlWaysToSaveList);
            TabLayout.Tab tab = ((TabLayout) getCachedView(R.id.tlWaysToSaveList)).newTab();
            tab.setText(getLocalizedString(R.string.ML_Programs_Navigation_Rebates));
            tab.setContentDescription(getLocalizedString(R.string.ML_Programs_Navigation_Rebates));
            tab.setTag(ProgramType.REBATES);
            // The second argument selects the tab only when it matches tabType, so at most one tab
            // starts selected.
            tabLayout.addTab(tab, this.tabType == ProgramType.REBATES);
        }
        if (ColorUtils.isFeatureEnabled("Efficiency.Programs")) {
            TabLayout tabLayout2 = (TabLayout) getCachedView(R.id.tlWaysToSaveList);
            TabLayout.Tab tab2 = ((TabLayout) getCachedView(R.id.tlWaysToSaveList)).newTab();
            tab2.setText(getLocalizedString(R.string.ML_Programs_Navigation_Programs));
            tab2.setContentDescription(getLocalizedString(R.string.ML_Programs_Navigation_Programs));
            tab2.setTag(ProgramType.PROGRAMS);
            tabLayout2.addTab(tab2, this.tabType == ProgramType.PROGRAMS);
        }
        if (ColorUtils.isFeatureEnabled("Efficiency.SavingTips")) {
            TabLayout tabLayout3 = (TabLayout) getCachedView(R.id.tlWaysToSaveList);
            TabLayout.Tab tab3 = ((TabLayout) getCachedView(R.id.tlWaysToSaveList)).newTab();
            tab3.setText(getLocalizedString(R.string.ML_Programs_Navigation_Savings_Tips));
            tab3.setContentDescription(getLocalizedString(R.string.ML_Programs_Navigation_Savings_Tips));
            tab3.setTag(ProgramType.TIPS);
            tabLayout3.addTab(tab3, this.tabType == ProgramType.TIPS);
        }
        if (ColorUtils.isFeatureEnabled("Efficiency.EducationTips")) {
            TabLayout tabLayout4 = (TabLayout) getCachedView(R.id.tlWaysToSaveList);
            TabLayout.Tab tab4 = ((TabLayout) getCachedView(R.id.tlWaysToSaveList)).newTab();
            tab4.setText(getLocalizedString(R.string.ML_Programs_Navigation_Educational_Tips));
            tab4.setContentDescription(getLocalizedString(R.string.ML_Programs_Navigation_Educational_Tips));
            tab4.setTag(ProgramType.EDUCATION);
            tabLayout4.addTab(tab4, this.tabType == ProgramType.EDUCATION);
        }
        TabLayout tabLayout5 = (TabLayout) getCachedView(R.id.tlWaysToSaveList);
        Preconditions.checkNotNullExpressionValue(tabLayout5, "tlWaysToSaveList");
        // The fallback also copies the first tab's tag into tabType, so loadTabData fetches that
        // tab. For example, tabType TIPS with SavingTips off but Rebate on ends with REBATES
        // selected and requested. With no tabs at all, tabType is left as it is.
        if (tabLayout5.getSelectedTabPosition() == -1 && tabLayout5.getTabCount() > 0) {
            TabLayout.Tab firstTab = tabLayout5.getTabAt(0);
            this.tabType = (ProgramType) firstTab.getTag();
            firstTab.select();
        }
        ViewUtilsKt.styleTabLayout(tabLayout5);
        RelativeLayout relativeLayout = (RelativeLayout) getCachedView(R.id.llSortEff);
        if (relativeLayout != null) {
            sortController = new SortOptionsSheet(relativeLayout, null, 2);
        }
        TabLayout tabLayout6 = (TabLayout) getCachedView(R.id.tlWaysToSaveList);
        // The listener is registered after all programmatic selection, so building the tabs and
        // the fallback select do not trigger it; the explicit call below makes the first load.
        WaysToSaveTabListener tabListener = new WaysToSaveTabListener(this);
        // addOnTabSelectedListener guards against registering the same listener twice.
        tabLayout6.addOnTabSelectedListener(tabListener);
        loadTabData();
    }

    @Override
    public void onSortOptionSelected(int option) {
        this.sortOrder = option;
        if (option == 1) {
            List sortedItems = CollectionsKt.sortedWith(this.items, new AscendingComparator<>());
            this.items.clear();
            this.items.addAll(sortedItems);
            setupAdapter();
        } else if (option == 2) {
            List sortedItems = CollectionsKt.sortedWith(this.items, new DescendingTitleComparator<>());
            this.items.clear();
            this.items.addAll(sortedItems);
            setupAdapter();
        }
    }

    @Override
    public void initViewModel() {
        // This override initialises viewModel. setObservers and loadTabData throw if it has not run
        // first.
        ViewModel model = new ViewModelProvider(this).get(EnergyEfficiencyViewModel.class);
        Preconditions.checkNotNullExpressionValue(model, "ViewModelProvider(this).…ncyViewModel::class.java)");
        this.viewModel = (EnergyEfficiencyViewModel) model;
    }

    public final void loadTabData() {
        String str;
        // The keyboard is dismissed before each request, including the requests made from
        // onResume.
        dismissKeyboard();
        EnergyEfficiencyViewModel energyEfficiencyViewModel = this.viewModel;
        if (energyEfficiencyViewModel != null) {
            // each tab requests its own type code
            int ordinal = this.tabType.ordinal();
            // Ordinal to code: 0 gives 3, 1 gives 4, 2 gives 1, 3 gives 2, and any further ordinal
            // gives 0; e.g. ordinal 2 sends 1.
            if (ordinal == 0) {
                str = "3";
            } else if (ordinal == 1) {
                str = "4";
            } else if (ordinal == 2) {
                str = "1";
            } else {
                str = ordinal != 3 ? "0" : "2";
            }
            energyEfficiencyViewModel.fetchEnergyEfficiency(str);
            return;
        }
        Preconditions.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Builds a new WaysToSaveAdapter on every call, around the same items list, with a
     * WaysToSaveListener for this fragment, a share action and an empty save callback.
     */
    public final void setupAdapter() {
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvWaysToSaveList);
        Context context = ((RecyclerView) getCachedView(R.id.rcvWaysToSaveList)).getContext();
        Preconditions.checkNotNullExpressionValue(context, "rcvWaysToSaveList.context");
        recyclerView.setAdapter(new WaysToSaveAdapter(context, this.items, new WaysToSaveListener(this), new WaysToSaveAdapter.ActionListener() {
            @Override
            public void onShareClick(PromotionDetail promotionDetail) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // Shares title and description as one line, e.g. title Solar and description
                // Rebate available become Solar: Rebate available.
                intent.putExtra("android.intent.extra.TEXT", promotionDetail.getTitle() + ": " + promotionDetail.getDescription());
                intent.setType("text/plain");
                WaysToSaveFragment.this.startActivity(intent);
            }
        }, new WaysToSaveAdapter.SaveCallback() {
        }));
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id, or looks it up in the current view and caches it. When there
     * is no view yet or the id is absent, it returns null and caches nothing, so a later call
     * tries again.
     */
    public View getCachedView(int id) {
        View view;
        Map<Integer, View> map = this.viewCache;
        View view2 = map.get(Integer.valueOf(id));
        if (view2 != null) {
            return view2;
        }
        View view3 = getView();
        if (view3 == null || (view = view3.findViewById(id)) == null) {
            return null;
        }
        map.put(Integer.valueOf(id), view);
        return view;
    }
}
