/*
 * Shows a yearly energy-saving goal screen with two tabs, a goal view and a list of enlisted
 * saving tips, in one RecyclerView whose adapter is replaced for each kind of content.
 * onViewCreated builds the tabs and calls loadGoal, which posts a goal request tagged "GET_GOAL"
 * through the view model's API service, and setObservers attaches observers to the view model's
 * LiveData. handleAction and onActivityResult both lead back to loadGoal, so the goal is fetched
 * again after tips change or another screen returns. selectedTab mirrors the chosen tab and is set
 * back to ANNUAL whenever code selects the first tab. Views are read through findViewByIdCached,
 * whose cache is emptied when the view is destroyed.
 */
package app.efficiency2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sus.scm_cosd.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.auth.ApiClient;
import app.billing.ui.AppUtils2;
import app.common.ModuleIcons;
import app.common.ScmAlertDialog;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.account3.AccountInfo;
import app.model.BudgetItem;
import app.model.SavingPlan;
import app.survey.ParserHolder;
import app.observers.LiveDataDispatcher;
import app.observers.ObserverDispatcher;
import app.efficiency3.EnergyEfficiencyViewModel;
import app.renvevio.ClickAdapter;
import app.renvevio.GoalPagerAdapter;
import app.renvevio.HeaderDelegate;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.viewmodel.BaseViewModel;
import checks.Preconditions;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import app.ui.decoration.SpacingItemDecoration;

public final class AnnualGoalFragment extends BaseFragment {

    /**
     * Request code 1001, matched in onActivityResult to handle the add-tip result.
     */
    public final int requestAddTip;
    /**
     * Request code 1002, passed by NavigateToTipsListener when it opens the ways-to-save screen
     * and matched again in onActivityResult.
     */
    public final int requestWaysToSave;
    /**
     * Replaced, not updated, each time showSavingTips or showEntries runs.
     */
    public MultiTypeAdapter adapter;
    public EnergyEfficiencyViewModel viewModel;
    public DecimalFormat amountFormat;
    /**
     * Starts as ANNUAL, so the goal tab is the one added as selected on first layout.
     */
    public SavingsPlanType selectedTab;
    /**
     * Header data for showEntries; it starts empty, so the header gets an empty list until it is
     * filled.
     */
    public ArrayList<RenveVio> entries = new ArrayList<>();
    public SavingPlan savingPlan;
    /**
     * Tips shown by showSavingTips; every read here treats null like an empty list.
     */
    public ArrayList<BudgetItem> savingTips;
    public double goalValue;
    public double savedValue;
    public double remainingValue;
    /**
     * Tip whose id handleAction sends with "AddDeleteSavingTips"; null makes it send "0".
     */
    public BudgetItem selectedTip;

    /**
     * Views already found by findViewByIdCached, keyed by view id.
     */
    public Map<Integer, View> viewCache126;
    public static final int DEFAULT_TAB;

