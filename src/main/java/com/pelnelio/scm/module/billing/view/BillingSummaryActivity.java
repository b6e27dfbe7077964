/*
 * onCreate reads the date, billing-date and invoice-id extras and requests the summary at once.
 * requestBillSummary builds the GetBill form from the session's account info and the date, then
 * posts it through the summary view model's API client under the tag "GET_BILL_SUMMERY".
 * handleAction reruns that request when given the same tag. setObservers binds both view models'
 * streams to observers tied to this activity, and getCachedView memoizes findViewById results by
 * id.
 */
package com.pelnelio.scm.module.billing.view;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sus.scm_cosd.R;

import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;
import app.billing2.BillingApiClient;
import app.billing.ui.ObserverDispatcher;
import app.billing.ui.BillingSummaryObserver;
import app.billing.BillingPaymentViewModel;
import app.billing.BillHistoryViewModel;
import app.auth.ApiClient;
import app.observers.LiveDataDispatcher;
import app.account3.AccountInfo;
import app.viewmodel.BaseViewModel;

import session.SessionManager;

import strings.StringResolver;

import checks.Preconditions;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Shows one bill summary chosen by the "date" extra, and also observes the bill-PDF and event
 * streams of a payment view model.
 */
public final class BillingSummaryActivity extends BaseActivity {

    /**
     * Holds only views that were found, so an id with no view is looked up again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Filled from the intent in onCreate. Only date is sent with the request.
     */
    public String date = "";
    public String billingDate = "";
    public String invoiceId = "";

    public BillHistoryViewModel viewModel;
    public BillingPaymentViewModel viewModelCurrent;
    public static final int DEFAULT_INT = 0;
    public static final int requestCode = DEFAULT_INT;

    public final void handleAction(String action) {
        // The tag is the one passed to ApiClient.post, so an action carrying it repeats the
        // request; any other action is ignored.
        if (Preconditions.areEqual(action, "GET_BILL_SUMMERY")) {
            requestBillSummary();
        }
    }

    @Override
    public void setObservers() {
        // Needs initViewModel to have set both view models; a null one ends in an exception.
        BillHistoryViewModel billingSummaryViewModel = viewModel;
        if (billingSummaryViewModel == null) {
            Preconditions.throwUninitializedProperty("viewModel");
            throw null;
        }
        billingSummaryViewModel.billSummary.observe(this, new BillingSummaryObserver(this, 0));
        BillingPaymentViewModel billingPaymentViewModel = viewModelCurrent;
        if (billingPaymentViewModel == null) {
            Preconditions.throwUninitializedProperty("viewModelCurrent");
            throw null;
        }
        billingPaymentViewModel.billPdf.observe(this, new ObserverDispatcher(this, 4));
        BaseViewModel currentViewModel = viewModelCurrent;
        if (currentViewModel == null) {
            Preconditions.throwUninitializedProperty("viewModelCurrent");
            throw null;
        }
        // Both view models' events go to separate BillingSummaryObserver instances built with the
        // same arguments, so they are handled alike.
        currentViewModel.events.observe(this, new BillingSummaryObserver(this, 1));
        BaseViewModel summaryViewModel = viewModel;
        if (summaryViewModel == null) {
            Preconditions.throwUninitializedProperty("viewModel");
            throw null;
        }
        summaryViewModel.events.observe(this, new BillingSummaryObserver(this, 1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.billing_summary_activity);
        if (getIntent() != null) {
            // String.valueOf turns a missing extra into the text "null" rather than an empty
            // string, and for date that text goes out as BillingDate.
            this.date = String.valueOf(getIntent().getStringExtra("date"));
            this.billingDate = String.valueOf(getIntent().getStringExtra("billingDate"));
            this.invoiceId = String.valueOf(getIntent().getStringExtra("invoiceId"));
            // Runs inside the intent check, so with no intent no request is made.
            requestBillSummary();
        }
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return createTitledToolbar(StringResolver.getLabel(R.string.ML_bill_summary));
    }

    @Override
    public void initViewModel() {
        ViewModel summaryViewModel = new ViewModelProvider(this).get(BillHistoryViewModel.class);
        Preconditions.checkNotNullExpressionValue(summaryViewModel, "ViewModelProvider(this).\u2026oryViewModel::class.java)");
        this.viewModel = (BillHistoryViewModel) summaryViewModel;
        // Both view models come from this activity's store, each kept once per class.
        ViewModel paymentViewModel = new ViewModelProvider(this).get(BillingPaymentViewModel.class);
        Preconditions.checkNotNullExpressionValue(paymentViewModel, "ViewModelProvider(this).\u2026illViewModel::class.java)");
        this.viewModelCurrent = (BillingPaymentViewModel) paymentViewModel;
    }

    public final void requestBillSummary() {
        Preconditions.showLoading(this);
        BillHistoryViewModel billingSummaryViewModel = viewModel;
        if (billingSummaryViewModel == null) {
            Preconditions.throwUninitializedProperty("viewModel");
            throw null;
        }
        String fromDate = this.date;
        Objects.requireNonNull(billingSummaryViewModel);
        Preconditions.checkNotNullParameter(fromDate, "fromDate");
        // requireNonNull below throws a NullPointerException if apiService holds no client yet.
        BillingApiClient billingApiClient = (BillingApiClient) billingSummaryViewModel.apiService.getValue();
        Objects.requireNonNull(billingApiClient);
        HashMap hashMap = new HashMap();
        AccountInfo userInfo = SessionManager.getAccountInfo();
        String utilityAccountNumber = "";
        String userId;
        // Each session value falls back to an empty string when the account info or the field is
        // null.
        if (userInfo == null || (userId = userInfo.getUserId()) == null) {
            userId = "";
        }
        hashMap.put("userid", userId);
        hashMap.put("IsBillPDF", "0");
        // Language code comes from stored preferences, with "EN" when none is saved.
        hashMap.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo accountDetails = SessionManager.getAccountInfo();
        String accountNumber;
        if (accountDetails == null || (accountNumber = accountDetails.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("accountNumber", accountNumber);
        hashMap.put("BillingDate", fromDate);
        hashMap.put("IsPreLogin", "0");
        AccountInfo utilityAccount = SessionManager.getAccountInfo();
        if (utilityAccount != null) {
            String number = utilityAccount.getUtilityAccountNumber();
            if (number != null) {
                utilityAccountNumber = number;
            }
        }
        hashMap.put("UtilityAccountNumber", utilityAccountNumber);
        // Posts with the tag handleAction checks for.
        ApiClient.post(billingApiClient, "https://api.utility.example/API/Billing/GetBill", "GET_BILL_SUMMERY", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    public View findCachedViewById(int id) {
        return getCachedView(id);
    }

    /**
     * Public so code outside the activity can close the progress dialog.
     */
    public final void dismissDialog() {
        dismissProgress();
    }

    /**
     * On a cache miss it calls findViewById and stores the result only if it is non-null.
     */
    public View getCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
