/*
 * Loads billing history for a date range and shows it as a list whose row type depends on the
 * billing type. The constructor sets a default filter and empty from and to dates. onViewCreated
 * wires the views and starts the first load. fetchBillingHistory builds the request parameters
 * from the session and posts them under the tag "GET_BILL_HISTORY". The same load runs again when
 * a bill update event arrives, on a default address change, or on a retry through handleAction.
 * initViewModel must run before setObservers or any load, because those methods throw when the
 * view model fields are still null.
 */
package app.billing.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.model.BillingHistory;
import app.account3.AccountInfo;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import app.auth.ApiClient;
import app.billing.BillHistoryViewModel;
import app.billing.BillingPaymentViewModel;
import app.billing.filter.BillingHistoryFilterDialog;
import app.billing.ui2.BillingItemCallback;
import app.billing.ui2.BillingItemHolder;
import app.billing.ui2.PaymentRowAdapter;
import app.billing2.BillingApiClient;
import checks.Preconditions;
import app.click2.ClickDispatcher;
import app.common.CommonHelper;
import app.common.DateUtils;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import app.events.SubjectEvent;
import app.events.SubjectEventBus;
import app.events.SubjectObserver;
import strings.StringResolver;
import maintenance.UserAccount;
import app.observers.LiveDataDispatcher;
import session.SessionManager;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import app.viewmodel.BaseViewModel;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.SegmentedGroup;
import com.pelnelio.scm.module.billing.model.BillingData;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Shows billing history with a date filter.
 *
 * <p>Loads the history for the selected date range, renders the list items
 * and reloads the history after billing updates.</p>
 */
public final class BillingHistoryFragment extends BaseFragment {
    /**
     * Stays null until initViewModel runs. fetchBillingHistory and setObservers throw through
     * throwUninitialized while it is null.
     */
    public BillHistoryViewModel historyViewModel;
    /**
     * Also set only by initViewModel. It is used for PDF requests and its LiveData is observed in
     * setObservers.
     */
    public BillingPaymentViewModel currentBillViewModel;
    /**
     * Holds the type from the last updateList call: 1 shows resp.bills as billing history rows, 2
     * shows resp.recentBills as payment rows.
     */
    public int billingType = 1;
    public BillingHistory billingData;
    public BillingHistoryFilterDialog.DateFilter filter;
    /**
     * Sent unchanged as the "FromDate" parameter on every reload. An empty string is a valid value
     * here and is posted as is.
     */
    public String fromDate;
    public String toDate;
    public SubjectObserver billingUpdateListener;
    /**
     * Maps view ids to views already found in the current view hierarchy. It is cleared whenever
     * that hierarchy is torn down, so a lookup never returns a view from an old one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Creates the billing history screen with the default date filter.
     */
    public BillingHistoryFragment() {
        super();

        // The default filter has type 1, no start date and an end date of the current calendar
        // time.
        filter = new BillingHistoryFilterDialog.DateFilter();
        filter.filterType = 1;
        filter.startDate = null;
        Date time = DateUtils.INSTANCE.getCalendar().getTime();
        filter.endDate = time;
        fromDate = "";
        toDate = "";
        // On a billing update event, reloads with the stored dates and asks the app helper to show
        // a rating prompt, passing the login id or an empty string when there is no login.
        // requireActivity throws if the fragment is detached. The listener is only registered
        // between onAttach and onDetach.
        billingUpdateListener = new SubjectObserver() {
            @Override
            public void onEvent(SubjectEvent subjectEvent) {
                fetchBillingHistory(fromDate, toDate);
                CommonHelper.AppHelper appHelper = CommonHelper.helper;
                FragmentActivity activity = requireActivity();
                Preconditions.checkValueNotNull(activity, "requireActivity()");
                int value = 1;
                UserAccount login_data = SessionManager.getLoginData();
                String str_optString = ViewUtilsKt.trimToEmpty(login_data != null ? login_data.getLoginId() : null);
                appHelper.showAppRatingIfNeeded(activity, value, str_optString);
            }
        };
    }