    public AnnualGoalFragment() {
        this.viewCache126 = new LinkedHashMap<>();
        this.requestAddTip = 1001;
        this.requestWaysToSave = 1002;
        // Always two decimals, so 12.5 is formatted as "12.50".
        this.amountFormat = new DecimalFormat("#0.00");
        this.selectedTab = SavingsPlanType.ANNUAL;
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // Toolbar titled with the ANNUAL_GOAL module title.
        ToolbarBuilder build = BaseFragment.buildToolbarPage(this, ModuleIcons.INSTANCE.getModuleTitle("ANNUAL_GOAL"), null, null, false, 14, null);
        // Removes the toolbar's top margin on this page.
        build.topMargin = 0.0f;
        return build;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.annual_goal_fragment_layout, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops findViewByIdCached from returning views of the destroyed hierarchy
        // once a new view is created.
        this.viewCache126.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((RecyclerView) findViewByIdCached(R.id.rcvWaysToSaveList)).setHasFixedSize(true);
        ((RecyclerView) findViewByIdCached(R.id.rcvWaysToSaveList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findViewByIdCached(R.id.rcvWaysToSaveList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findViewByIdCached(R.id.rcvWaysToSaveList)).addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.margin_8dp), 0, 2));
        // Each tab carries its SavingsPlanType as tag and is added as selected only if it equals
        // selectedTab, so only one of the two starts selected.
        TabLayout tabLayout = (TabLayout) findViewByIdCached(R.id.tlWaysToSaveList);
        TabLayout.Tab tab = ((TabLayout) findViewByIdCached(R.id.tlWaysToSaveList)).newTab();
        tab.setText(getLocalizedString(R.string.ML_ANNUAL_GOAL_Navigation_goal));
        tab.setContentDescription(getLocalizedString(R.string.ML_ANNUAL_GOAL_Navigation_goal));
        tab.setTag(SavingsPlanType.ANNUAL);
        tabLayout.addTab(tab, this.selectedTab == SavingsPlanType.ANNUAL);
        TabLayout tabLayout2 = (TabLayout) findViewByIdCached(R.id.tlWaysToSaveList);
        TabLayout.Tab tab2 = ((TabLayout) findViewByIdCached(R.id.tlWaysToSaveList)).newTab();
        tab2.setText(getLocalizedString(R.string.ML_ANNUAL__GOAL_Enlisted_tips));
        tab2.setContentDescription(getLocalizedString(R.string.ML_ANNUAL__GOAL_Enlisted_tips));
        tab2.setTag(SavingsPlanType.TIP);
        tabLayout2.addTab(tab2, this.selectedTab == SavingsPlanType.TIP);
        ((TabLayout) findViewByIdCached(R.id.tlWaysToSaveList)).setTabMode(1);
        TabLayout tabLayout3 = (TabLayout) findViewByIdCached(R.id.tlWaysToSaveList);
        Preconditions.checkNotNullExpressionValue(tabLayout3, "tlWaysToSaveList");
        ViewUtilsKt.styleTabLayout(tabLayout3);
        ((TabLayout) findViewByIdCached(R.id.tlWaysToSaveList)).addOnTabSelectedListener(new AnnualGoalTabListener(this));
        // Fetches the goal at once; initViewModel must already have set viewModel, otherwise
        // loadGoal throws.
        loadGoal();
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same model instance is returned while the fragment
        // lives.
        ViewModel a2 = new ViewModelProvider(this).get(EnergyEfficiencyViewModel.class);
        Preconditions.checkNotNullExpressionValue(a2, "ViewModelProvider(this).\u2026ncyViewModel::class.java)");
        this.viewModel = (EnergyEfficiencyViewModel) a2;
    }

    @Override
    public void setObservers() {
        EnergyEfficiencyViewModel energyEfficiencyViewModel = this.viewModel;
        // viewModel is only set in initViewModel; if it is still null this ends in an exception
        // instead of skipping the observer.
        if (energyEfficiencyViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        LiveDataDispatcher dispatcher = new LiveDataDispatcher(this, 25);
        // Goal results, add-tip results and base events are each observed with this fragment as
        // lifecycle owner, so delivery stops when the fragment is destroyed.
        energyEfficiencyViewModel.goalResult.observe(this, dispatcher);

        energyEfficiencyViewModel = this.viewModel;
        if (energyEfficiencyViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        app.billing.ui.ObserverDispatcher dispatcher2 = new app.billing.ui.ObserverDispatcher(this, 20);
        energyEfficiencyViewModel.addTipResult.observe(this, dispatcher2);

        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        ObserverDispatcher dispatcher3 = new ObserverDispatcher(this, 22);
        baseViewModel.events.observe(this, dispatcher3);
    }

    /**
     * Builds request parameters from the session and posts them under the tag "GET_GOAL", the same
     * tag handleAction uses to run this method again.
     */
    public final void loadGoal() {
        dismissKeyboard();
        EnergyEfficiencyViewModel energyEfficiencyViewModel = this.viewModel;
        if (energyEfficiencyViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        ParserHolder apiService = energyEfficiencyViewModel.getApiService();
        Objects.requireNonNull(apiService);
        Map hashMap = new HashMap();
        SessionManager sessionManager = SessionManager.INSTANCE;
        // A logged-in user sends the account number and user id, each falling back to "" when the
        // account info or field is null; without login both are sent as "0".
        if (SessionManager.hasLoginData()) {
            AccountInfo accountInfo = session.SessionManager.getAccountInfo();
            String userId = "";
            String accountNumber;
            if (accountInfo == null || (accountNumber = accountInfo.getAccountNumber()) == null) {
                accountNumber = "";
            }
            hashMap.put("AccountNumber", accountNumber);
            AccountInfo al2 = session.SessionManager.getAccountInfo();
            if (al2 != null) {
                String storedUserId = al2.getUserId();
                if (storedUserId != null) {
                    userId = storedUserId;
                }
            }
            hashMap.put("UserId", userId);
        } else {
            hashMap.put("AccountNumber", "0");
            hashMap.put("UserId", "0");
        }
        // The response is not read here; this method only starts the request.
        ApiClient.post(apiService, "https://utility-api.example/API/Efficiency/GetMyYearlyGoal", "GET_GOAL", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Repeats a request by its tag, as GoalActionListener does on retry: "AddDeleteSavingTips"
     * sends the add-or-delete call for selectedTip again, "GET_GOAL" reloads the goal, and any
     * other tag does nothing.
     */
    public final void handleAction(String action) {
        if (Preconditions.areEqual(action, "AddDeleteSavingTips")) {
            EnergyEfficiencyViewModel energyEfficiencyViewModel = this.viewModel;
            if (energyEfficiencyViewModel == null) {
                Preconditions.throwUninitialized("viewModel");
                throw null;
            }
            BudgetItem budgetItem = this.selectedTip;
            String tipId;
            if (budgetItem == null || (tipId = budgetItem.efficiencyId) == null) {
                tipId = "0";
            }
            energyEfficiencyViewModel.addOrDeleteSavingTip(tipId, "true");
        } else if (Preconditions.areEqual(action, "GET_GOAL")) {
            loadGoal();
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        SavingsPlanType defaultTab = SavingsPlanType.ANNUAL;
        super.onActivityResult(i, i2, intent);
        // For the add-tip screen, RESULT_OK (-1) with at most one known tip returns to the first
        // tab; for example one tip gives 1 <= 1 and a null list counts as 0. The goal is reloaded
        // whatever the result code.
        if (i == this.requestAddTip) {
            if (i2 == -1) {
                ArrayList<BudgetItem> arrayList = this.savingTips;
                if ((arrayList != null ? arrayList.size() : 0) <= 1) {
                    TabLayout.Tab tabAt = ((TabLayout) findViewByIdCached(R.id.tlWaysToSaveList)).getTabAt(0);
                    if (tabAt != null) {
                        tabAt.select();
                    }
                    this.selectedTab = defaultTab;
                }
            }
            loadGoal();
        } else if (i == this.requestWaysToSave) {
            TabLayout.Tab tabAt2 = ((TabLayout) findViewByIdCached(R.id.tlWaysToSaveList)).getTabAt(0);
            if (tabAt2 != null) {
                tabAt2.select();
            }
            this.selectedTab = defaultTab;
            loadGoal();
        }
    }

    /**
     * Rebuilds the list from savingTips, one module per tip, all drawn by the ClickAdapter
     * registered as view type 2, whose item actions go to an EnlistItemActionHandler.
     */
    public final void showSavingTips() {
        ArrayList arrayList = new ArrayList();
        Iterable arrayList2 = this.savingTips;
        if (arrayList2 != null) {
            for (BudgetItem item : (Iterable<BudgetItem>) arrayList2) {
                arrayList.add(new ClickAdapter.TipsModule.ModuleData(item));
            }
        }
        DelegateManager factory = new DelegateManager<>();
        EnlistItemActionHandler handler = new EnlistItemActionHandler(this);
        factory.register(2, new ClickAdapter(handler));
        this.adapter = new MultiTypeAdapter(arrayList, factory);
        RecyclerView recyclerView = (RecyclerView) findViewByIdCached(R.id.rcvWaysToSaveList);
        MultiTypeAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Preconditions.throwUninitialized("recyclerViewAdapter");
            throw null;
        }
        recyclerView.setAdapter(currentAdapter);
        ArrayList<BudgetItem> arrayList3 = this.savingTips;
        // With no tips (null or empty) a dialog offers to open the ways-to-save screen or cancel;
        // it is skipped when the fragment has no activity.
        if ((arrayList3 != null ? arrayList3.size() : 0) <= 0) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                String message = getLocalizedString(R.string.ML_Efficiency_NoSavingTip);
                NavigateToTipsListener navigateListener = new NavigateToTipsListener(activity, this);
                // Cancel moves back to the first tab and sets selectedTab to match, so the empty
                // tips tab is not left showing.
                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TabLayout.Tab tabAt = ((TabLayout) AnnualGoalFragment.this.findViewByIdCached(R.id.tlWaysToSaveList)).getTabAt(0);
                        if (tabAt != null) {
                            tabAt.select();
                        }
                        AnnualGoalFragment.this.selectedTab = SavingsPlanType.ANNUAL;
                    }
                };
                ScmAlertDialog.Companion.showDialog(companion, message, activity, null, false, null, navigateListener,
                        getLocalizedString(R.string.ML_Common_Navigation_cancel), cancelListener, null, null, false, 1820);
            }
        }
    }

    /**
     * Shows the goal content: a header row built from entries followed by one pager row, drawn by
     * the header delegate as type 1 and the pager delegate as type 3.
     */
    public final void showEntries() {
        ArrayList arrayList = new ArrayList();
        ArrayList<RenveVio> headers = this.entries;
        arrayList.add(new HeaderDelegate.HeaderModule.HeaderData(headers));
        arrayList.add(new GoalPagerAdapter.GoalModuleData.ModuleDataItem(1));
        DelegateManager manager = new DelegateManager<>();
        manager.register(1, new HeaderDelegate());
        FragmentManager childFragmentManager = getChildFragmentManager();
        Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // The pager delegate takes the host activity (GoalPagerAdapter's constructor).
        manager.register(3, new GoalPagerAdapter(requireActivity()));
        this.adapter = new MultiTypeAdapter(arrayList, manager);
        RecyclerView recyclerView = (RecyclerView) findViewByIdCached(R.id.rcvWaysToSaveList);
        MultiTypeAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Preconditions.throwUninitialized("recyclerViewAdapter");
            throw null;
        }
        recyclerView.setAdapter(currentAdapter);
    }

    @Override
    public void clearViews() {
        this.viewCache126.clear();
    }

    /**
     * Returns the cached view, or finds it under the root view and caches it; with no root view or
     * no such id it returns null and caches nothing, so a later call looks again.
     */
    public View findViewByIdCached(int i) {
        Map<Integer, View> viewCache = this.viewCache126;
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
