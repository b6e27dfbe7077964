/*
 * Shows the customer's payment plan page. initViewModel creates the PaymentPlanViewModel, and
 * setObservers subscribes to its plan, cancel and event streams. loadPaymentPlan posts
 * Billing/GetCustomerPaymentPlan on every resume and whenever the default address changes.
 * onViewCreated finds the not-enrolled panel's views, sets their texts, prepares the installments
 * list and wires the enroll, cancel and info buttons; a per-fragment view cache is emptied in
 * onDestroyView.
 */
package app.billing.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.model.OptionList;
import app.account3.AccountInfo;
import app.billing.PaymentPlanViewModel;
import app.common.ViewUtilsKt;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.SpacingItemDecoration;
import app.viewmodel.BaseViewModel;
import app.click2.ClickDispatcher;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;
import app.auth.ApiClient;
import checks.Preconditions;
import app.observers.LiveDataDispatcher;
import observers.ObserverDispatcher;
import payment.PaymentClient;
import strings.StringResolver;
import session.SessionManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class PaymentPlanFragment2 extends BaseFragment {
    public static final int defaultValue = 0;

    /**
     * Holds the plan options. EnrollCancelClickListener reads its active option to get the plan id
     * for a cancel request, and sends an empty id while this is null.
     */
    public OptionList accountInfo;

    /**
     * These views live inside the clUnEnrolled panel and stay null if that panel is absent, which
     * is why each use is null-checked.
     */
    public Button enrollButton;

    public IconTextView infoIcon;

    /**
     * Views keyed by resource id, filled by findViewCached and cleared in clearViews.
     */
    public Map<Integer, View> viewCache25;

    public TextView titleDescView;

    public TextView titleView;

    public PaymentPlanViewModel viewModel;

    public PaymentPlanFragment2() {
        viewCache25 = new LinkedHashMap<>();
    }

    // looks views up by id once and caches them
    public View findViewCached(int id) {
        Map<Integer, View> map = this.viewCache25;
        View view = map.get(id);
        // Misses are searched in the root view and cached only when found, so a lookup before the
        // view exists, or for a missing id, returns null and is retried next time.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        ToolbarBuilder toolbarBuilder;
        // The page builds its own toolbar only when it stands alone; embedded in a parent fragment
        // it returns null.
        if (PaymentPlanFragment2.this.getParentFragment() == null) {
            toolbarBuilder = BaseFragment.buildToolbarPage$default(PaymentPlanFragment2.this, StringResolver.getString(R.string.ML_Billing_RecurringBill_Title), null, null, false, 14, null);
        } else {
            toolbarBuilder = null;
        }
        return toolbarBuilder;
    }

    /**
     * Requests the customer's plan; the reply comes back as "GET_CUSTOMER_PAYMENT_PLAN" and is
     * observed in setObservers.
     */
    public final void loadPaymentPlan() {
        dismissKeyboard();
        PaymentPlanViewModel planViewModel = viewModel;
        if (planViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        PaymentClient repository = planViewModel.getRepository();
        Objects.requireNonNull(repository);
        HashMap hashMap = new HashMap<>();
        // Request body: language (EN fallback), user id, utility account number and customer
        // number, each empty when the session account or the value is missing.
        hashMap.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo userAccount = SessionManager.getAccountInfo();
        String customerNo = "";
        String userId;
        if (userAccount == null || (userId = userAccount.getUserId()) == null) {
            userId = "";
        }
        hashMap.put("UserID", userId);
        AccountInfo utilityAccount = SessionManager.getAccountInfo();
        String uan;
        if (utilityAccount == null || (uan = utilityAccount.getUtilityAccountNumber()) == null) {
            uan = "";
        }
        hashMap.put("UtilityAccountNumber", uan);
        AccountInfo customerAccount = SessionManager.getAccountInfo();
        if (customerAccount != null) {
            String customerNumber = customerAccount.getCustomerNumber();
            if (customerNumber != null) {
                customerNo = customerNumber;
            }
        }
        hashMap.put("CustomerNo", customerNo);
        // Unlike the cancel request, this body has no PaymentPlanID key.
        ApiClient.post$default(repository, "Billing/GetCustomerPaymentPlan", "GET_CUSTOMER_PAYMENT_PLAN", hashMap, null, null, false, false, 0,
                null, false, false, 2040, null);
    }

    @Override
    public void initViewModel() {
        // Creates the view model; this must run before setObservers and before any request uses it.
        ViewModel model = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
        Preconditions.checkNotNullExpressionValue(model, "ViewModelProvider(this).\u2026lanViewModel::class.java)");
        viewModel = (PaymentPlanViewModel) model;
    }

    @Override
    public void setObservers() {
        // Each stream is observed with this fragment as lifecycle owner, and the view model is
        // reread and checked before each subscription.
        PaymentPlanViewModel planViewModel = viewModel;
        if (planViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        planViewModel.customerPaymentPlan.observe(this, new ObserverDispatcher(this, 14));
        PaymentPlanViewModel resultViewModel = viewModel;
        if (resultViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        resultViewModel.cancelPaymentPlan.observe(this, new LiveDataDispatcher(this, 14));
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The events observer is this package's ObserverDispatcher, written out in full because
        // observers.ObserverDispatcher is also imported.
        baseViewModel.events.observe(this, new app.billing.ui.ObserverDispatcher(this, 10));
    }

    /**
     * A new default address refreshes the toolbar, then reloads the plan with the session's
     * current account values.
     */
    @Override
    public void onDefaultAddressChanged() {
        showPageToolbar();
        loadPaymentPlan();
    }

    @Override
    public void onResume() {
        // Reloading on every resume keeps the page current after returning from another screen,
        // such as the enroll module opened by the enroll button.
        super.onResume();
        loadPaymentPlan();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The panel is looked up again before each child search; the cache makes these repeat
        // lookups cheap.
        ViewGroup unEnrolledGroup = (ConstraintLayout) findViewCached(R.id.clUnEnrolled);
        infoIcon = unEnrolledGroup != null ? (IconTextView) unEnrolledGroup.findViewById(R.id.icIcon) : null;
        unEnrolledGroup = (ConstraintLayout) findViewCached(R.id.clUnEnrolled);
        titleView = unEnrolledGroup != null ? (TextView) unEnrolledGroup.findViewById(R.id.tvTitle) : null;
        unEnrolledGroup = (ConstraintLayout) findViewCached(R.id.clUnEnrolled);
        titleDescView = unEnrolledGroup != null ? (TextView) unEnrolledGroup.findViewById(R.id.tvTitleDesc) : null;
        unEnrolledGroup = (ConstraintLayout) findViewCached(R.id.clUnEnrolled);
        enrollButton = unEnrolledGroup != null ? (Button) unEnrolledGroup.findViewById(R.id.btnEnroll) : null;
        TextView icon = infoIcon;
        if (icon != null) {
            // The icon text is read from the application context's resources and must be non-null.
            String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.pay_bill);
            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            icon.setText(string);
        }
        TextView title = titleView;
        if (title != null) {
            title.setText(PaymentPlanFragment2.this.getLocalizedString(R.string.ML_PAYMENT_PLAN));
        }
        TextView titleDesc = titleDescView;
        if (titleDesc != null) {
            titleDesc.setText(PaymentPlanFragment2.this.getString(R.string.payment_plan_not_enrolled_description));
        }
        Button enroll = enrollButton;
        if (enroll != null) {
            // The enroll label is a fixed English string, unlike the localized texts around it.
            enroll.setText("Apply Now");
        }
        Button cancelButton = (SCMButton) findViewCached(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setText(PaymentPlanFragment2.this.getLocalizedString(R.string.ML_CANCEL_PLAN));
        }
        IconTextView infoIconView = (IconTextView) findViewCached(R.id.icInfoIcon);
        if (infoIconView != null) {
            ViewUtilsKt.showView(infoIconView);
        }
        // The installments list gets a vertical linear layout and spacing taken from margin_16dp.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView installmentsList = (RecyclerView) findViewCached(R.id.rcvInstallments);
        if (installmentsList != null) {
            installmentsList.setLayoutManager(linearLayoutManager);
        }
        RecyclerView decoratedList = (RecyclerView) findViewCached(R.id.rcvInstallments);
        if (decoratedList != null) {
            // The decoration is added on each onViewCreated; a RecyclerView from a newly inflated
            // layout starts without one.
            decoratedList.addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.margin_16dp), 0, 2));
        }
        IconTextView discountInfoIcon = (IconTextView) findViewCached(R.id.icInfoIcon);
        if (discountInfoIcon != null) {
            discountInfoIcon.setOnClickListener(new PayOnTimeDiscountClickListener(this, 0));
        }
        Button enrollClickTarget = enrollButton;
        if (enrollClickTarget != null) {
            // Type 0 of EnrollCancelClickListener opens the enroll module, while the cancel button
            // goes through ClickDispatcher type 20 instead.
            enrollClickTarget.setOnClickListener(new EnrollCancelClickListener(this, 0));
        }
        Button cancelClickTarget = (SCMButton) findViewCached(R.id.btnCancel);
        if (cancelClickTarget != null) {
            cancelClickTarget.setOnClickListener(new ClickDispatcher(this, 20));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching; the fragment manager adds the view to the container.
        return layoutInflater.inflate(R.layout.fragment_payment_plan, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after super.onDestroyView so views from the destroyed layout are
        // not reused.
        clearViews();
    }


    @Override
    public void clearViews() {
        viewCache25.clear();
    }
}
