/*
 * Loads the current bill and shows it as a list of rows: a bill cell, an optional bill breakdown
 * and a list of related options. loadCurrentBill requests the bill with the tag
 * "GET_CURRENT_BILL", and six view model LiveData streams are observed in setObservers.
 * setupAdapter builds rows from currentBill and does nothing while it is null. The row listeners
 * request invoice ids, open other screens or request a payment extension. A bill update event
 * clears currentBill and reloads. viewModel is used without null checks, so initViewModel must run
 * before setObservers or any load.
 */
package app.billing.ui;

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

import app.account3.AccountInfo;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import app.billing.BillingPaymentViewModel;
import app.billing.ui2.BillBreakdownAdapter;
import app.billing.ui2.StringPairCallback;
import app.billing.ui2.YouMayAlsoAdapter;
import checks.Preconditions;
import app.events.SubjectEvent;
import app.events.SubjectEventBus;
import app.events.SubjectObserver;
import strings.StringResolver;
import analytics.AnalyticsTracker;
import session.SessionManager;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import bill.comparison.BillingCellAdapter;
import bill.comparison.FragmentCallbacks;
import com.google.gson.Gson;
import com.pelnelio.scm.module.billing.model.UtilityBillDataSet;
import com.pelnelio.scm.module.billing.model.UtilityBillMapDataSet;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Displays the user's current bill and related billing actions.
 */
public final class CurrentBillFragment extends BaseFragment {
    public BillingPaymentViewModel viewModel;
    /**
     * Holds the bill last shown. It is cleared on a bill update event, and setupAdapter and the
     * JSON handoff both read it.
     */
    public UtilityBillingResponse currentBill;
    /**
     * Maps view ids to views found in the current view hierarchy; it is emptied when that
     * hierarchy is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Handles clicks on the bill cell: paying requests an invoice id, and viewing opens the pay
     * bill screen.
     */
    public final BillingCellAdapter.BillingActionListener payBillListener = new BillingCellAdapter.BillingActionListener() {
        @Override
        public void onPayBillClick() {
            dismissKeyboard();
            AccountInfo account = SessionManager.getCurrentAccount();
            if (account != null) {
                // Requests an invoice id for the current utility account under the tag
                // "GET_INVOICE". With no current account, nothing happens.
                viewModel.getApiClient().getInvoiceId("GET_INVOICE",
                        account.getUtilityAccountNumber());
            }
        }

        @Override
        public void onViewBillClick() {
            // The bill is passed on as JSON under "KEY_CURRENT_BILL_DATA". When there is no bill,
            // an empty bundle is passed and the "Pay_Bill" screen still opens.
            AnalyticsTracker fragmentCommListener = getFragmentCommListener();
            if (fragmentCommListener != null) {
                UtilityBillingResponse billData = currentBill;
                Bundle bundle = new Bundle();
                if (billData != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(billData);
                    bundle.putString("KEY_CURRENT_BILL_DATA", json);
                }
                fragmentCommListener.openScreen("Pay_Bill", bundle);
            }
        }
    };

    public final BillBreakdownAdapter.BillBreakdownCallback invoiceListener = new BillBreakdownAdapter.BillBreakdownCallback() {
        @Override
        public void onViewPdfClick() {
            dismissKeyboard();
            AccountInfo account = SessionManager.getCurrentAccount();
            if (account != null) {
                // Sends the same "GET_INVOICE" request as paying the bill, so both actions lead to
                // the same invoice result.
                viewModel.getApiClient().getInvoiceId("GET_INVOICE",
                        account.getUtilityAccountNumber());
            }
        }

        @Override
        public void onPaymentExtensionClick() {
            // Follows the bill data to the "BillDetails" entry and its data set list, then looks
            // up the billing id of head "20". If any step is null, billingId stays null and
            // checkNotNull fails.
            UtilityBillingResponse billData = currentBill;
            LinkedHashMap<String, UtilityBillMapDataSet> billDetails = null;
            UtilityBillMapDataSet billDetailsSet = null;
            ArrayList<UtilityBillDataSet> utilityBillDataSetList = null;
            String billingId = null;
            if (billData != null) {
                billDetails = billData.getBillData();
            }
            if (billDetails != null && (billDetailsSet = billDetails.get("BillDetails")) != null
                    && (utilityBillDataSetList = billDetailsSet.getUtilityBillDataSetList()) != null) {
                billingId = findValueByKey("20", utilityBillDataSetList);
            }
            Preconditions.checkNotNull(billingId);
            // An empty id means no entry has head "20", so no extension is requested.
            if (Preconditions.areEqual(billingId, "")) {
                return;
            }
            dismissKeyboard();
            viewModel.requestPaymentExtension(billingId);
        }
    };

