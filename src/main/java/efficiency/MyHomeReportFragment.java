/*
 * Shows a home efficiency report with one tab per EnergyType above a single list. onViewCreated
 * builds the tabs, configures the list and installs a multi-type adapter of three modules
 * (RankAdapter, UsingPowerAdapter and SavingTipsAdapter), then requests the report for the
 * selected type. fetchReport sends that request through ApiClient with the repository held by the
 * view model. The view model's LiveData are observed through dispatchers registered in
 * setObservers. initViewModel must run before setObservers and fetchReport, which throw while
 * myHomeViewModel is null.
 */
package efficiency;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.account3.AccountInfo;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import analytics.AnalyticsTracker;
import app.billing.ui.AppUtils2;
import app.billing.ui.ObserverDispatcher;
import checks.Preconditions;
import app.common.ViewUtilsKt;
import app.efficiency.EfficiencyViewModel;
import app.model.PromotionDetail;
import app.model2.EntryGroup;
import app.observers.LiveDataDispatcher;
import app.ranking.RankAdapter;
import app.ranking.SavingTipsAdapter;
import app.ranking.UsingPowerAdapter;
import session.SessionManager;
import strings.StringResolver;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import billing.BillViewModel;
import app.auth.ApiClient;

public final class MyHomeReportFragment extends BaseFragment {

    /**
     * Null until initViewModel runs. Each use below checks it and throws through
     * throwUninitialized, with throw null behind that so the method cannot go on.
     */
    public EfficiencyViewModel myHomeViewModel;

    /**
     * Valid only for the current view hierarchy, which is why onDestroyView and clearViews empty
     * it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Starts on POWER, which selects that tab in onViewCreated and sends service code e in
     * fetchReport.
     */
    public EnergyType selectedType = EnergyType.POWER;

    public ArrayList<PromotionDetail> powerItems = new ArrayList<>();
    public ArrayList<PromotionDetail> waterItems = new ArrayList<>();
    /**
     * setupAdapter passes reportData.entries and waterItems as list objects, so the modules keep
     * the lists held at that moment. Assigning new lists to these fields later does not reach an
     * adapter that is already built.
     */
    public EntryGroup reportData = new EntryGroup();

    public static final int INITIAL_TAB = 0;

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance
        // comes back across configuration changes.
        ViewModel viewModel =
                new ViewModelProvider(this).get(EfficiencyViewModel.class);

        Preconditions.checkExpression(viewModel,
                "ViewModelProvider(this).\u2026ortViewModel::class.java)");

        myHomeViewModel = (EfficiencyViewModel) viewModel;
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {

        String title =
                StringResolver.getString(R.string.ML_Efficiency_Lbl_MyHomeReport);

        Locale locale = Locale.getDefault();
        Preconditions.checkExpression(locale, "getDefault()");

        // Uppercasing follows the device locale; a Turkish locale, for example, turns i into İ.
        title = title.toUpperCase(locale);
        Preconditions.checkExpression(title, "this as java.lang.String).toUpperCase(locale)");

        ToolbarBuilder config =
                BaseFragment.buildToolbarPage(
                        this,
                        title,
                        null,
                        null,
                        false,
                        14,
                        null
                );

        // Overrides the 8dp default the builder starts with, so this toolbar has no top margin.
        config.topMargin = 0.0F;

        return config;
    }

    @Override
    public void setObservers() {

        EfficiencyViewModel vm = myHomeViewModel;

        if (vm == null) {
            Preconditions.throwUninitialized("myHomeViewModel");
            throw null;
        }

        // With the fragment as lifecycle owner, updates arrive only while it is at least started,
        // and the observers are removed when it is destroyed.
        vm.efficiencyList.observe(
                this,
                new LiveDataDispatcher(this, 24)
        );

        vm = myHomeViewModel;
        if (vm == null) {
            Preconditions.throwUninitialized("myHomeViewModel");
            throw null;
        }

        vm.energyEfficiencyReport.observe(
                this,
                new ObserverDispatcher(this, 19)
        );

        vm = myHomeViewModel;
        if (vm == null) {
            Preconditions.throwUninitialized("myHomeViewModel");
            throw null;
        }

        vm.events.observe(
                this,
                new app.observers.ObserverDispatcher(this, 21)
        );
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Preconditions.checkParameter(inflater, "inflater");

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.fragment_my_home_report,
                container,
                false
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Preconditions.checkParameter(view, "view");

        // super runs first, and the setup below reads views through findViewCached, which needs
        // getView to return this view.
        super.onViewCreated(view, savedInstanceState);

        // Each tab carries its EnergyType as its tag, and addTab selects it only when that type
        // equals selectedType, so exactly one of the two tabs starts selected.
        TabLayout.Tab tabPower =
                ((TabLayout) findViewCached(R.id.tlHomeReport)).newTab()
                        .setText(getLocalizedString(R.string.ML_POWER));

        tabPower.setContentDescription(getLocalizedString(R.string.ML_POWER));
        tabPower.setTag(EnergyType.POWER);

        ((TabLayout) findViewCached(R.id.tlHomeReport))
                .addTab(tabPower, selectedType == EnergyType.POWER);

        TabLayout.Tab tabWater =
                ((TabLayout) findViewCached(R.id.tlHomeReport)).newTab()
                        .setText(getLocalizedString(R.string.ML_WATER));

        tabWater.setContentDescription(getLocalizedString(R.string.ML_WATER));
        tabWater.setTag(EnergyType.WATER);

        ((TabLayout) findViewCached(R.id.tlHomeReport))
                .addTab(tabWater, selectedType == EnergyType.WATER);

        ViewUtilsKt.styleTabLayout(
                (TabLayout) findViewCached(R.id.tlHomeReport)
        );

        // The list is looked up again before each step; after the first call findViewCached
        // returns the cached view, and each step is skipped if the list is missing.
        RecyclerView recyclerView =
                (RecyclerView) findViewCached(R.id.rcvMyHomeReportList);

        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }

