/*
 * Fragment that shows a customer's direct-debit details in a RecyclerView and lets the user edit
 * bill delivery. The five identity fields come from the argument Bundle built by buildArguments
 * and are read in onViewCreated; an empty customer number falls back to the session account's
 * number. The base class is expected to call initViewModel before setObservers. onResume then
 * calls loadData, which sends the five fields to EBillViewModel, and reading viewModel while it is
 * still null throws. Three listener objects link the list and dialogs back to the fragment: a bill
 * click opens an edit dialog, a save posts the new delivery settings, and a toggle moves to the
 * pre-login direct-debit activity.
 */
package app.billing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.model.PaymentBase;
import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.viewmodel.BaseViewModel;
import app.billing.EBillViewModel;
import app.billing.ui2.DirectDebitAdapter;
import app.billing.ui2.EBillDelegate;
import app.billing2.BillingApiClient;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import checks.Preconditions;
import app.observers.LiveDataDispatcher;
import app.observers.ObserverDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import com.pelnelio.scm.module.billing.view.PreLoginDirectDebitActivity;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class AutoPayFragment extends BaseFragment {
    /**
     * Null until initViewModel; every read below throws if it is still null.
     */
    public EBillViewModel viewModel;
    /**
     * Views by id for getCachedView. It is cleared with the view hierarchy so that views from a
     * destroyed hierarchy are never returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final EBillEditListener eBillListener = new EBillEditListener();
    public final PreLoginResultListener directDebitListener = new PreLoginResultListener();
    public final BillDeliveryCallback billDeliveryListener = new BillDeliveryCallback();
    /**
     * The identity fields start empty rather than null, so requests and Bundles never carry null
     * from here.
     */
    public String customerNumber = "";
    public String postCode = "";
    public String customerType = "";
    public String dateOfBirth = "";
    public String abnNumber = "";
    public final ArrayList<PaymentBase> eBillList = new ArrayList<>();
    public static final int DEFAULT_CODE = 0;

    /**
     * These keys must match those read in onViewCreated and forwarded in onToggle.
     */
    public static final Bundle buildArguments(String customerNumber, String postCode, String customerType, String dob, String abnNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
        bundle.putString("EXTRA_POST_CODE", postCode);
        bundle.putString("EXTRA_CUSTOMER_TYPE", customerType);
        bundle.putString("EXTRA_DOB", dob);
        bundle.putString("EXTRA_ABN_NUMBER", abnNumber);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to container.
        return inflater.inflate(R.layout.fragment_auto_pay, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including after a dialog or activity returns. onResume follows
        // onViewCreated, so the arguments have been read by the first request.
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The first lookup caches the RecyclerView, and each null check covers the case of the id
        // being absent from the layout.
        RecyclerView rcv = (RecyclerView) getCachedView(R.id.rcvDirectDebitDetails);
        if (rcv != null) {
            rcv.setHasFixedSize(true);
        }

        RecyclerView rcv2 = (RecyclerView) getCachedView(R.id.rcvDirectDebitDetails);
        if (rcv2 != null) {
            rcv2.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        RecyclerView rcv3 = (RecyclerView) getCachedView(R.id.rcvDirectDebitDetails);
        if (rcv3 != null) {
            AppUtils2.setDefaultItemAnimator(rcv3);
        }

        RecyclerView rcv4 = (RecyclerView) getCachedView(R.id.rcvDirectDebitDetails);
        if (rcv4 != null) {
            rcv4.addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString with a default returns "" both for a missing key and for a key stored as
            // null, so the fields stay non-null.
            this.customerNumber = bundle.getString("EXTRA_CUSTOMER_NUMBER", "");
            this.postCode = bundle.getString("EXTRA_POST_CODE", "");
            this.customerType = bundle.getString("EXTRA_CUSTOMER_TYPE", "");
            this.dateOfBirth = bundle.getString("EXTRA_DOB", "");
            this.abnNumber = bundle.getString("EXTRA_ABN_NUMBER", "");
        }

        // Fall back to the logged-in account's customer number
        if (ViewUtilsKt.isBlankString(this.customerNumber)) {
            // With no account or no number, the field becomes "" and the request goes out with an
            // empty customer number.
            AccountInfo accountInfo = SessionManager.getAccountInfo();
            String number = accountInfo != null ? accountInfo.getCustomerNumber() : null;
            this.customerNumber = number != null ? number : "";
        }
    }

    @Override
    public void initViewModel() {
        ViewModelProvider modelProvider = new ViewModelProvider(this);
        ViewModel viewModel = modelProvider.get(EBillViewModel.class);
        Preconditions.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026illViewModel::class.java)");
        this.viewModel = (EBillViewModel) viewModel;
    }

    @Override
    public void setObservers() {
        EBillViewModel vm = this.viewModel;
        if (vm == null) {
            // Observers cannot be attached before initViewModel; this branch always ends in an
            // exception.
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // All three observers are bound to this fragment's lifecycle. The fully qualified name
        // picks this package's ObserverDispatcher, not the imported one used for billingInfo.
        vm.eBills.observe(this, new app.billing.ui.ObserverDispatcher(this, 6));

        EBillViewModel vm2 = this.viewModel;
        if (vm2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        vm2.billingInfo.observe(this, new ObserverDispatcher(this, 9));

        BaseViewModel baseVm = this.viewModel;
        if (baseVm == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        baseVm.events.observe(this, new LiveDataDispatcher(this, 10));
    }

    public final void loadData() {
        // The keyboard is dismissed before each request, including loads from onResume.
        dismissKeyboard();
        EBillViewModel vm = this.viewModel;
        if (vm != null) {
            vm.requestDirectDebit(this.customerNumber, this.postCode, this.customerType, this.dateOfBirth, this.abnNumber);
        } else {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        String title;
        // Logged-in and pre-login users get different toolbar builders with the same upper-cased
        // title.
        if (SessionManager.hasLoginData()) {
            title = "E-Billing".toUpperCase();
            Preconditions.checkNotNullExpressionValue(title, "this as java.lang.String).toUpperCase()");
            return BaseFragment.buildToolbarPage$default(this, title, null, null, false, 14, null);
        } else {
            title = "E-Billing".toUpperCase();
            Preconditions.checkNotNullExpressionValue(title, "this as java.lang.String).toUpperCase()");
            return BaseFragment.buildThemedPage$default(this, title, false, null, 6, null);
        }
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    public View getCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        // Cache hit first; on a miss the view is looked up in the current root. Misses are not
        // cached, so a later call tries again once the view exists.
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            cache.put(id, view);
        }
        return view;
    }

    private final class EBillEditListener implements EBillDelegate.EBillCallBack {
        @Override
        public void onEBillClick(PaymentBase eBillData, FragmentManager fragmentManager) {
            // The dialog goes into the child fragment manager and gets its listener set directly
            // before show. source passes through String.valueOf, so a null source arrives as
            // "null".
            Preconditions.checkNotNullParameter(eBillData, "eBillData");
            Preconditions.checkNotNullParameter(fragmentManager, "fragmentManager");
            String customerNumber = AutoPayFragment.this.customerNumber;
            EbillEditDialogFragment.EmailSaveListener callback = AutoPayFragment.this.billDeliveryListener;
            Preconditions.checkNotNullParameter(customerNumber, "customerNumber");
            Preconditions.checkNotNullParameter(callback, "eBillEditCallback");
            FragmentManager fm = AutoPayFragment.this.getChildFragmentManager();
            Preconditions.checkNotNullExpressionValue(fm, "childFragmentManager");
            EbillEditDialogFragment dialog = new EbillEditDialogFragment();
            dialog.listener = callback;
            Bundle args = new Bundle();
            args.putString("extra_data", String.valueOf(eBillData.source));
            args.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
            dialog.setArguments(args);
            dialog.show(fm, "ItemSelectionDialogFragment");
        }
    }

    private final class BillDeliveryCallback implements EbillEditDialogFragment.EmailSaveListener {
        @Override
        public void onEmailSaved(String billDeliveryOpt, boolean isSelectedAllAcc, String emailId, String uacctNumber) {
            AutoPayFragment.this.dismissKeyboard();
            EBillViewModel vm = AutoPayFragment.this.viewModel;
            if (vm == null) {
                Preconditions.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            String customerNumber = AutoPayFragment.this.customerNumber;
            Preconditions.checkNotNullParameter(customerNumber, "customerNumber");
            BillingApiClient repository = (BillingApiClient) vm.apiClient.getValue();
            Objects.requireNonNull(repository);
            HashMap<String, Object> params = new HashMap<>();
            params.put("BillDeliveryOpt", billDeliveryOpt);
            params.put("IsSelectedAllAcc", isSelectedAllAcc);
            params.put("EmailId_BillDelivery", emailId);
            params.put("Utilityaccountnumber", uacctNumber);
            params.put("LanguageCode", (String) SessionManager.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
            params.put("UserId", "0");
            params.put("IsPrelogin", "1");
            params.put("CustomerNo", customerNumber);
            ApiClient.request$default(repository, "https://billing-api.example/API/Account/SetBillDelivery", "SET_BILLING_INFO", params,
                    null, null, false, false, 0, null, false, false, 2040, null);
        }
    }

    private final class PreLoginResultListener implements DirectDebitAdapter.DirectDebitCallback {
        @Override
        public void onToggle(boolean isPreLogin) {
            // Only a false toggle acts. The five identity fields are forwarded so the next step
            // needs no new lookup; the host activity is finished after the launch, so Back does
            // not return here.
            if (!isPreLogin) {
                Bundle b = new Bundle();
                b.putString("EXTRA_CUSTOMER_NUMBER", AutoPayFragment.this.customerNumber);
                b.putString("EXTRA_POST_CODE", AutoPayFragment.this.postCode);
                b.putString("EXTRA_CUSTOMER_TYPE", AutoPayFragment.this.customerType);
                b.putString("EXTRA_DOB", AutoPayFragment.this.dateOfBirth);
                b.putString("EXTRA_ABN_NUMBER", AutoPayFragment.this.abnNumber);
                Activity activity = AutoPayFragment.this.getActivity();
                // A detached fragment has no activity, so the toggle is ignored.
                if (activity == null) return;
                Intent i = new Intent(activity, PreLoginDirectDebitActivity.class);
                i.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "DIRECT_DEBIT_STEP_2");
                i.putExtra("ISFROMEBILL", true);
                i.putExtras(b);
                AutoPayFragment.this.startActivity(i);
                activity.finish();
            }
        }
    }
}
