/*
 * Shows demand response events under three tabs and sends opt-in or opt-out choices for them.
 * initViewModel must run before setObservers, onViewCreated and any fetch, because those paths
 * read viewModel and throw UninitializedPropertyAccessException while it is null. onViewCreated
 * adds the tabs, sets up the two RecyclerViews, attaches DrEventTabListener and calls applyTab,
 * which records currentTab and asks the view model for the grid data code of that tab. showEvents
 * picks between the upcoming/active list and the past layout by currentTab, and buildAdapter
 * supplies the matching delegate, whose clicks either submit an opt choice or report a detail
 * event to the analytics tracker. handleResult, reached through DrEventActionHandler when a failed
 * request is retried, repeats either the tab fetch or the last opt submission using selectedEvent
 * and selectedEventId.
 */
package app.efficiency2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sus.scm_cosd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import app.account3.AccountInfo;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.MultiTypeAdapter;
import analytics.AnalyticsTracker;
import app.auth.ApiClient;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.ObserverDispatcher;
import app.common.ViewUtilsKt;
import app.efficiency3.EnergyEfficiencyViewModel;
import app.renvevio.DemandResponseEventDelegate;
import app.renvevio.PastEventDelegate;
import app.mfa.ClickDispatcher;
import app.model.EnergySummary;
import app.model.EventModel;
import app.model.EventTab;
import app.survey.ParserHolder;
import app.observers.LiveDataDispatcher;
import app.observers.ResultObserverDispatcher;
import app.savings.SavingsData;
import app.session.AccountSession;
import common.SavingTotals;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.ToolbarRightIcon;
import app.ui.decoration.SpacingItemDecoration;
import app.viewmodel.BaseViewModel;

/**
 * DrEventListFragment
 *
 * Displays demand response events in upcoming, active and previous tabs
 * and handles opt-in/opt-out participation.
 */
public final class DrEventListFragment extends BaseFragment {

    public int lastTabIndex = -1;
    public boolean hasLoaded;

    /**
     * Holds the checked string from the last opt selection, not an event id; handleResult sends it
     * again on a CAMPAIGN_OPT_IN_OUT retry, and a null value becomes an empty string there.
     */
    public String selectedEventId;
    /**
     * Event of the last opt selection; on retry its eventId is sent again, and an empty id is used
     * when the event or its eventId is null.
     */
    public EventModel selectedEvent;

    public static final int DEFAULT_TAB_POSITION = 0;

    /**
     * Currently selected tab
     */
    public EventTab currentTab = EventTab.UPCOMING;

    /**
     * Assigned in initViewModel; every read in this class checks it and throws
     * UninitializedPropertyAccessException through Intrinsics while it is still null.
     */
    public EnergyEfficiencyViewModel viewModel;

    /**
     * Account totals read by the past-event detail click; a null summary, null nested totals or a
     * null field is reported as "0".
     */
    public EnergySummary summary;
    /**
     * Views found by findViewCached, keyed by resource id; a LinkedHashMap keeps insertion order,
     * and clearViews empties it when the view hierarchy is destroyed.
     */
    public Map<Integer, View> viewCache51 = new LinkedHashMap<>();

