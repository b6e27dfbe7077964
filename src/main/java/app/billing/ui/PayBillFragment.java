/*
 * The view model is scoped to the activity, so BillingActivity and this screen share the same
 * LiveData; setObservers reads viewModel, so initViewModel has to run first. onViewCreated asks
 * for the AutoPay state, and the answer reaches the observers. showStepOne adds the step under a
 * fixed tag, and onNext later finds it by that same tag, so the two strings must match. When the
 * step is done, onNext hands its DonationRequest to the activity's review.
 */
package app.billing.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsTracker;
import androidx.fragment.app.Fragment;
import app.contract.DataContract;
import callbacks.ActionCallback;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import app.account.model.DonationRequest;
import app.billing.BillingPaymentViewModel;
import app.billing2.BillingSession;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import checks.Preconditions;
import success.SuccessDialogFragment;

import com.sus.scm_cosd.R;

/**
 * The logged-in pay-bill screen (module Pay_Bill): checks the AutoPay enrolment, then shows the
 * amount and payment method step. The review and the submit run in BillingActivity; the payment
 * result comes back through the activity's view model, which this screen shares. It is the step
 * host of the amount and payment method step: that step's next opens the review with its request.
 */
public final class PayBillFragment extends BaseFragment implements SuccessDialogFragment.DoneListener, ActionCallback {

    public static final int INITIAL_VALUE = 0;

    /**
     * Obtained from the activity, so it lives as long as the activity, not this fragment.
     */
    public BillingPaymentViewModel viewModel;
    public DonationRequest billData;
    public BillingSession billingSession;
    /**
     * True when the account has no AutoPay, so the success dialog offers to enrol.
     */
    public boolean enabled;

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(BillingPaymentViewModel.class);
    }

    @Override
    public void setObservers() {
        // One observer class serves two LiveData, told apart by its kind argument: 0 for the
        // payment result, 1 for the token.
        viewModel.paymentResult.observe(this, new PaymentResultObserver(this, 0));
        viewModel.authToken.observe(this, new PaymentResultObserver(this, 1));
        viewModel.autoPay.observe(this, new PaymentObserver2(this, 1));
        viewModel.events.observe(this, new AutoPayObserver(this, 1));
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage(this, getLocalizedString(R.string.ML_DASHBOARD_Lbl_PayBill), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_pay_bill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress shown here stays up until an observer of the AutoPay answer or of an event
        // removes it.
        showProgress();
        viewModel.requestAutoPay();
    }

    /**
     * Shows the amount and payment method step, with the arguments this screen was opened with.
     */
    public final void showStepOne() {
        // A step already added under the tag is left in place, so calling this again neither
        // stacks a second step nor loses what was entered.
        if (getChildFragmentManager().findFragmentByTag("BillPaymentStepOneFragment") != null) {
            return;
        }
        BillPaymentStepOneFragment stepOne = new BillPaymentStepOneFragment();
        Bundle arguments = new Bundle();
        // Null arguments give the step an empty Bundle; otherwise it gets a copy of this screen's
        // entries.
        if (getArguments() != null) {
            arguments.putAll(getArguments());
        }
        stepOne.setArguments(arguments);
        // The tag is the one onNext searches for; commit runs asynchronously, so the step is not
        // found until the transaction has executed.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, stepOne, "BillPaymentStepOneFragment")
                .commit();
    }

    /**
     * Repeats the request the failed event's tag names.
     */
    public final void handleTagAction(String tag) {
        // Only "GET_AUTOPAY" is repeated; every other tag is ignored.
        if (Preconditions.areEqual(tag, "GET_AUTOPAY")) {
            showProgress();
            viewModel.requestAutoPay();
        }
    }

    /**
     * The success dialog's AutoPay offer opens the AutoPay enrolment.
     */
    @Override
    public void onAutoPayClick() {
        AnalyticsTracker listener = getFragmentCommListener();
        // With no host listener the click does nothing; the module gets a null bundle.
        if (listener != null) {
            listener.openModule("ENROLL_AUTO_PAY", null);
        }
    }

    /**
     * The amount and payment method step is done: the review opens with the step's request.
     */
    @Override
    public void onNext() {
        Fragment stepOne = getChildFragmentManager().findFragmentByTag("BillPaymentStepOneFragment");
        // Nothing happens unless the step implements DataContract and the activity is a
        // BillingActivity; the step's getData has to return a DonationRequest, or the cast throws.
        if (stepOne instanceof DataContract && getActivity() instanceof BillingActivity) {
            ((BillingActivity) getActivity()).showReviewDetails((DonationRequest) ((DataContract) stepOne).getData());
        }
    }

    @Override
    public void onBack() {
        // Going through the dispatcher lets registered back callbacks handle the press before the
        // activity's default back behaviour.
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }
}
