/*
 * Hosts the billing screens in one fragment container and runs the bill-payment review and submit.
 * onCreate reads a module id from the extras, falling back to "BILLING", and openModule maps that
 * id to a fragment. Before committing the fragment, openModule sets the fragment manager and
 * rebuilds the donation choices. A pay screen hands a request to showReviewDetails, which stores
 * it as data, works out the amount and pushes the review. The review's buttons route to onCancel
 * to submit, onConfirm to pop and onRetry to show the terms. onCancel loads the user on a worker
 * thread, then asks the activity-scoped BillingPaymentViewModel for a one-time payment or a
 * payment extension; its paymentResult observer closes the progress and pops the review.
 */
package com.pelnelio.scm.module.billing.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import maintenance.UserAccount;
import analytics.AnalyticsTracker;
import app.ui.BaseActivity;
import app.ui.PlaceholderFragment;
import app.ui.ToolbarBuilder;
import app.billing2.BillingSession;
import app.account.model.ContactDetails;
import app.account.model.DonationAmountDetail;
import app.account.model.DonationForm;
import app.billing.ui.ActivityFinisher;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;
import app.account.model.DonationRequest;
import app.account.model.ViewActions;
import app.billing.ui.AutoPayFragment2;
import app.billing.ui.BillingHistoryFragment;
import app.billing.ui.BillingQueryFragment;
import app.billing.ui.BudgetMyBillFragment;
import app.billing.ui.CurrentBillFragment;
import app.billing.ui.EnrollAutoPayFragment;
import app.billing.ui.EnrollTextToPayFragment;
import app.billing.ui.EnrollFragment;
import app.billing.ui.MakeDonationFragment;
import app.billing.ui.PayBillFragment;
import app.billing.ui.PayBillFragment2;
import app.billing.ui.PaymentPlanFragment;
import app.billing.ui.PaymentPlanFragment2;
import app.billing.ui.PendingPaymentsFragment;
import app.billing.ui.ReviewDetailsFragment;
import app.account.model.ReviewPayBillCallback;
import app.billing.ui.TextToPayFragment;
import app.billing.BillingPaymentViewModel;
import dialogs.ConfirmDialog;
import app.observers.LiveDataDispatcher;
import observers.ObserverDispatcher;
import app.efficiency2.PaperlessBillingFragment;
import app.payment.PaymentMethod;
import app.billing.paymentlocation.PaymentLocationDetailFragment;
import app.billing.paymentlocation.PaymentLocationListFragment;
import app.billing.paymentlocation.PaymentLocationSearchFragment;
import app.task.QueryTask;
import app.common.ScmAlertDialog;
import app.common.CommonHelper;
import app.common.CommonHelper.AppHelper;
import app.common.DateUtils;
import app.common.ViewUtilsKt;
import app.viewmodel.BaseViewModel;

import com.sus.scm_cosd.R;

import app.log.ErrorLogger;

import session.SessionManager;

import strings.StringResolver;

import checks.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Implements the listener interfaces itself. The three review callbacks at the bottom forward to
 * onCancel, onConfirm and onRetry, so the review and dialog paths share one set of handlers.
 */
public final class BillingActivity extends BaseActivity implements AnalyticsTracker, ViewActions, ConfirmDialog.DoneListener, ReviewPayBillCallback {

    public static final int DEFAULT_INT = 0;

    @SuppressLint("WrongConstant")
    public String moduleId = "BILLING";
    /**
     * Set by openModule from getSupportFragmentManager and read through getBillingFragmentManager,
     * which throws while it is null.
     */
    public FragmentManager fragmentManager;

    /**
     * Replaced with a fresh six-entry list on every openModule call.
     */
    public ArrayList<DonationAmountDetail> donationAmountDetails;
    /**
     * The request under review. showReviewDetails sets it, and the submit path reads it through
     * getData.
     */
    public DonationRequest data;
    /**
     * Computed by showReviewDetails and passed into the review rows it builds.
     */
    public double amount;
    public BillingPaymentViewModel viewModel;
    /**
     * Amount sent by onCancel, taken from data.amount.
     */
    public double selectedAmount;
    public BillingSession billingSession;