    public final StringPairCallback billOptionListener = new StringPairCallback() {
        @Override
        public void onPairSelected(String label, String optionId) {
            // Opens the screen named by the selected option id, with no arguments.
            Preconditions.checkParameterNotNull(label, "label");
            Preconditions.checkParameterNotNull(optionId, "optionId");
            AnalyticsTracker fragmentCommListener = getFragmentCommListener();
            if (fragmentCommListener != null) {
                fragmentCommListener.openScreen(optionId, null);
            }
        }
    };

    public SubjectObserver billUpdateListener = new SubjectObserver() {
        @Override
        public void onEvent(SubjectEvent subjectEvent) {
            // Clears the bill before reloading, so setupAdapter does nothing until a new bill is
            // set.
            currentBill = null;
            loadCurrentBill();
        }
    };

    public final FragmentCallbacks.UsageCloseListener usageListener = new FragmentCallbacks.UsageCloseListener() {
        @Override
        public void onCloseAction() {
            // Closing the usage cell opens the "USAGE" screen.
            AnalyticsTracker fragmentCommListener = getFragmentCommListener();
            if (fragmentCommListener != null) {
                fragmentCommListener.openScreen("USAGE", null);
            }
        }
    };

    /**
     * Default constructor for creating a new instance.
     */
    public CurrentBillFragment() {
        super();
    }