    /**
     * Switches to the given tab and loads its events
     *
     * @param fragment event list fragment
     * @param tab selected tab
     */
    public static final void applyTab(DrEventListFragment fragment, EventTab tab) {
        // currentTab is stored before any fetch, so later calls to showEvents, buildAdapter and
        // handleResult work from this tab.
        fragment.currentTab = tab;
        int ordinal = tab.ordinal();

        // Ordinal 0 fetches through loadEvents with code "1", ordinal 1 requests code "2" and
        // ordinal 2 code "3"; any other ordinal only updates currentTab. For example, a tab with
        // ordinal 2 hides the keyboard and calls fetchDrGridData("3").
        if (ordinal == 0) {
            fragment.loadEvents();
        } else if (ordinal == 1) {
            fragment.dismissKeyboard();
            EnergyEfficiencyViewModel viewModel = fragment.viewModel;

            // Null means initViewModel has not run; Intrinsics throws at once, so the following
            // throw null is never reached.
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            viewModel.fetchDrGridData("2");

        } else if (ordinal == 2) {
            fragment.dismissKeyboard();
            EnergyEfficiencyViewModel viewModel = fragment.viewModel;

            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }

            viewModel.fetchDrGridData("3");
        }
    }

    /**
     * Renders event list based on current tab
     *
     * @param events list of events
     */
    public final void showEvents(List<EventModel> events) {
        // Any tab other than ACTIVE or UPCOMING uses the past layout: rcvDREvents is hidden,
        // pastLayout is shown and rows are built as PastEventDelegate modules. The upcoming and
        // active tabs use the reverse visibility and DemandResponseEventDelegate modules; for
        // example, an empty list on the active tab shows rcvDREvents with a null adapter.
        if (currentTab != EventTab.ACTIVE && currentTab != EventTab.UPCOMING) {
            ((RecyclerView) findViewCached(R.id.rcvDREvents)).setVisibility(View.GONE);
            ((LinearLayout) findViewCached(R.id.pastLayout)).setVisibility(View.VISIBLE);

            // On an empty list the adapter is cleared, so no earlier tab's rows remain shown.
            if (events.size() > 0) {
                // A new adapter is built on each call rather than updating the old one, so the
                // list shows exactly the events passed in.
                List<DelegateModule> list = new ArrayList<>();

                for (EventModel event : events) {
                    // Past modules wrap only the event; unlike the upcoming and active modules
                    // below, they carry no tab.
                    list.add(new PastEventDelegate.PastEventModule.ModuleData(event));
                }

                RecyclerView listPast = (RecyclerView) findViewCached(R.id.listPast);

                // findViewCached returns null when the fragment has no view, and then nothing is
                // bound.
                if (listPast != null) {
                    MultiTypeAdapter adapter = new MultiTypeAdapter(list, buildAdapter());
                    listPast.setAdapter(adapter);
                }
            } else {
                RecyclerView listPast = (RecyclerView) findViewCached(R.id.listPast);
                if (listPast != null) {
                    listPast.setAdapter(null);
                }
            }
        } else {
            ((RecyclerView) findViewCached(R.id.rcvDREvents)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewCached(R.id.pastLayout)).setVisibility(View.GONE);

            // Same rule as above: an empty result clears the adapter.
            if (events.size() > 0) {
                List<DelegateModule> list = new ArrayList<>();

                for (EventModel event : events) {
                    // Each module carries currentTab together with the event, so rows for the
                    // upcoming and active tabs are built from the same delegate type.
                    list.add(
                            new DemandResponseEventDelegate.EventModule.EventModuleData(
                                    event,
                                    currentTab
                            )
                    );
                }

                RecyclerView rcvDREvents = (RecyclerView) findViewCached(R.id.rcvDREvents);

                if (rcvDREvents != null) {
                    // buildAdapter reads the same currentTab, so the delegate it registers matches
                    // these modules.
                    MultiTypeAdapter adapter = new MultiTypeAdapter(list, buildAdapter());
                    rcvDREvents.setAdapter(adapter);
                }
            } else {
                RecyclerView rcvDREvents = (RecyclerView) findViewCached(R.id.rcvDREvents);
                if (rcvDREvents != null) {
                    rcvDREvents.setAdapter(null);
                }
            }
        }
    }

    /**
     * Handles opt-in/opt-out participation and triggers API submission
     */
    public final void submitOptIn(String checked, String id) {
        dismissKeyboard();

        EnergyEfficiencyViewModel viewModel = this.viewModel;

        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // The argument checks run after the viewModel check, so an uninitialized viewModel is
        // reported before a null argument.
        Intrinsics.checkNotNullParameter(checked, "checked");
        Intrinsics.checkNotNullParameter(id, "id");

        ParserHolder parserHolder = viewModel.getApiService();

        HashMap<String, String> params = new HashMap<>();

        // Missing account info or a null account number sends an empty AccountNumber instead of
        // leaving the key out.
        String accountNumber = "";
        AccountInfo account = AccountSession.getAccountInfo();
        if (account != null) {
            String accountNum = account.getAccountNumber();
            if (accountNum != null) {
                accountNumber = accountNum;
            }
        }
        params.put("AccountNumber", accountNumber);

        // Account info is read a second time for the user id, with the same empty-string fallback.
        String userId = "";
        AccountInfo user = AccountSession.getAccountInfo();
        if (user != null) {
            String uid = user.getUserId();
            if (uid != null) {
                userId = uid;
            }
        }
        params.put("UserID", userId);
        params.put("CampaignEventId", id);
        params.put("HasOptedInEvent", checked);

        // The request is tagged CAMPAIGN_OPT_IN_OUT, the same action string handleResult matches
        // to repeat this submission after a retry.
        ApiClient.post(parserHolder, "https://api.utility.example/API/DR/DREventOptInOptout", "CAMPAIGN_OPT_IN_OUT", params, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Builds toolbar with filter action
     *
     * @return configured toolbar instance
     */
    @Override
    public ToolbarBuilder getToolbarConfig() {
        // One filter icon goes on the right of the toolbar; its click is routed through a
        // ClickDispatcher holding this fragment, and its description comes from the localized
        // filter string.
        ArrayList<ToolbarRightIcon> rightIcons = new ArrayList<>();
        rightIcons.add(
                new ToolbarRightIcon(
                        AppUtils.getStringResource(R.string.scm_filter_icon, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                        new ClickDispatcher(this, 7),
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES,
                        getLocalizedString(R.string.ML_Filter),
                        AppUtils2.getIntegerResource(R.integer.int_25)
                )
        );

        // A back-style toolbar titled with the localized demand response string carries the icon
        // list.
        ToolbarBuilder toolbar = BaseFragment.buildBackToolbarPage$default(this, getLocalizedString(R.string.ML_DemandResponse), rightIcons, false, 4, null);
        // The top margin is set to zero after the builder returns, overriding whatever it set.
        toolbar.topMargin = 0.0F;

        return toolbar;
    }

    /**
     * Observes event ViewModel LiveData
     */
    @Override
    public void setObservers() {
        // Three LiveData streams are observed with this fragment as lifecycle owner, so delivery
        // stops once the fragment is destroyed: drDataResult, campaignResult and the base events
        // stream, each through its own dispatcher.
        EnergyEfficiencyViewModel viewModel = this.viewModel;

        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.drDataResult.observe(this, new ObserverDispatcher(this, 21));

        EnergyEfficiencyViewModel viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel2.campaignResult.observe(this, new ResultObserverDispatcher(this, 23));

        // The BaseViewModel type is enough here because events is declared there.
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        baseViewModel.events.observe(this, new LiveDataDispatcher(this, 26));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.fragment_dr_event_list,
                container,
                false
        );
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache after the view is destroyed keeps findViewCached from returning views
        // of the old hierarchy once the view is recreated.
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The tabs are added in the order upcoming, active, previous; each carries its EventTab as
        // tag, and the one equal to currentTab is added as selected.
        TabLayout tabLayout = (TabLayout) findViewCached(R.id.tlDREvents);

        if (tabLayout != null) {
            EventTab tabData = EventTab.UPCOMING;
            String tabLabel = tabData.getLabel();
            // The tab is created from a fresh lookup of the same cached view, so it belongs to the
            // layout it is added to.
            TabLayout.Tab tab = ((TabLayout) findViewCached(R.id.tlDREvents)).newTab();
            tab.setText(tabLabel);
            tab.setContentDescription(tabLabel);
            tab.setTag(tabData);
            boolean isSelected = currentTab == tabData;
            tabLayout.addTab(tab, isSelected);
        }

        TabLayout tabLayout1 = (TabLayout) findViewCached(R.id.tlDREvents);

        if (tabLayout1 != null) {
            EventTab tabData = EventTab.ACTIVE;
            String tabLabel = tabData.getLabel();
            TabLayout.Tab tab = ((TabLayout) findViewCached(R.id.tlDREvents)).newTab();
            tab.setText(tabLabel);
            tab.setContentDescription(tabLabel);
            tab.setTag(tabData);
            boolean isSelected = currentTab == tabData;
            tabLayout1.addTab(tab, isSelected);
        }

        TabLayout tabLayout2 = (TabLayout) findViewCached(R.id.tlDREvents);

        if (tabLayout2 != null) {
            EventTab tabData = EventTab.PREVIOUS;
            String tabLabel = tabData.getLabel();
            TabLayout.Tab tab = ((TabLayout) findViewCached(R.id.tlDREvents)).newTab();
            tab.setText(tabLabel);
            tab.setContentDescription(tabLabel);
            tab.setTag(tabData);
            boolean isSelected = currentTab == tabData;
            tabLayout2.addTab(tab, isSelected);
        }

        TabLayout tlDREvents = (TabLayout) findViewCached(R.id.tlDREvents);

        if (tlDREvents != null) {
            // Tab styling is applied once all three tabs exist.
            ViewUtilsKt.styleTabLayout(tlDREvents);
        }

        RecyclerView rcvDrEvents = (RecyclerView) findViewCached(R.id.rcvDREvents);

        if (rcvDrEvents != null) {
            // Both lists get fixed size, a vertical LinearLayoutManager and the default item
            // animator; only rcvDREvents also gets the spacing decoration.
            rcvDrEvents.setHasFixedSize(true);
        }

        RecyclerView rcvDrEvents2 = (RecyclerView) findViewCached(R.id.rcvDREvents);

        if (rcvDrEvents2 != null) {
            rcvDrEvents2.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        RecyclerView rcvDrEvents3 = (RecyclerView) findViewCached(R.id.rcvDREvents);

        if (rcvDrEvents3 != null) {
            AppUtils2.setDefaultItemAnimator(rcvDrEvents3);
        }

        RecyclerView rcvDrEvents4 = (RecyclerView) findViewCached(R.id.rcvDREvents);

        if (rcvDrEvents4 != null) {
            // The spacing comes from the margin_16dp dimension, cut to whole pixels by the int
            // cast.
            rcvDrEvents4.addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.margin_16dp), 0, 2));
        }

        RecyclerView listPastEvents = (RecyclerView) findViewCached(R.id.listPast);

        if (listPastEvents != null) {
            listPastEvents.setHasFixedSize(true);
        }

        RecyclerView listPastEvents2 = (RecyclerView) findViewCached(R.id.listPast);

        if (listPastEvents2 != null) {
            listPastEvents2.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        RecyclerView rcvDrEvents5 = (RecyclerView) findViewCached(R.id.listPast);

        if (rcvDrEvents5 != null) {
            AppUtils2.setDefaultItemAnimator(rcvDrEvents5);
        }

        TabLayout tabLayout3 = (TabLayout) findViewCached(R.id.tlDREvents);

        if (tabLayout3 != null) {
            // The listener is attached after the tabs are added, so selecting a tab while adding
            // it does not reach the listener; applyTab is called directly instead.
            DrEventTabListener listener = new DrEventTabListener(this);
            tabLayout3.addOnTabSelectedListener(listener);
        }

        // Loads the request that belongs to the stored current tab.
        applyTab(this, currentTab);
    }

    /**
     * Initializes EnergyEfficiencyViewModel
     */
    @Override
    public void initViewModel() {
        // A provider scoped to this fragment returns the same view model across configuration
        // changes, so its data outlives a recreated view.
        ViewModel model = new ViewModelProvider(this).get(EnergyEfficiencyViewModel.class);

        Intrinsics.checkNotNullExpressionValue(
                model,
                "ViewModelProvider(this).\u2026ncyViewModel::class.java)"
        );

        // The cast matches the class passed to get.
        viewModel = (EnergyEfficiencyViewModel) model;
    }

    /**
     * Triggers event list API call
     */
    public final void loadEvents() {
        // Fetches grid data with code "1"; applyTab and handleResult both use this path for
        // ordinal 0.
        dismissKeyboard();

        EnergyEfficiencyViewModel viewModel = this.viewModel;

        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        viewModel.fetchDrGridData("1");
    }

    /**
     * Builds adapter delegates based on current tab state
     */
    public final DelegateManager<List<DelegateModule>> buildAdapter() {
        // Returns a new delegate manager holding one delegate under view type 2: PastEventDelegate
        // for tabs other than upcoming and active, otherwise DemandResponseEventDelegate. With no
        // activity attached it is returned without any delegate.
        if (currentTab != EventTab.UPCOMING && currentTab != EventTab.ACTIVE) {
            DelegateManager<List<DelegateModule>> delegateManager = new DelegateManager<>();

            FragmentActivity activity = getActivity();

            if (activity != null) {
                delegateManager.register(2, new PastEventDelegate(new PastEventDelegate.PastEventClickListener() {
                    @Override
                    public void onDetailClick(EventModel item) {
                        Intrinsics.checkNotNullParameter(item, "item");

                        // Each string read from the item goes through a non-null check, so a null
                        // field throws before anything is reported.
                        String manufacturer = item.manufacturer;
                        Intrinsics.checkNotNullParameter(manufacturer, "<set-?>");
                        String model = item.model;
                        Intrinsics.checkNotNullParameter(model, "<set-?>");

                        // licensePlateNumber must hold a decimal integer; otherwise
                        // Integer.parseInt throws NumberFormatException and the click ends without
                        // tracking.
                        int licensePlateNumber = Integer.parseInt(item.licensePlateNumber);

                        String eventId = item.eventId;
                        Intrinsics.checkNotNullParameter(eventId, "<set-?>");

                        String countDown = item.countDown;
                        Intrinsics.checkNotNullParameter(countDown, "<set-?>");
                        String optStatus = item.optStatus;
                        Intrinsics.checkNotNullParameter(optStatus, "<set-?>");

                        String duration = item.duration;
                        Intrinsics.checkNotNullParameter(duration, "<set-?>");

                        SavingsData savings = item.eventSaving;
                        String savedUnits;
                        switch (savings.type) {
                            case 1:
                                savedUnits = savings.savedUnits;
                                break;
                            default:
                                savedUnits = savings.savedUnits;
                                break;
                        }
                        Intrinsics.checkNotNullParameter(savedUnits, "<set-?>");

                        SavingsData savings2 = item.eventSaving;
                        String savedAmount;
                        switch (savings2.type) {
                            case 1:
                                savedAmount = savings2.savedAmount;
                                break;
                            default:
                                savedAmount = savings2.savedAmount;
                                break;
                        }
                        Intrinsics.checkNotNullParameter(savedAmount, "<set-?>");

                        SavingsData savings3 = item.eventSaving;
                        String incentiveEarned;
                        switch (savings3.type) {
                            case 1:
                                incentiveEarned = savings3.incentiveEarned;
                                break;
                            default:
                                incentiveEarned = savings3.incentiveEarned;
                                break;
                        }
                        Intrinsics.checkNotNullParameter(incentiveEarned, "<set-?>");

                        DrEventListFragment fragment = DrEventListFragment.this;

                        // Account summary values fall back to "0" when the summary, the nested
                        // totals or the field is null; for example, a summary whose
                        // accountYearlySaving is null reports all three yearly values as "0".
                        EnergySummary summary = fragment.summary;

                        String currentYearPassed;
                        if (summary == null || (currentYearPassed = summary.currentYearPassed) == null) {
                            currentYearPassed = "0";
                        }

                        String totalOptIn;
                        if (summary == null || (totalOptIn = summary.totalOptIn) == null) {
                            totalOptIn = "0";
                        }

                        String totalOptOut;
                        if (summary == null || (totalOptOut = summary.totalOptOut) == null) {
                            totalOptOut = "0";
                        }

                        SavingTotals yearlySaving;
                        String yearlySavedUnits;
                        if (summary == null || (yearlySaving = summary.accountYearlySaving) == null
                                || (yearlySavedUnits = yearlySaving.savedUnits) == null) {
                            yearlySavedUnits = "0";
                        }

                        SavingTotals yearlySaving2;
                        String yearlySavedAmount;
                        if (summary == null || (yearlySaving2 = summary.accountYearlySaving) == null
                                || (yearlySavedAmount = yearlySaving2.savedAmount) == null) {
                            yearlySavedAmount = "0";
                        }

                        SavingTotals yearlySaving3;
                        String yearlyIncentive;
                        if (summary == null || (yearlySaving3 = summary.accountYearlySaving) == null
                                || (yearlyIncentive = yearlySaving3.incentiveEarned) == null) {
                            yearlyIncentive = "0";
                        }

                        // Monthly values use the same fallback through accountMonthlySaving.
                        String monthlySavedUnits;
                        if (summary != null) {
                            SavingsData accountMonthlySaving = summary.accountMonthlySaving;
                            if (accountMonthlySaving != null) {
                                switch (accountMonthlySaving.type) {
                                    case 1:
                                        monthlySavedUnits = accountMonthlySaving.savedUnits;
                                        break;
                                    default:
                                        monthlySavedUnits = accountMonthlySaving.savedUnits;
                                        break;
                                }
                                if (monthlySavedUnits == null) {
                                    monthlySavedUnits = "0";
                                }
                            } else {
                                monthlySavedUnits = "0";
                            }
                        } else {
                            monthlySavedUnits = "0";
                        }

                        String monthlySavedAmount;
                        if (summary != null) {
                            SavingsData accountMonthlySaving = summary.accountMonthlySaving;
                            if (accountMonthlySaving != null) {
                                switch (accountMonthlySaving.type) {
                                    case 1:
                                        monthlySavedAmount = accountMonthlySaving.savedAmount;
                                        break;
                                    default:
                                        monthlySavedAmount = accountMonthlySaving.savedAmount;
                                        break;
                                }
                                if (monthlySavedAmount == null) {
                                    monthlySavedAmount = "0";
                                }
                            } else {
                                monthlySavedAmount = "0";
                            }
                        } else {
                            monthlySavedAmount = "0";
                        }

                        String monthlyIncentive;
                        if (summary != null) {
                            SavingsData accountMonthlySaving = summary.accountMonthlySaving;
                            if (accountMonthlySaving != null) {
                                switch (accountMonthlySaving.type) {
                                    case 1:
                                        monthlyIncentive = accountMonthlySaving.incentiveEarned;
                                        break;
                                    default:
                                        monthlyIncentive = accountMonthlySaving.incentiveEarned;
                                        break;
                                }
                                if (monthlyIncentive == null) {
                                    monthlyIncentive = "0";
                                }
                            } else {
                                monthlyIncentive = "0";
                            }
                        } else {
                            monthlyIncentive = "0";
                        }

                        // Tracking happens only when a listener is attached; otherwise the
                        // collected values are dropped.
                        AnalyticsTracker tracker = fragment.getFragmentCommListener();

                        if (tracker != null) {
                            Bundle bundle = new Bundle();

                            // All values go into one JSON object, which is turned into a string
                            // and sent as a single bundle entry with the DR_EVENT_DETAIL event.
                            JSONObject jsonObject = new JSONObject();

                            try {
                                jsonObject.put("EventID", eventId);
                                jsonObject.put("Manufacturer", manufacturer);
                                jsonObject.put("Model", model);
                                jsonObject.put("LicensePlateNumber", licensePlateNumber);
                                jsonObject.put("CountDown", countDown);

                                jsonObject.put("optStatus", optStatus);
                                jsonObject.put("KEY_EVENT_DURATION", duration);
                                jsonObject.put("EVENTSAVINGDATA_SAVEDUNITS", savedUnits);
                                jsonObject.put("EVENTSAVINGDATA_SAVEDAMOUNT", savedAmount);
                                jsonObject.put("EVENTSAVINGDATA_INCENTIVEEARNED", incentiveEarned);
                                jsonObject.put("KEY_EVENT_CURRENTYEARPASSED", currentYearPassed);
                                jsonObject.put("KEY_EVENT_TOTALOPTIN", totalOptIn);
                                jsonObject.put("KEY_EVENT_TOTALOPTOUT", totalOptOut);

                                jsonObject.put("KEY_EVENT_YEARLY_SAVEDUNITS", yearlySavedUnits);
                                jsonObject.put("KEY_EVENT_YEARLY_SAVEDAMOUNT", yearlySavedAmount);
                                jsonObject.put("KEY_EVENT_YEARLY_INCENTIVEEARNED", yearlyIncentive);
                                // Each monthly value is sent under its matching key.
                                jsonObject.put("KEY_EVENT_MONTHLY_INCENTIVEEARNED", monthlyIncentive);

                                jsonObject.put("KEY_EVENT_MONTHLY_SAVEDAMOUNT", monthlySavedAmount);
                                jsonObject.put("KEY_EVENT_MONTHLY_SAVEDUNITS", monthlySavedUnits);
                            } catch (JSONException e) {
                                // JSONObject.put declares JSONException, which this callback
                                // cannot declare, so it is rethrown unchecked through sneakyThrow.
                                throw sneakyThrow(e);
                            }

                            String data = jsonObject.toString();

                            Intrinsics.checkNotNullExpressionValue(
                                    data,
                                    "jsonObject.toString()"
                            );
                            bundle.putString("com.pelnelio.scm.DR_EVENT", data);
                            tracker.trackEvent("DR_EVENT_DETAIL", bundle);
                        }
                    }
                }, activity));
            }
            return delegateManager;
        }
        else {
            DelegateManager<List<DelegateModule>> delegateManager2 = new DelegateManager<>();
            FragmentActivity activity2 = getActivity();
            if (activity2 != null) {
                delegateManager2.register(2, new DemandResponseEventDelegate(new DemandResponseEventDelegate.EventClickListener() {
                    /**
                     * Handles opt-in/opt-out interactions
                     *
                     * @param checked selected opt-in state
                     * @param item event model
                     */
                    @Override
                    public void onOptSelected(String checked, EventModel item) {
                        // Both fields are stored before sending, so a retry through handleResult
                        // can send the same choice for the same event.
                        selectedEvent = item;
                        selectedEventId = checked;
                        String eventId = item.eventId;
                        submitOptIn(checked, eventId);
                    }

                    /**
                     * Handles cancel interaction and triggers UI refresh
                     */
                    @Override
                    public void onCancel() {
                        // Cancel sends nothing; it only rebinds every row of rcvDREvents from its
                        // current models.
                        RecyclerView rcvDREvents = (RecyclerView) findViewCached(R.id.rcvDREvents);

                        if (rcvDREvents != null) {
                            RecyclerView.Adapter adapter = rcvDREvents.getAdapter();

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, activity2));
            }
            return delegateManager2;
        }
    }

    /**
     * Repeats the request that belongs to the given action
     */
    public final void handleResult(String action) {
        // GETDRDATA repeats the fetch for currentTab with the same ordinal mapping as applyTab,
        // leaving currentTab unchanged; CAMPAIGN_OPT_IN_OUT sends the last opt choice again; any
        // other action, including null, does nothing.
        if (Intrinsics.areEqual(action, "GETDRDATA")) {
            int ordinal = currentTab.ordinal();
            if (ordinal == 0) {
                loadEvents();
            } else if (ordinal == 1) {
                dismissKeyboard();
                EnergyEfficiencyViewModel viewModel = this.viewModel;

                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel.fetchDrGridData("2");
            } else if (ordinal == 2) {
                dismissKeyboard();
                EnergyEfficiencyViewModel viewModel2 = this.viewModel;

                if (viewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                viewModel2.fetchDrGridData("3");
            }
        } else if (Intrinsics.areEqual(action, "CAMPAIGN_OPT_IN_OUT")) {
            // With no stored selection both values become empty strings, and the request is still
            // sent.
            String str = selectedEventId;
            if (str == null) {
                str = "";
            }
            EventModel eventModel = selectedEvent;
            String id = "";
            if (eventModel != null) {
                String eventId = eventModel.eventId;
                if (eventId != null) {
                    id = eventId;
                }
            }
            submitOptIn(str, id);
        }
    }

    @Override
    public void clearViews() {
        // Only the view cache is emptied; the selection and tab fields keep their values.
        viewCache51.clear();
    }

    /**
     * Finds a view of the fragment by id, caching the lookup
     */
    public View findViewCached(int id) {
        // A hit returns the cached view. A miss looks the id up in the fragment's view and caches
        // the result only when it is found, so a missing view or a fragment without a view returns
        // null and is looked up again on the next call.
        Map<Integer, View> map = viewCache51;
        View view = map.get(id);

        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    /**
     * Rethrows a checked exception without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at runtime, so the checked exception is thrown
        // as is without a throws clause; the RuntimeException return type only lets callers write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * EventNameComparator
     *
     * Sorts events by manufacturer
     */
    public static final class EventNameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // When either side is null the pair compares as equal; otherwise the order is the
            // natural, case-sensitive String order of manufacturer.
            EventModel eventModel = (EventModel) o1;
            EventModel eventModel2 = (EventModel) o2;

            int i = 0;

            if (eventModel != null && eventModel2 != null) {
                String str = eventModel.manufacturer;
                i = str.compareTo(eventModel2.manufacturer);
            }
            return i;
        }
    }

    /**
     * EventStartDateComparator
     *
     * Sorts events by start date
     */
    public static final class EventStartDateComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            EventModel event1 = (EventModel) o1;
            EventModel event2 = (EventModel) o2;

            int i = 0;

            if (event1 != null && event2 != null) {
                // A formatter is built for each comparison, since SimpleDateFormat instances are
                // not thread-safe; both startDate values must match MM/dd/yyyy in the US locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

                try {
                    Date date1 = simpleDateFormat.parse(event1.startDate);
                    Date date2 = simpleDateFormat.parse(event2.startDate);
                    i = date1.compareTo(date2);
                } catch (ParseException e) {
                    // An unparsable startDate is rethrown as the checked ParseException through
                    // sneakyThrow, which ends the sort.
                    throw sneakyThrow(e);
                }
            }

            return i;
        }
    }

    /**
     * EventEndDateComparator
     *
     * Sorts events by the date held in their model field
     */
    public static final class EventEndDateComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            EventModel event1 = (EventModel) o1;
            EventModel event2 = (EventModel) o2;

            int i = 0;

            if (event1 != null && event2 != null) {
                // Uses the same format and failure rule, reading each event's model field as the
                // date.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

                try {
                    Date date1 = simpleDateFormat.parse(event1.model);
                    Date date2 = simpleDateFormat.parse(event2.model);
                    i = date1.compareTo(date2);
                } catch (ParseException e) {
                    throw sneakyThrow(e);
                }
            }
            return i;
        }
    }
}