    public BillingActivity() {
        new LinkedHashMap<>();
        BillingSession empty = BillingSession.empty;
        // The shared BillingSession.instance; getBillingCallback and both payment requests use
        // this same object.
        billingSession = BillingSession.instance;
    }

    @Override
    public void setObservers() {
        // Needs initViewModel to have run first; a null viewModel ends in an exception instead of
        // registering observers.
        BillingPaymentViewModel billingPaymentViewModel = this.viewModel;
        if (billingPaymentViewModel != null) {
            // The payment's success is shown by the pay-bill screen, which shares this view model:
            // the progress the submit opened is closed and the review left for that screen.
            billingPaymentViewModel.paymentResult.observe(this, result -> {
                dismissProgress();
                onConfirm();
            });
            BaseViewModel baseViewModel = this.viewModel;
            if (baseViewModel != null) {
                // View-model events go to a dispatcher bound to this activity.
                baseViewModel.events.observe(this, new ObserverDispatcher(this, 3));
                return;
            }
            Preconditions.throwUninitializedProperty("viewModel");
            throw null;
        }
        Preconditions.throwUninitializedProperty("viewModel");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_billing);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString with a default returns moduleId when the key is missing or mapped to null,
            // so the id stays "BILLING" in that case.
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.moduleId);
            Preconditions.checkNotNullExpressionValue(string, "bundle.getString(KEY_MODULE_ID, moduleId)");
            this.moduleId = string;
        }
        String currentModuleId = this.moduleId;
        Intent intent = getIntent();
        // The whole extras bundle is forwarded and becomes the opened fragment's arguments.
        openModule(currentModuleId, intent != null ? intent.getExtras() : null);
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return createTitledToolbar(StringResolver.getLabel(R.string.ML_BILLING_Navigation_BillDashboard));
    }

    /**
     * Valid only after openModule. onCreate calls openModule, so from then on this returns the
     * support fragment manager.
     */
    public final FragmentManager getBillingFragmentManager() {
        FragmentManager currentFragmentManager = this.fragmentManager;
        if (currentFragmentManager != null) {
            return currentFragmentManager;
        }
        Preconditions.throwUninitializedProperty("fragmentManager");
        throw null;
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) returns the one BillingPaymentViewModel kept in this activity's
        // ViewModelStore. Repeated calls and recreation after a configuration change therefore get
        // the same instance.
        ViewModel providedViewModel = new ViewModelProvider(this).get(BillingPaymentViewModel.class);
        Preconditions.checkNotNullExpressionValue(providedViewModel, "ViewModelProvider(this).\u2026illViewModel::class.java)");
        this.viewModel = (BillingPaymentViewModel) providedViewModel;
    }

    public final void showReviewDetails(DonationRequest donationRequest) {
        // A null request leaves the stored data unchanged.
        if (donationRequest != null) {
            this.data = donationRequest;
        }
        String roundUpValue = null;
        ContactDetails account;
        String roundUpFlag;
        if (donationRequest != null && (account = donationRequest.account) != null) {
            roundUpFlag = account.holderName;
        } else {
            roundUpFlag = null;
        }
        // Round-up applies only when account.holderName is the text "true". In that case
        // account.number is parsed and added to getRoundUpAmount(). Example: if number parses to
        // 2.5 and getRoundUpAmount() is 47.5, amount is 50.0; without the flag it is 47.5.
        if (Preconditions.areEqual(roundUpFlag, "true")) {
            if (donationRequest != null) {
                ContactDetails roundUpAccount = donationRequest.account;
                if (roundUpAccount != null) {
                    roundUpValue = roundUpAccount.number;
                }
            }
            double roundUp = ViewUtilsKt.parseDoubleOrZero(roundUpValue, 0.0);
            Preconditions.checkNotNull(donationRequest);
            this.amount = roundUp + donationRequest.getRoundUpAmount();
        } else {
            Preconditions.checkNotNull(donationRequest);
            this.amount = donationRequest.getRoundUpAmount();
        }
        ReviewDetailsFragment.Companion factory = ReviewDetailsFragment.Companion;
        AppHelper appHelper = CommonHelper.helper;
        // The review is built with the "Pay_Bill" type and the computed amount. It is committed
        // into the same container openModule fills, and onConfirm's popBackStack is what leaves
        // it.
        ReviewDetailsFragment reviewFragment = factory.newInstance("Pay_Bill", appHelper.buildBillingDetails(donationRequest, this.amount), donationRequest, false);
        appHelper.commitFragment(getBillingFragmentManager(), R.id.fragmentContainer, reviewFragment, "ReviewDetailsFragment", true, true);
    }

    /**
     * AutoPay enrolment done (unchanged: the server kept the enrolment as it stood; both end the
     * same way): the success dialog with the enrol screen's review rows; closing it finishes.
     */
    public final void showAutoPayResult(DonationForm form, boolean unchanged) {
        // Looks only at the fragment now in the container. If that is not the enrol screen, no
        // dialog is shown.
        androidx.fragment.app.Fragment current = getBillingFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (current instanceof EnrollAutoPayFragment) {
            EnrollAutoPayFragment fragment = (EnrollAutoPayFragment) current;
            SuccessArgsBuilder args = new SuccessArgsBuilder();
            args.setItems(fragment.buildReviewItems());
            args.setTransactionStatusLabel(StringResolver.getString(R.string.ML_Msg_Sucess) + "!");
            args.setTransactionMessage(StringResolver.getString(R.string.ML_Recurring_Sucess));
            // The dialog goes on the enrol fragment's child fragment manager, so that fragment
            // owns it, and ActivityFinisher is handed the same fragment.
            SuccessDialogFragment.show(fragment.getChildFragmentManager(), args.build(), new ActivityFinisher(fragment), null);
        }
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        Preconditions.checkNotNullParameter(moduleId, "moduleId");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // Must be set before any branch below, because each branch reads it through
        // getBillingFragmentManager.
        this.fragmentManager = supportFragmentManager;
        // The donation list is replaced on every call, not appended to. Its six entries are none
        // (0, the only one built with the true flag), 1, 5, 10, other amount (0) and round-up (0).
        this.donationAmountDetails = new ArrayList<>();
        AppHelper appHelper = CommonHelper.helper;
        getDonationAmountDetails().add(new DonationAmountDetail(appHelper.getResourceString(R.string.ML_Notification_Services_None), 0.0f, true));
        getDonationAmountDetails().add(new DonationAmountDetail(getString(R.string.One_Dollar), 1.0f, false));
        getDonationAmountDetails().add(new DonationAmountDetail(getString(R.string.Five_Dollar), 5.0f, false));
        getDonationAmountDetails().add(new DonationAmountDetail(getString(R.string.Ten_Dollar), 10.0f, false));
        getDonationAmountDetails().add(new DonationAmountDetail(appHelper.getResourceString(R.string.ML_Donate_Lbl_DonateOtherAmount), 0.0f, false));
        getDonationAmountDetails().add(new DonationAmountDetail(appHelper.getResourceString(R.string.ML_Donate_Lbl_DonateRoundUp), 0.0f, false));
        // Each id opens one screen. An id that matches no branch commits nothing.
        if (Preconditions.areEqual(moduleId, "BILLING")) {
            appHelper.commitFragment(getBillingFragmentManager(), R.id.fragmentContainer, CurrentBillFragment.newInstance(bundle), "CurrentBillFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "BILLING_HISTORY")) {
            FragmentManager manager = getBillingFragmentManager();
            BillingHistoryFragment billingHistoryFragment = new BillingHistoryFragment();
            // Fragments given the caller's bundle directly get no arguments at all when it is
            // null.
            if (bundle != null) {
                billingHistoryFragment.setArguments(bundle);
            }
            appHelper.commitFragment(manager, R.id.fragmentContainer, billingHistoryFragment, "BillingHistoryFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "BILLING_PAYMENT_LOCATION")) {
            FragmentManager manager = getBillingFragmentManager();
            PaymentLocationSearchFragment paymentLocationSearchFragment = new PaymentLocationSearchFragment();
            // Copying into a new Bundle means the fragment always has non-null arguments, even
            // when bundle is null. Later changes to the caller's bundle do not reach it either.
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            paymentLocationSearchFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, paymentLocationSearchFragment, "PaymentLocationFragment", true, false);
        } else if (Preconditions.areEqual(moduleId, "PAYMENT_LOCATION_LIST")) {
            FragmentManager manager = getBillingFragmentManager();
            PaymentLocationListFragment paymentLocationListFragment = new PaymentLocationListFragment();
            if (bundle != null) {
                paymentLocationListFragment.setArguments(bundle);
            }
            appHelper.commitFragment(manager, R.id.fragmentContainer, paymentLocationListFragment, "PaymentLocationListFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "PAYMENT_LOCATION_DETAIL")) {
            FragmentManager manager = getBillingFragmentManager();
            PaymentLocationDetailFragment paymentLocationDetailFragment = new PaymentLocationDetailFragment();
            if (bundle != null) {
                paymentLocationDetailFragment.setArguments(bundle);
            }
            appHelper.commitFragment(manager, R.id.fragmentContainer, paymentLocationDetailFragment, "PaymentLocationDetailFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "BILLING_AUTO_PAY")) {
            appHelper.commitFragment(getBillingFragmentManager(), R.id.fragmentContainer, AutoPayFragment2.newInstance(bundle), "AutoPayFragment", false, false);
        } else if (Preconditions.areEqual(moduleId, "ENROLL_AUTO_PAY")) {
            FragmentManager manager = getBillingFragmentManager();
            EnrollAutoPayFragment enrollAutoPayFragment = new EnrollAutoPayFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            enrollAutoPayFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, enrollAutoPayFragment, "EnrollAutoPayFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "BILLING_UTILITY_BILL")) {
            // Opens the same screen as "BILLING".
            appHelper.commitFragment(getBillingFragmentManager(), R.id.fragmentContainer, CurrentBillFragment.newInstance(bundle), "CurrentBillFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "PAY_BILL_PRELOGIN")) {
            FragmentManager manager = getBillingFragmentManager();
            PayBillFragment2 preLoginPayBillFragment = new PayBillFragment2();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            preLoginPayBillFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, preLoginPayBillFragment, "PreLoginPayBill", false, true);
        } else if (Preconditions.areEqual(moduleId, "PENDING_PAYMENT")) {
            FragmentManager manager = getBillingFragmentManager();
            PendingPaymentsFragment pendingPaymentsFragment = new PendingPaymentsFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            pendingPaymentsFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, pendingPaymentsFragment, "BillingPendingPaymentsFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "ENROLL_PAYMENT_PLAN")) {
            FragmentManager manager = getBillingFragmentManager();
            PaymentPlanFragment paymentPlanFragment = new PaymentPlanFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            paymentPlanFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, paymentPlanFragment, "EnrollPaymentPlanFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "BILLING_PAYMENT_PLAN")) {
            FragmentManager manager = getBillingFragmentManager();
            PaymentPlanFragment2 paymentPlanFragment = new PaymentPlanFragment2();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            paymentPlanFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, paymentPlanFragment, "PaymentPlanFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "ENROLL_PAPERLESS_BILLING")) {
            FragmentManager manager = getBillingFragmentManager();
            EnrollTextToPayFragment enrollTextToPayFragment = new EnrollTextToPayFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            enrollTextToPayFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, enrollTextToPayFragment, "EnrollTextToPayFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "BILLING_TEXT_TO_PAY")) {
            FragmentManager manager = getBillingFragmentManager();
            TextToPayFragment textToPayFragment = new TextToPayFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            textToPayFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, textToPayFragment, "TextToPayFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "ENROLL_TEXT_TO_PAY")) {
            FragmentManager manager = getBillingFragmentManager();
            EnrollTextToPayFragment enrollTextToPayFragment = new EnrollTextToPayFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            enrollTextToPayFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, enrollTextToPayFragment, "EnrollTextToPayFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "LEVEL_PAY")) {
            FragmentManager manager = getBillingFragmentManager();
            EnrollFragment levelPayFragment = new EnrollFragment();
            Bundle arguments = new Bundle();
            arguments.putAll(bundle);
            levelPayFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, levelPayFragment, "LevelPayFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "Pay_Bill")) {
            FragmentManager manager = getBillingFragmentManager();
            PayBillFragment payBillFragment = new PayBillFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            payBillFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, payBillFragment, "PayBillFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "MAKE_DONATION")) {
            FragmentManager manager = getBillingFragmentManager();
            MakeDonationFragment makeDonationFragment = new MakeDonationFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            makeDonationFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, makeDonationFragment, "MakeDonationFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "BILLING_BUDGET_MY_BILL")) {
            FragmentManager manager = getBillingFragmentManager();
            BudgetMyBillFragment budgetMyBillFragment = new BudgetMyBillFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            budgetMyBillFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, budgetMyBillFragment, "BudgetMyBillFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "BILLING_PAPERLESS")) {
            FragmentManager manager = getBillingFragmentManager();
            PaperlessBillingFragment paperlessBillingFragment = new PaperlessBillingFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            paperlessBillingFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, paperlessBillingFragment, "PaperlessBillingFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "BILLING_QUERIES")) {
            FragmentManager manager = getBillingFragmentManager();
            BillingQueryFragment billingQueryFragment = new BillingQueryFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            billingQueryFragment.setArguments(arguments);
            appHelper.commitFragment(manager, R.id.fragmentContainer, billingQueryFragment, "BillingQueriesFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "BILLING_RATE_ANALYSIS")) {
            // Rate analysis and bill alerts both open a placeholder that receives the module id
            // along with the bundle.
            appHelper.commitFragment(getBillingFragmentManager(), R.id.fragmentContainer, PlaceholderFragment.newInstance(moduleId, bundle), "PlaceholderFragment", false, true);
        } else if (Preconditions.areEqual(moduleId, "BILLING_SET_BILL_ALERTS")) {
            appHelper.commitFragment(getBillingFragmentManager(), R.id.fragmentContainer, PlaceholderFragment.newInstance(moduleId, bundle), "PlaceholderFragment", false, true);
        }
    }

    @Override
    public void onResumeData() {
    }

    @Override
    public void onConfirm() {
        // Pops the top back-stack entry, such as the pushed review. It is reached from the
        // paymentResult observer and from onReviewCancelled.
        getBillingFragmentManager().popBackStack();
    }

    @Override
    public void onCancel() {
        // Submits the reviewed payment. data must already be set by showReviewDetails, and
        // data.amount must be non-null in both branches.
        ContactDetails account = getData().account;
        Object result = null;
        if (Preconditions.areEqual(account != null ? account.holderName : null, "true")) {
            Double totalAmount = getData().amount;
            Preconditions.checkNotNull(totalAmount);
            totalAmount.doubleValue();
            ContactDetails roundUpAccount = getData().account;
            ViewUtilsKt.parseDoubleOrZero(roundUpAccount != null ? roundUpAccount.number : null, 0.0);
            Double paymentAmount = getData().amount;
            Preconditions.checkNotNull(paymentAmount);
            // selectedAmount ends up as data.amount in both branches.
            this.selectedAmount = paymentAmount;
        } else {
            Double totalAmount = getData().amount;
            Preconditions.checkNotNull(totalAmount);
            totalAmount.doubleValue();
            Double paymentAmount = getData().amount;
            Preconditions.checkNotNull(paymentAmount);
            this.selectedAmount = paymentAmount;
        }
        PaymentMethod paymentMethod = getData().paymentMethod;
        String typeCode;
        // hasEmptyTypeCode holds only when a payment method exists and its typeCode has length
        // zero; that case goes to requestOneTimePayment. A null method, a null typeCode or any
        // non-empty typeCode goes to requestPaymentExtensionMake instead.
        boolean hasEmptyTypeCode = paymentMethod != null && (typeCode = paymentMethod.typeCode) != null && typeCode.length() == 0;
        if (!hasEmptyTypeCode) {
            // The loading shown here is closed by the paymentResult observer registered in
            // setObservers.
            Preconditions.showLoading(this);
            BillingPaymentViewModel billingPaymentViewModel = this.viewModel;
            if (billingPaymentViewModel == null) {
                Preconditions.throwUninitializedProperty("viewModel");
                throw null;
            }
            QueryTask task = QueryTask.userInstance;
            // The user lookup runs on a single worker thread. Calling shutdown right after submit
            // still lets the task finish, then lets the thread end. future.get() blocks this
            // thread until the result arrives.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                // If the wait is interrupted or the task fails, the error is only logged and
                // result stays null, so a null UserAccount is passed on.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            billingPaymentViewModel.requestPaymentExtensionMake((UserAccount) result, SessionManager.getAccountInfo(), getData().paymentMethod, this.selectedAmount, getData(), this.billingSession);
        } else {
            Preconditions.showLoading(this);
            BillingPaymentViewModel billingPaymentViewModel = this.viewModel;
            if (billingPaymentViewModel == null) {
                Preconditions.throwUninitializedProperty("viewModel");
                throw null;
            }
            DonationRequest request = getData();
            QueryTask task = QueryTask.userInstance;
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            UserAccount userAccount = (UserAccount) result;
            PaymentMethod selectedMethod = getData().paymentMethod;
            // Always passes here, because this branch is reached only when paymentMethod is
            // non-null.
            Preconditions.checkNotNull(selectedMethod);
            // The amount goes as String.valueOf(double), so 47.5 becomes "47.5". The UTC timestamp
            // is formatted with the given pattern.
            billingPaymentViewModel.requestOneTimePayment(request, userAccount, selectedMethod, String.valueOf(this.selectedAmount), this.billingSession, DateUtils.INSTANCE.formatUtcNow("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        }
    }

    @Override
    public void onRetry() {
        // Shows the disclaimer text under the terms label.
        ScmAlertDialog.helper.showMasked(StringResolver.getLabel(R.string.ML_Billing_Span_Disclaimertxt), this, StringResolver.getLabel(R.string.ML_CONNECTME_Lbl_Terms), false, null, null, null, null, null, null, false, 2040);
    }

    /**
     * Throws until openModule has built the list.
     */
    public final ArrayList<DonationAmountDetail> getDonationAmountDetails() {
        ArrayList<DonationAmountDetail> arrayList = this.donationAmountDetails;
        if (arrayList != null) {
            return arrayList;
        }
        Preconditions.throwUninitializedProperty("donationAmountDetail");
        throw null;
    }

    /**
     * Throws until showReviewDetails has stored a non-null request, so the submit path cannot run
     * before a review.
     */
    public final DonationRequest getData() {
        DonationRequest donationRequest = this.data;
        if (donationRequest != null) {
            return donationRequest;
        }
        Preconditions.throwUninitializedProperty("data");
        throw null;
    }

    /**
     * The review screen's buttons: confirming submits the payment, cancelling leaves the review,
     * the terms link shows the disclaimer.
     */
    @Override
    public void onReviewConfirmed(String reviewType) {
        // Every review type goes to the same submit path in onCancel.
        onCancel();
    }

    @Override
    public void onReviewCancelled() {
        onConfirm();
    }

    @Override
    public void onTermsAndConditionsClicked() {
        onRetry();
    }

    /**
     * The payment session the billing screens send their payment requests with.
     */
    public final BillingSession getBillingCallback() {
        // Returns the same instance assigned in the constructor.
        return billingSession;
    }
}