    public static final int MODE_DEFAULT = 0;
    /**
     * Called when the user picks a history row. It hides the keyboard and requests the PDF for
     * that row's invoice id; the result arrives through the billPdf LiveData observed in
     * setObservers.
     */
    public final BillingItemCallback billingHistoryCallback = new BillingItemCallback() {
        @Override
        public void onBillingDataSelected(BillingData bData) {
            Preconditions.checkParameterNotNull(bData, "billingHistory");
            dismissKeyboard();
            BillingPaymentViewModel currentBillViewModel = BillingHistoryFragment.this.currentBillViewModel;
            if (currentBillViewModel == null) {
                Preconditions.throwUninitialized("viewModelCurrentBill");
                // Makes sure this branch cannot fall through to the request even if
                // throwUninitialized were to return.
                throw null;
            } else {
                currentBillViewModel.requestBillPdf(bData.getInvoiceId());
            }
        }
    };

    /**
     * Reloads using the stored range. For example, right after construction both dates are "", so
     * an empty-range request is sent.
     */
    public final void loadBillingHistory() {
        String str_from_date = fromDate;
        String str_to_date = toDate;
        fetchBillingHistory(str_from_date, str_to_date);
    }

    /**
     * Hides the history card, then posts a request built from the given dates and the current
     * session. The result is not returned here; it comes back through the view model.
     */
    public final void fetchBillingHistory(String str, String str2) {
        dismissKeyboard();
        CardView cardView = (CardView) findViewCached(R.id.cvBillingHistory);
        if (cardView != null) {
            ViewUtilsKt.hideView(cardView);
        }

        BillHistoryViewModel model = historyViewModel;
        if (model == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }

        Objects.requireNonNull(model);
        Preconditions.checkParameterNotNull(str, "fromDate");
        Preconditions.checkParameterNotNull(str2, "toDate");
        // The API client comes from the view model's apiService holder and must be non-null.
        BillingApiClient deps = (BillingApiClient) model.apiService.getValue();
        Objects.requireNonNull(deps);
        Map map = new HashMap();
        map.put("FromDate", str);
        map.put("ToDate", str2);
        // The language code is read from preferences and falls back to "EN" when it is not set.
        String str_language_code = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        map.put("LanguageCode", str_language_code);
        String str_user_id;
        AccountInfo account = SessionManager.getCurrentAccount();
        // A missing account or a null user id both become "", so the key is always present in the
        // request.
        if (account == null || (str_user_id = account.getUserId()) == null) {
            str_user_id = "";
        }

        map.put("UserId", str_user_id);
        String str_utility_account_number;
        AccountInfo account2 = SessionManager.getCurrentAccount();
        // The same empty-string fallback applies to the utility account number.
        if (account2 == null || (str_utility_account_number = account2.getUtilityAccountNumber()) == null) {
            str_utility_account_number = "";
        }

        map.put("UtilityAccountNumber", str_utility_account_number);
        // Starts as "" so that having no account, or an account with a null number, still sends an
        // empty account number.
        String str_account_number = "";
        AccountInfo account3 = SessionManager.getCurrentAccount();
        if (account3 != null) {
            str_account_number = account3.getAccountNumber();
            if (str_account_number == null) {
                str_account_number = "";
            }
        }

        map.put("AccountNumber", str_account_number);
        // The BP number comes from the login data, not from the account. With no login data or a
        // null number, checkNotNull fails before anything is posted.
        String str_bp_number = null;
        UserAccount user_account = SessionManager.getLoginData();
        if (user_account != null) {
            str_bp_number = user_account.getBpNumber();
        }

        Preconditions.checkNotNull((Object) str_bp_number);
        map.put("BPNumber", str_bp_number);
        String url = "https://api.utility.example/API/Billing/GetBillingHistoryList";
        // Posts the request under the tag "GET_BILL_HISTORY", which is the same tag handleAction
        // reacts to when a failed request is retried. The remaining arguments are passed
        // unchanged.
        ApiClient.post(deps, url, "GET_BILL_HISTORY", map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    @Override
    public void setObservers() {
        // Registers four observers, all owned by this fragment: history results, the bill PDF,
        // payment view model events and history view model events. Because the fragment is the
        // lifecycle owner, each stays active until the fragment itself is destroyed.
        BillHistoryViewModel model = historyViewModel;
        if (model == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        } else {
            model.billHistory.observe(this, new BillingHistoryObserver(this, 0));
            BillingPaymentViewModel currentBillViewModel = this.currentBillViewModel;
            if (currentBillViewModel == null) {
                Preconditions.throwUninitialized("viewModelCurrentBill");
                throw null;
            } else {
                currentBillViewModel.billPdf.observe(this, new LiveDataDispatcher(this, 4));
                BillingPaymentViewModel currentBillViewModel2 = this.currentBillViewModel;
                if (currentBillViewModel2 == null) {
                    Preconditions.throwUninitialized("viewModelCurrentBill");
                    throw null;
                } else {
                    currentBillViewModel2.events.observe(this, new ObserverDispatcher(this, 1));
                    BaseViewModel baseViewModel = historyViewModel;
                    if (baseViewModel == null) {
                        Preconditions.throwUninitialized("viewModel");
                        throw null;
                    } else {
                        baseViewModel.events.observe(this, new BillingHistoryObserver(this, 1));
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_billing_history, container, false);
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // A toolbar is built only when this fragment stands on its own. When it is nested in a
        // parent fragment, null is returned and the parent's toolbar is left as it is.
        return (getParentFragment() == null) ? BaseFragment.buildToolbarPage(this, StringResolver.getLabel(R.string.ML_BILLING_Navigation_BillingHistory), null, null, false, 6, null) : null;
    }

    @Override
    public void onDefaultAddressChanged() {
        // A new default address changes the account data in the request, so the toolbar is
        // refreshed and the history reloaded.
        showPageToolbar();
        loadBillingHistory();
    }

    @Override
    public void initViewModel() {
        // Both view models are scoped to this fragment through ViewModelProvider(this), so the
        // same instances are returned for as long as this fragment's ViewModelStore is kept.
        final ViewModel historyModel = (new ViewModelProvider(this)).get(BillHistoryViewModel.class);
        Preconditions.checkValueNotNull(historyModel, "ViewModelProvider(this).\u2026oryViewModel::class.java)");
        historyViewModel = (BillHistoryViewModel) historyModel;
        final ViewModel paymentModel = (new ViewModelProvider(this)).get(BillingPaymentViewModel.class);
        Preconditions.checkValueNotNull(paymentModel, "ViewModelProvider(this).\u2026illViewModel::class.java)");
        currentBillViewModel = (BillingPaymentViewModel) paymentModel;
    }

    @Override
    public void clearViews() {
        // Drops cached views so that later lookups search the current hierarchy again.
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown. Without it, findViewCached would keep returning views from
        // the destroyed hierarchy.
        viewCache.clear();
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        super.onAttach(context);
        // Subscribes the update listener on event bus channel 6 for as long as the fragment is
        // attached; onDetach removes it from the same channel.
        SubjectEventBus.observe(6, this, billingUpdateListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SubjectEventBus.removeObserver(6, billingUpdateListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameterNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Lookups go through findViewCached; a missing view is skipped wherever a null check is
        // present.
        SegmentedGroup segmentGroup = (SegmentedGroup) findViewCached(R.id.segmentGroup);
        if (segmentGroup != null) {
            segmentGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        }

        SCMTextView billingInsertView = (SCMTextView) findViewCached(R.id.tvBillingInsert);
        if (billingInsertView != null) {
            // Gives the insert link the theme's primary color, which is parsed from its string
            // form.
            billingInsertView.setTextColor(Color.parseColor(ThemeColors.ThemeColorsCompanion.getPrimaryColor()));
        }

        SCMTextView sCMTextView = (SCMTextView) findViewCached(R.id.tvBillingInsert);
        // From here on the insert text view must exist; if it is missing, checkNotNull fails.
        Preconditions.checkNotNull((Object) sCMTextView);
        // Copies the current text into a SpannableString, lets AutoPayUtils add the underline span
        // with the given arguments, then writes the spanned text back.
        SpannableString underlinedText = new SpannableString((CharSequence) sCMTextView.getText().toString());
        AutoPayUtils.underlineText(sCMTextView, underlinedText, new UnderlineSpan(), 0, 0);
        sCMTextView.setText((CharSequence) underlinedText);
        ((SCMTextView) findViewCached(R.id.tvBillingInsert)).setOnClickListener(new ViewClickListener2(this, 1));
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvBillingHistory);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds spacing between cells using the horizontal_vertical_cell_spacing dimension
        // converted to pixels.
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) AppUtils.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        Button button = (SCMButton) findViewCached(R.id.btnPayBill);
        if (button != null) {
            button.setOnClickListener(new ViewClickListener2(this, 0));
        }

        IconTextView iconTextView = (IconTextView) findViewCached(R.id.iconFilter);
        iconTextView.setOnClickListener(new ClickDispatcher(this, 10));
        // Starts the first load only after all listeners and the list are set up, so the result
        // has a list to fill.
        loadBillingHistory();
    }

    public final void handleAction(String action) {
        // Only the history tag triggers a reload. For example, "GET_BILL_HISTORY" reloads with the
        // stored dates, and any other tag is ignored.
        if (Preconditions.areEqual(action, "GET_BILL_HISTORY")) {
            loadBillingHistory();
        }
    }

    /**
     * Rebuilds the list for the given type. For example, type 1 with three entries in resp.bills
     * gives three history rows, and type 2 uses recentBills to build payment rows. A null
     * response, a null or empty source list, or any other type gives an empty list, which still
     * replaces the adapter and clears the rows. billingType is updated in every case.
     */
    public final void updateList(BillingHistory resp, int type, BillingHistoryFilterDialog.DateFilter filterBy) {
        billingType = type;
        ArrayList list = new ArrayList<>();
        ArrayList<BillingData> inner = null;
        if (resp != null)
            if (type != 1) {
                if (type == 2)
                    inner = resp.recentBills;
            } else {
                inner = resp.bills;
            }
        final ArrayList<BillingData> items = new ArrayList<>();
        if (inner != null && inner.size() > 0) {
            // Copies the entries into a new list, so the response's list object is not the one
            // iterated below.
            items.addAll((Collection) inner);
        }
        if (type != 1) {
            if (type == 2) {
                Iterator<BillingData> iterator = items.iterator();

                while (iterator.hasNext()) {
                    BillingData item = iterator.next();
                    list.add(new PaymentRowAdapter.PaymentRowModule.PaymentRowModuleData(item));
                }
            }
        } else {
            Iterator<BillingData> iterator = items.iterator();

            while (iterator.hasNext()) {
                BillingData item = iterator.next();
                list.add(new BillingItemHolder.BillingHistoryModule.BillingHistoryModuleData(item));
            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvBillingHistory);
        if (recyclerView != null) {
            // Each call builds a new delegate manager and adapter, registering the history row
            // delegate with the row callback and the payment row delegate, so any previous adapter
            // is replaced.
            DelegateManager delegatesManager = new DelegateManager();
            delegatesManager.addDelegate(7, new BillingItemHolder(billingHistoryCallback));
            delegatesManager.addDelegate(17, new PaymentRowAdapter());
            recyclerView.setAdapter(new MultiTypeAdapter(list, delegatesManager));
        }
    }

    /**
     * On the first lookup of an id, searches the fragment's view and caches a non-null result.
     * Later calls return the cached view. The method returns null when the view does not exist yet
     * or the id is absent; nulls are not cached, so a later call searches again.
     */
    public View findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            view = view2 != null ? view2.findViewById(id) : null;
            if (view != null) {
                viewCache.put(id, view);
            }
        }

        return view;
    }
}