    /**
     * Builds the rows from currentBill. The bill cell and the options row are always added. The
     * breakdown row is left out only when the bill data map exists and is empty: a null map still
     * adds it, and a map with one entry adds it too. getActivity must be non-null once the list
     * exists.
     */
    public final void setupAdapter() {
        if (currentBill == null) {
            return;
        }
        // Dismisses any open dialog, since the bill data is now available.
        dismissDialog();
        ArrayList data = new ArrayList<>();
        UtilityBillingResponse utilityBillingResponse = currentBill;
        Preconditions.checkNotNull(utilityBillingResponse);

        data.add(new BillingCellAdapter.BillingViews.ModuleData(null, utilityBillingResponse, false));

        LinkedHashMap<String, UtilityBillMapDataSet> map = currentBill == null ? null : currentBill.getBillData();
        boolean isEmpty = map != null && map.size() == 0;

        if (!isEmpty) {
            UtilityBillingResponse utilityBillingResponse1 = currentBill;
            Preconditions.checkNotNull(utilityBillingResponse1);

            FragmentManager childFragmentManager = getChildFragmentManager();
            Preconditions.checkValueNotNull(childFragmentManager, "childFragmentManager");

            data.add(new BillBreakdownAdapter.BillBreakdownModule.BillBreakdownModuleData(utilityBillingResponse1, childFragmentManager));
        }

        // The options row gets the localized "you may also" label.
        final String str_you_may_also = getLocalizedString(R.string.ML_YouMayAlso);
        data.add(new YouMayAlsoAdapter.YouMayAlsoModule.YouMayAlsoItem(str_you_may_also, false, 2));

        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvCurrentBill);
        if (recyclerView != null) {
            // Each call registers the bill cell, breakdown, options and usage delegates on a new
            // manager and replaces the adapter.
            DelegateManager delegatesManager = new DelegateManager();
            FragmentActivity activity = getActivity();
            Preconditions.checkNotNull(activity);
            BillingCellAdapter.BillingActionListener actionListener = payBillListener;
            delegatesManager.addDelegate(2, new BillingCellAdapter(activity, actionListener, this));
            BillBreakdownAdapter.BillBreakdownCallback invoicelistener = invoiceListener;
            delegatesManager.addDelegate(1, new BillBreakdownAdapter(invoicelistener));
            StringPairCallback optionListener = billOptionListener;
            delegatesManager.addDelegate(5, new YouMayAlsoAdapter(optionListener));
            FragmentCallbacks.UsageCloseListener usagelistener = usageListener;
            delegatesManager.addDelegate(15, new FragmentCallbacks(usagelistener));
            recyclerView.setAdapter(new MultiTypeAdapter(data, delegatesManager));
        }
    }

    @Override
    public void setObservers() {
        // Registers six observers owned by this fragment: invoice, bill PDF, current bill, billing
        // popup, payment extension and view model events.
        viewModel.invoice.observe(this, new ViewModelObserver(this, 0));
        viewModel.billPdf.observe(this, new PaymentMessageObserver(this, 0));
        viewModel.currentBill.observe(this, new BillingResponseObserver(this, 0));
        viewModel.billingPopup.observe(this, new ViewModelObserver(this, 1));
        viewModel.paymentExtension.observe(this, new PaymentMessageObserver(this, 1));
        viewModel.events.observe(this, new BillingResponseObserver(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Preconditions.checkParameterNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_current_bill, container, false);
    }

    /**
     * Returns the toolbar configuration for this screen.
     */
    @Override
    public ToolbarBuilder getToolbarConfig() {
        // A toolbar is built only when this fragment is not nested in a parent fragment.
        if (getParentFragment() == null)
            return BaseFragment.buildToolbarPage(this, StringResolver.getLabel(R.string.ML_BILLING_Navigation_BillDashboard), null, null, false, 14, null);
        return null;
    }

    @Override
    public void onDefaultAddressChanged() {
        // A new default address means a different account, so the toolbar is refreshed and the
        // bill reloaded.
        showPageToolbar();
        loadCurrentBill();
    }

    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment through ViewModelProvider(this).
        final ViewModel model = new ViewModelProvider(this)
                .get(BillingPaymentViewModel.class);
        Preconditions.checkValueNotNull(model, "ViewModelProvider(this).\u2026illViewModel::class.java)");
        viewModel = (BillingPaymentViewModel) model;
    }

    @Override
    public void clearViews() {
        // Drops cached views so that later lookups search the current hierarchy.
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so that no cached view outlives its hierarchy.
        viewCache.clear();
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        super.onAttach(context);
        // Listens on event bus channel 6 while attached; onDetach removes the same listener.
        SubjectEventBus.observe(6, this, billUpdateListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SubjectEventBus.removeObserver(6, billUpdateListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameterNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // After the first lookup, the next three lookups of the list view are served from
        // viewCache.
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvCurrentBill);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rcvCurrentBill);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findViewCached(R.id.rcvCurrentBill);
        if (recyclerView3 != null) {
            AppUtils.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findViewCached(R.id.rcvCurrentBill);
        if (recyclerView4 != null) {
            // The spacing between cells is margin_10dp converted to pixels.
            int values = (int) AppUtils.getDimensionPixels(R.dimen.margin_10dp);
            int offset = 0;
            recyclerView4.addItemDecoration(new SpacingItemDecoration(values, offset, 2));
        }
        // The bill is requested once the list is configured.
        loadCurrentBill();
    }

    public final void loadCurrentBill() {
        // Requests the current bill under the tag "GET_CURRENT_BILL", the same tag handleAction
        // matches to retry.
        dismissKeyboard();
        viewModel.getApiClient().getBill("GET_CURRENT_BILL");
    }

    /**
     * Scans the list in order and stops at the first matching head id. For example, head ids "10"
     * and "20" searched for "20" return the billing id of the second entry. When nothing matches
     * or the list is empty, the result is "", and it is null if the matched entry's billing id is
     * null. str must not be null.
     */
    public final String findValueByKey(String str, ArrayList<UtilityBillDataSet> arrayList) {
        String string = "";
        for (int index = 0, size = arrayList.size(); index != size; ++index) {
            if (str.equals(arrayList.get(index).getHeadId())) {
                string = arrayList.get(index).getBillingId();
                break;
            }
        }

        return string;
    }

    /**
     * Repeats a tagged action: "GET_CURRENT_BILL" reloads, and "PAYMENT_EXTENSION" looks up the
     * billing id the same way the breakdown click does. Any other tag is ignored.
     */
    public final void handleAction(String action) {
        if (Preconditions.areEqual(action, "GET_CURRENT_BILL")) {
            loadCurrentBill();
        } else if (Preconditions.areEqual(action, "PAYMENT_EXTENSION")) {
            UtilityBillingResponse currentBill = this.currentBill;
            String billingId = null;
            String value = null;
            LinkedHashMap<String, UtilityBillMapDataSet> billingData = null;
            if (currentBill != null) {
                billingData = currentBill.getBillData();
            }
            if (billingData != null) {
                UtilityBillMapDataSet billDetailsSet = billingData.get("BillDetails");
                ArrayList<UtilityBillDataSet> list = billDetailsSet != null ? billDetailsSet.getUtilityBillDataSetList() : null;
                if (list != null)
                    value = findValueByKey("20", list);
            }
            billingId = value;
            // A null id, caused by missing bill data or a missing "BillDetails" entry, fails here.
            Preconditions.checkNotNull(billingId);
            // A new String() is empty, so this returns early when head "20" was not found.
            if (Preconditions.areEqual(billingId, new String())) {
                return;
            }
            dismissKeyboard();
            viewModel.requestPaymentExtension(billingId);
        }
    }

    /**
     * Copies the given bundle into a new arguments bundle. A null bundle gives empty arguments.
     */
    public static final CurrentBillFragment newInstance(Bundle bundle) {
        CurrentBillFragment currentBillFragment = new CurrentBillFragment();
        Bundle args = new Bundle();
        if (bundle != null)
            args.putAll(bundle);
        currentBillFragment.setArguments(args);
        return currentBillFragment;
    }

    /**
     * Returns the cached view or searches the current view and caches a hit. The result is null
     * before the view exists or when the id is absent, and nulls are not cached.
     */
    public View findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            view = (view2 != null ? view2.findViewById(id) : null);
            if (view != null)
                viewCache.put(id, view);
        }
        return view;
    }

    public static final int MODE_DEFAULT = 0;
}
