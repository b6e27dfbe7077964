/*
 * Shows a customer's automatic payment arrangements and, before login, offers direct debit
 * enrollment. On view creation it reads five customer fields from its arguments and loads data: a
 * logged-in session calls the view model's loadAutopay, otherwise fetchDirectDebit runs with those
 * fields. setObservers subscribes to the view model's result streams and builds the list, in which
 * each PaymentCardInfo in autoPayDetails becomes a row and a logged-out session adds an enrollment
 * row. Row callbacks confirm a deletion, open the enrollment module, or hand off to the pre-login
 * e-bill activity. initViewModel must run before any method that reads viewModel.
 */
package app.billing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.model.AccountDetails;
import app.account.model.PaymentCardInfo;
import app.account3.AccountInfo;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import analytics.AnalyticsTracker;
import app.billing.AutoPayViewModel;
import app.billing2.BillingSession;
import app.billing.ui2.AutoPayDelegate;
import app.billing.ui2.EbillHeaderAdapter;
import app.billing.ui2.DirectDebitAdapter;
import app.observers.DataObserver;
import app.common.CommonHelper;
import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import strings.StringResolver;
import app.observers.ObserverDispatcher;
import app.profile2.ItemClickHandler;
import session.SessionManager;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.click.ClickDispatcher;
import app.ui.decoration.SpacingItemDecoration;
import app.viewmodel.BaseViewModel;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.billing.view.PreLoginEBillActivity;
import com.sus.scm_cosd.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class AutoPayFragment2 extends BaseFragment {
    public static final int DEFAULT_INT = 0;
    /**
     * Set by initViewModel; every read below checks it and throws
     * UninitializedPropertyAccessException while it is still null.
     */
    public AutoPayViewModel viewModel;
    /**
     * Passed to deleteAutopay by the DELETE_AUTOPAY action; starts empty.
     */
    public String selectedRecurringId = "";
    /**
     * The customer fields start empty and are overwritten from the arguments in onViewCreated.
     * They go unchanged to fetchDirectDebit and to the e-bill activity; loadData may also fill
     * customerNumber from the default account.
     */
    public String customerNumber = "";
    public String postCode = "";
    public String customerType = "";
    public String dateOfBirth = "";
    public String abnNumber = "";
    public final ArrayList<AccountDetails> billingItems = new ArrayList();
    /**
     * Each entry becomes one row in setupRecyclerView, and its size decides which layout
     * updateEnrollmentViews shows. The first entry feeds onRefresh and the delete action.
     */
    public final ArrayList<PaymentCardInfo> autoPayDetails = new ArrayList();
    /**
     * Passed to the AutoPayDelegate that setupRecyclerView registers for the arrangement rows.
     */
    public final AutoPayDelegate.AutoPayCallBack deleteListener = new AutoPayDelegate.AutoPayCallBack() {

        // Asks for confirmation before anything is deleted: the dialog's continue action is a
        // ClickDispatcher carrying this fragment and the chosen recurringId.
        @Override
        public void onAccountSelected(String recurringId) {
            Intrinsics.checkNotNullParameter(recurringId, "recurringId");
            ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
            String message = AutoPayFragment2.this.getLocalizedString(R.string.ML_Billing_Recurring_Msg_CnfrmDel);
            FragmentActivity activity = AutoPayFragment2.this.getActivity();
            // The dialog needs a host activity; checkNotNull throws if the fragment is detached
            // when the row callback fires.
            Intrinsics.checkNotNull(activity);
            String title = AutoPayFragment2.this.getLocalizedString(R.string.ML_Confirmation);
            BaseFragment fragment = AutoPayFragment2.this;
            ScmAlertDialog.DialogHelper.showDialog(dialogHelper, message, activity, title, false, fragment.getLocalizedString(R.string.ML_Continue), new ClickDispatcher(fragment, recurringId, 4), AutoPayFragment2.this.getLocalizedString(R.string.ML_Common_Navigation_cancel), null, null, null, false, 1928);
        }

        // Opens the ENROLL_AUTO_PAY module with a bundle describing the first arrangement in
        // autoPayDetails (number, type and payment date). With no communication listener, nothing
        // happens.
        @Override
        public void onRefresh() {
            AnalyticsTracker fragmentCommListener = AutoPayFragment2.this.getFragmentCommListener();
            if (fragmentCommListener != null) {
                AutoPayFragment2 fragment = AutoPayFragment2.this;
                Objects.requireNonNull(fragment);
                Bundle bundle = new Bundle();
                bundle.putString("payment method method", fragment.autoPayDetails.get(0).cardNumber);
                // Example: paymentTypeId "CD" gives type "CARD"; any other value gives "BANK".
                if (fragment.autoPayDetails.get(0).paymentTypeId.equals("CD")) {
                    bundle.putString("payment method type", "CARD");
                } else {
                    bundle.putString("payment method type", "BANK");
                }
                bundle.putString("payment method date", fragment.autoPayDetails.get(0).recPaymentDate);
                fragmentCommListener.openModule("ENROLL_AUTO_PAY", bundle);
            }
        }
    };
    /**
     * Given to the DirectDebitAdapter, which setupRecyclerView registers only when the user is not
     * logged in.
     */
    public final DirectDebitAdapter.DirectDebitCallback enrollListener = new DirectDebitAdapter.DirectDebitCallback() {

        @Override
        public void onToggle(boolean enroll) {
            // Only switching to enrolled does anything; a false toggle is ignored.
            if (enroll) {
                // Uses the same extra keys that createArguments writes and onViewCreated reads, so
                // the e-bill step receives the customer details this fragment was given.
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_CUSTOMER_NUMBER", AutoPayFragment2.this.customerNumber);
                bundle.putString("EXTRA_POST_CODE", AutoPayFragment2.this.postCode);
                bundle.putString("EXTRA_CUSTOMER_TYPE", AutoPayFragment2.this.customerType);
                bundle.putString("EXTRA_DOB", AutoPayFragment2.this.dateOfBirth);
                bundle.putString("EXTRA_ABN_NUMBER", AutoPayFragment2.this.abnNumber);
                // With no host activity the hand-off is skipped.
                Activity activity = AutoPayFragment2.this.getActivity();
                if (activity != null) {
                    AutoPayFragment2 fragment = AutoPayFragment2.this;
                    Intent intent = new Intent(activity, PreLoginEBillActivity.class);
                    intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "E_BILL_STEP_2");
                    intent.putExtra("ISFROMDIRECTDEBIT", true);
                    intent.putExtras(bundle);
                    // The current activity is finished after the e-bill activity starts, so back
                    // navigation does not return here.
                    fragment.startActivity(intent);
                    activity.finish();
                }
            }
        }
    };
    /**
     * Maps view ids to views found under the current root view. clearViews empties it, so a
     * recreated view tree is searched again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Writes the five keys that onViewCreated reads back. A null value is read back there as the
     * "" default.
     */
    public static final Bundle createArguments(String customerNumber, String postCode, String customerType, String dateOfBirth, String abnNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
        bundle.putString("EXTRA_POST_CODE", postCode);
        bundle.putString("EXTRA_CUSTOMER_TYPE", customerType);
        bundle.putString("EXTRA_DOB", dateOfBirth);
        bundle.putString("EXTRA_ABN_NUMBER", abnNumber);
        return bundle;
    }

    /**
     * Copies the given entries into a fresh bundle, so entries added later to the caller's bundle
     * do not reach the fragment. A null bundle still gives non-null, empty arguments, and the
     * customer fields then stay empty.
     */
    public static final AutoPayFragment2 newInstance(Bundle bundle) {
        AutoPayFragment2 fragment = new AutoPayFragment2();
        Bundle arguments = new Bundle();
        if (bundle != null) {
            arguments.putAll(bundle);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Rebuilds the list adapter from the current autoPayDetails. Example: two arrangements while
     * logged out give three rows, the last an enrollment row; when logged in, only the two
     * arrangement rows appear.
     */
    public final void setupRecyclerView() {
        ArrayList newItems = new ArrayList();
        if (this.autoPayDetails.size() != 0) {
            Iterator it = this.autoPayDetails.iterator();
            while (it.hasNext()) {
                PaymentCardInfo item = (PaymentCardInfo) it.next();
                Intrinsics.checkNotNullExpressionValue(item, "item");
                FragmentManager childFragmentManager = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                newItems.add(new AutoPayDelegate.AutoPayModule.ModuleData(item, childFragmentManager));
            }
        }
        if (!SessionManager.getBoolean("com.pelnelio.scm.isLogin")) {
            newItems.add(new DirectDebitAdapter.DirectDebitModule.DirectDebitModuleData(""));
        }
        // If the RecyclerView cannot be found yet, the rows are built but no adapter is set.
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvDirectDebitDetails);
        if (recyclerView != null) {
            DelegateManager manager = new DelegateManager();
            // The enrollment delegate below is registered under the same login check that adds its
            // row, so the logged-out row has a delegate to render it.
            manager.addDelegate(12, new AutoPayDelegate(this.deleteListener));
            manager.addDelegate(11, new EbillHeaderAdapter());
            if (!SessionManager.getBoolean("com.pelnelio.scm.isLogin")) {
                manager.addDelegate(16, new DirectDebitAdapter(true, this.enrollListener));
            }
            recyclerView.setAdapter(new MultiTypeAdapter(newItems, manager));
        }
    }

    /**
     * Shows one of the two layouts: llAutoPayEnrolled when autoPayDetails has entries,
     * llAutoPayEnroll1 when it is empty. Each checkNotNullExpressionValue throws if its layout
     * cannot be found, for example when no view exists.
     */
    public final void updateEnrollmentViews() {
        if (this.autoPayDetails.size() != 0) {
            LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.llAutoPayEnrolled);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "llAutoPayEnrolled");
            ViewUtilsKt.showView(linearLayout);
            LinearLayout linearLayout2 = (LinearLayout) findViewCached(R.id.llAutoPayEnroll1);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "llAutoPayEnroll1");
            ViewUtilsKt.hideView(linearLayout2);
            return;
        }
        LinearLayout linearLayout3 = (LinearLayout) findViewCached(R.id.llAutoPayEnroll1);
        Intrinsics.checkNotNullExpressionValue(linearLayout3, "llAutoPayEnroll1");
        ViewUtilsKt.showView(linearLayout3);
        LinearLayout linearLayout4 = (LinearLayout) findViewCached(R.id.llAutoPayEnrolled);
        Intrinsics.checkNotNullExpressionValue(linearLayout4, "llAutoPayEnrolled");
        ViewUtilsKt.hideView(linearLayout4);
    }

    /**
     * Builds a titled page toolbar only when this fragment is not nested in another fragment; when
     * nested, it returns null.
     */
    @Override
    public ToolbarBuilder getToolbarConfig() {
        ToolbarBuilder it = null;
        if (getParentFragment() == null) {
            it = buildToolbarPage(this, StringResolver.getLabel(R.string.ML_Billing_RecurringBill_Title), null, null, false, 14, null);
        }
        return it;
    }

    /**
     * Subscribes to four view model streams, each with its own observer and with this fragment as
     * lifecycle owner. It then builds the list once from whatever autoPayDetails holds at that
     * moment.
     */
    @Override
    public void setObservers() {
        AutoPayViewModel autoPayViewModel = this.viewModel;
        if (autoPayViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        autoPayViewModel.directDebitResult.observe(this, new ResultObserver(this, 0));
        autoPayViewModel = this.viewModel;
        if (autoPayViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        autoPayViewModel.autopayListResult.observe(this, new DataObserver(this, 0));
        autoPayViewModel = this.viewModel;
        if (autoPayViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        autoPayViewModel.deleteAutopayResult.observe(this, new ObserverDispatcher(this, 1));
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        baseViewModel.events.observe(this, new ResultObserver(this, 1));
        setupRecyclerView();
    }

    /**
     * After a change of default address, it restores the toolbar and reloads data for the current
     * login state.
     */
    @Override
    public void onDefaultAddressChanged() {
        showPageToolbar();
        loadData();
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_auto_pay, container, false);
    }

    /**
     * Empties the view cache once the view is destroyed, so a detached view is not handed out
     * later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    /**
     * Reloads on every resume, so coming back to the screen sends a fresh request.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each step looks the RecyclerView up through the cache and configures it only when it is
        // present.
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvDirectDebitDetails);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rcvDirectDebitDetails);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findViewCached(R.id.rcvDirectDebitDetails);
        if (recyclerView3 != null) {
            AppUtils2.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findViewCached(R.id.rcvDirectDebitDetails);
        if (recyclerView4 != null) {
            recyclerView4.addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        // When the EditOnly flag is off, the enroll button is made invisible, which keeps its
        // layout space. Its click handler is attached either way.
        if (!CommonHelper.INSTANCE.isEnabled("Billing.AutoPay.EnrollButton.EditOnly")) {
            ((SCMButton) findViewCached(R.id.btnEnrollAutoPay)).setVisibility(View.INVISIBLE);
        }
        ((SCMButton) findViewCached(R.id.btnEnrollAutoPay)).setOnClickListener(ItemClickHandler.enrollAutoPayAction);
        // Missing keys or null values read back as "", which keeps the customer fields non-null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String customerNumber = arguments.getString("EXTRA_CUSTOMER_NUMBER", "");
            Intrinsics.checkNotNullExpressionValue(customerNumber, "bundle.getString(EXTRA_CUSTOMER_NUMBER, \"\")");
            this.customerNumber = customerNumber;
            String postCode = arguments.getString("EXTRA_POST_CODE", "");
            Intrinsics.checkNotNullExpressionValue(postCode, "bundle.getString(EXTRA_POST_CODE, \"\")");
            this.postCode = postCode;
            String customerType = arguments.getString("EXTRA_CUSTOMER_TYPE", "");
            Intrinsics.checkNotNullExpressionValue(customerType, "bundle.getString(EXTRA_CUSTOMER_TYPE, \"\")");
            this.customerType = customerType;
            String dateOfBirth = arguments.getString("EXTRA_DOB", "");
            Intrinsics.checkNotNullExpressionValue(dateOfBirth, "bundle.getString(EXTRA_DOB, \"\")");
            this.dateOfBirth = dateOfBirth;
            String abnNumber = arguments.getString("EXTRA_ABN_NUMBER", "");
            Intrinsics.checkNotNullExpressionValue(abnNumber, "bundle.getString(EXTRA_ABN_NUMBER, \"\")");
            this.abnNumber = abnNumber;
        }
        // Loaded once the customer details are read, so a pre-login lookup never goes out empty.
        loadData();
    }

    /**
     * A ViewModelProvider scoped to this fragment returns the same AutoPayViewModel instance for
     * as long as the fragment's view model store lives, including across configuration changes.
     */
    @Override
    public void initViewModel() {
        ViewModel providedViewModel = new ViewModelProvider(this).get(AutoPayViewModel.class);
        Intrinsics.checkNotNullExpressionValue(providedViewModel, "ViewModelProvider(this).…PayViewModel::class.java)");
        this.viewModel = (AutoPayViewModel) providedViewModel;
    }

    /**
     * The login state picks the request: logged in calls loadAutopay with the shared
     * BillingSession, otherwise fetchDirectDebit gets the five customer fields.
     */
    public final void loadData() {
        // A blank customer number falls back to the default account's number. It stays empty when
        // there is no default account or that account has no number.
        if (ViewUtilsKt.isBlankString(this.customerNumber)) {
            AccountInfo accountInfo = SessionManager.getDefaultAccount();
            String number;
            if (accountInfo == null || (number = accountInfo.getCustomerNumber()) == null) {
                number = "";
            }
            this.customerNumber = number;
        }
        dismissKeyboard();
        dismissKeyboard();
        if (SessionManager.isUserLoggedIn()) {
            AutoPayViewModel autoPayViewModel = this.viewModel;
            if (autoPayViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            autoPayViewModel.loadAutopay(BillingSession.instance);
        } else {
            AutoPayViewModel autoPayViewModel = this.viewModel;
            if (autoPayViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            autoPayViewModel.fetchDirectDebit(this.customerNumber, this.postCode, this.customerType, this.dateOfBirth, this.abnNumber);
        }
        // Updates the layouts from autoPayDetails as it stands when the request call returns.
        updateEnrollmentViews();
    }

    /**
     * Dispatches three action strings to the view model; null or any other string does nothing.
     * Each hash comparison only narrows the branch, and the equals test that follows confirms the
     * exact name.
     */
    public final void handleAction(String action) {
        if (action != null) {
            int hashCode = action.hashCode();
            if (hashCode != 1518530672) {
                if (hashCode != 1322384223) {
                    if (hashCode == 1643909605 && action.equals("DELETE_AUTOPAY")) {
                        AutoPayViewModel autoPayViewModel = this.viewModel;
                        if (autoPayViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Deletes using selectedRecurringId together with the first arrangement in
                        // autoPayDetails.
                        String recurringId = this.selectedRecurringId;
                        Object detail = this.autoPayDetails.get(0);
                        Intrinsics.checkNotNullExpressionValue(detail, "autoPayDetails[0]");
                        autoPayViewModel.deleteAutopay(recurringId, (PaymentCardInfo) detail);
                    }
                } else if (action.equals("GET_DIRECT_DEBIT")) {
                    AutoPayViewModel autoPayViewModel = this.viewModel;
                    if (autoPayViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    autoPayViewModel.fetchDirectDebit(this.customerNumber, this.postCode, this.customerType, this.dateOfBirth, this.abnNumber);
                }
            } else if (action.equals("GET_AUTOPAY")) {
                AutoPayViewModel autoPayViewModel = this.viewModel;
                if (autoPayViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                autoPayViewModel.loadAutopay(BillingSession.instance);
            }
        }
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or else searches the fragment's current root view. A
     * found view is cached. A miss returns null and is not cached, so a call made after the view
     * exists tries again.
     */
    public View findViewCached(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(viewId);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(viewId);
                if (view != null) {
                    map.put(viewId, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