        recyclerView =
                (RecyclerView) findViewCached(R.id.rcvMyHomeReportList);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(
                    new LinearLayoutManager(getContext())
            );
        }

        recyclerView =
                (RecyclerView) findViewCached(R.id.rcvMyHomeReportList);

        if (recyclerView != null) {
            AppUtils2.configureList(recyclerView);
        }

        recyclerView =
                (RecyclerView) findViewCached(R.id.rcvMyHomeReportList);

        if (recyclerView != null) {

            // The spacing dimension is cast to int, which drops any fraction of a pixel.
            int spacing =
                    (int) AppUtils2.getDimension(
                            R.dimen.horizontal_vertical_cell_spacing
                    );

            recyclerView.addItemDecoration(
                    new SpacingItemDecoration(spacing, 0, 2)
            );
        }

        ((TabLayout) findViewCached(R.id.tlHomeReport))
                .addOnTabSelectedListener(new HomeReportTabListener(this));

        // The tab listener is registered only after both tabs are added, so the initial selection
        // never reaches it. The adapter is then built before fetchReport asks for data.
        setupAdapter();
        fetchReport();
    }

    public final void fetchReport() {

        // The loading state is shown before the request is built and sent.
        showLoading();

        // The service code is the only request parameter that depends on the selected tab.
        String serviceCode =
                selectedType == EnergyType.POWER
                        ? "e"
                        : "w";

        EfficiencyViewModel vm = myHomeViewModel;
        if (vm == null) {
            Preconditions.throwUninitialized("myHomeViewModel");
            throw null;
        }

        // Uses whatever compareRepository holds when the report is requested, cast to
        // BillViewModel.
        BillViewModel repository =
                (BillViewModel) vm.compareRepository.getValue();

        HashMap<String, Object> params =
                new HashMap<>();

        // The map holds mixed value types, strings plus the Integer 1 for CategoryId and a Boolean
        // for IsPreLogin, and ApiClient receives all of them as Objects.
        params.put("prelogin", "0");

        // The stored language code is sent, with EN passed as the default value.
        params.put(
                "LanguageCode",
                SessionManager.getPreference(
                        "com.pelnelio.scm.language_code",
                        "EN",
                        null,
                        4
                )
        );

        params.put("CategoryId", 1);
        params.put("AccountType", "1");

        AccountInfo account =
                SessionManager.getAccount();

        String accountNumber;
        // With no account, or an account without a number, an empty string is sent instead of
        // null.
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }

        params.put(
                "accountNumber",
                accountNumber
        );

        // The account is fetched again for the user id, with the same empty-string fallback.
        account = SessionManager.getAccount();

        String userId = "";
        if (account != null && account.getUserId() != null) {
            userId = account.getUserId();
        }

        params.put(
                "userid",
                userId
        );

        params.put("IsPreLogin", Boolean.FALSE);
        params.put("ServiceCode", serviceCode);

        // EfficiencyReloadListener compares a response against this tag to decide whether a retry
        // refetches the report.
        ApiClient.callApi(
                repository,
                "https://api.utility.example/API/Efficiency/GetEnergyEfficiency1",
                "GET_ENERGY_EFFICIENCY_REPORT",
                params,
                null,
                null,
                false,
                false,
                0,
                null,
                false,
                false,
                2040,
                null
        );
    }

    public final void setupAdapter() {

        // Modules go into the list in this order: ranking, usage, then saving tips. Each gets the
        // child fragment manager and the current selectedType.
        ArrayList<Object> items = new ArrayList<>();
        items.clear();
        FragmentManager fm = getChildFragmentManager();
        Preconditions.checkExpression(fm, "childFragmentManager");

        items.add(
                new RankAdapter.RankModule.ModuleData(
                        fm,
                        selectedType
                )
        );

        fm = getChildFragmentManager();
        Preconditions.checkExpression(fm, "childFragmentManager");

        items.add(
                new UsingPowerAdapter.UsingPowerModule.ModuleData(
                        fm,
                        selectedType,
                        reportData.entries
                )
        );

        fm = getChildFragmentManager();
        Preconditions.checkExpression(fm, "childFragmentManager");

        items.add(
                new SavingTipsAdapter.SavingTipsModule.ModuleData(
                        fm,
                        selectedType,
                        waterItems
                )
        );

        RecyclerView recyclerView =
                (RecyclerView) findViewCached(R.id.rcvMyHomeReportList);

        // Without the list view no adapter is built; a later call replaces any adapter set before.
        if (recyclerView != null) {

            DelegateManager delegate =
                    new DelegateManager();

            Context context = getContext();
            Preconditions.checkNotNull(context);

            delegate.addDelegate(
                    2,
                    new RankAdapter(context)
            );

            context = getContext();
            Preconditions.checkNotNull(context);

            delegate.addDelegate(
                    3,
                    new UsingPowerAdapter(context)
            );

            context = getContext();
            Preconditions.checkNotNull(context);

            // The saving tips delegate also receives the two click listeners declared below.
            delegate.addDelegate(
                    5,
                    new SavingTipsAdapter(
                            context,
                            waysToSaveListener,
                            waysToSaveItemListener
                    )
            );

            recyclerView.setAdapter(
                    new MultiTypeAdapter(
                            items,
                            delegate
                    )
            );
        }
    }

    /**
     * Field initializers run when the fragment is constructed, long before onViewCreated, so
     * setupAdapter finds both listeners set even though they are declared after it.
     */
    public final SavingTipsAdapter.Callback waysToSaveListener =
            new SavingTipsAdapter.Callback() {

                @Override
                public void onViewMoreClick() {

                    Bundle bundle = new Bundle();
                    bundle.putInt("Tab", 3);

                    AnalyticsTracker tracker =
                            getFragmentCommListener();

                    // With no listener from getFragmentCommListener, the click does nothing.
                    if (tracker != null) {
                        tracker.onNavigate(
                                "WAYS_TO_SAVE",
                                bundle
                        );
                    }
                }
            };

    public final SavingTipsAdapter.ReadMoreCallback waysToSaveItemListener =
            new SavingTipsAdapter.ReadMoreCallback() {

                @Override
                public void onReadMore(
                        PromotionDetail item
                ) {

                    // External items open their link in SCMBrowserActivity. The rest are passed
                    // whole in a bundle, which putSerializable allows because PromotionDetail is
                    // Serializable.
                    if (item.isExternal()) {

                        SCMBrowserActivity.Launcher companion =
                                SCMBrowserActivity.Companion;

                        FragmentActivity activity =
                                getActivity();

                        Preconditions.checkNotNull(activity);

                        SCMBrowserActivity.Launcher.launchWithDefaults$default(
                                companion,
                                activity,
                                item.getExternalLink(),
                                getLocalizedString(
                                        R.string.ML_Programs_Navigation_Savings_Tips
                                ),
                                false,
                                false,
                                16
                        );

                    } else {

                        Bundle bundle = new Bundle();

                        bundle.putSerializable(
                                "WAYS_TO_SAVE_DATA",
                                item
                        );

                        bundle.putSerializable(
                                "LABEL_TEXT",
                                getLocalizedString(
                                        R.string.ML_Programs_Navigation_Savings_Tips
                                )
                        );

                        AnalyticsTracker tracker =
                                getFragmentCommListener();

                        // As with View More, nothing happens when there is no communication
                        // listener.
                        if (tracker != null) {
                            tracker.onNavigate(
                                    "WAYS_TO_SAVE_DETAIL",
                                    bundle
                            );
                        }
                    }
                }
            };

    @Override
    public void onDestroyView() {
        // Views of the destroyed hierarchy must not be served from the cache, since a new view is
        // inflated if the fragment is shown again.
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    // Finds a view under the fragment's root and caches it by id.
    public View findViewCached(int id) {
        // Cache hits return at once. Misses search under getView, and only found views are cached,
        // so a null result (no root yet, or an unknown id) is searched again on the next call.
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
