/*
 * The view model is scoped to the activity, so BillingActivity and this screen share its LiveData.
 * onViewCreated requests the saved payment methods, and their observer picks the one to pay with.
 * onNextClicked fills donationRequest and asks for the fee, and the paymentDetail observer passes
 * that same donationRequest object to the activity's review. Because of that, the fields set in
 * onNextClicked have to stay unchanged until the review opens. The donation list is the activity's
 * own, read fresh on every call.
 */
package app.billing.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.sus.scm_cosd.R;

import java.util.List;

import app.account.model.DonationAmountDetail;
import app.account.model.DonationRequest;
import app.account3.AccountInfo;
import app.billing.BillingPaymentViewModel;
import app.observers.LiveDataDispatcher;
import app.payment.PaymentMethod;
import app.payments.DonationAdapter;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import checks.Preconditions;
import session.SessionManager;
import strings.StringResolver;

/**
 * The donation screen (module MAKE_DONATION): the donation amounts BillingActivity offers, paid
 * with the account's default saved payment method. Next asks the convenience fee, the answer runs
 * the duplicate-payment check, and its answer opens the review in BillingActivity.
 */
public final class MakeDonationFragment extends BaseFragment {

    /**
     * A static instance standing in for a companion object, so callers write
     * MakeDonationFragment.Companion.newInstance.
     */
    public static final Companion Companion = new Companion();

    public BillingPaymentViewModel viewModel;
    public DonationRequest donationRequest = new DonationRequest();
    public app.billing2.BillingSession billingSession;
    /** The saved payment methods loaded, and the one the donation is paid with. */
    public final java.util.ArrayList<PaymentMethod> paymentMethodList = new java.util.ArrayList<>();
    public PaymentMethod selectedPaymentMethod;
    /** "Card" or "Bank", and the card's address id ("0" for a bank), of the method paid with. */
    public String selectedCardName;
    public String selectedCardNumber;

    /** The donation options the activity built (None, $1, $5, $10, other amount, round-up). */
    public final java.util.ArrayList<DonationAmountDetail> getDonationAmountList() {
        return ((BillingActivity) requireActivity()).getDonationAmountDetails();
    }

    public static final class Companion {
        Companion() {
        }

        /**
         * The caller's entries are copied into a new Bundle, so later changes to the caller's
         * bundle do not reach this fragment; a null bundle gives empty arguments.
         */
        public MakeDonationFragment newInstance(Bundle bundle) {
            MakeDonationFragment fragment = new MakeDonationFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    @Override
    public void initViewModel() {
        // requireActivity scopes the view model to the activity, so this must run while the
        // fragment is attached.
        viewModel = new ViewModelProvider(requireActivity()).get(BillingPaymentViewModel.class);
    }

    @Override
    public void setObservers() {
        // Each new list of methods replaces the choice, and an empty or null list leaves
        // selectedPaymentMethod null, which blocks Next.
        viewModel.paymentMethodTags.observe(this, methods -> {
            dismissDialog();
            selectedPaymentMethod = defaultMethod(methods);
        });
        viewModel.events.observe(this, new ResultObserver2(this, 1));
        // The fee answer is handled by LiveDataDispatcher kind 13 with this fragment as owner.
        viewModel.convenienceFee.observe(this, new LiveDataDispatcher(this, 13));
        // The review is opened with the request filled in by onNextClicked, not with the detail
        // received.
        viewModel.paymentDetail.observe(this, detail -> {
            dismissDialog();
            ((BillingActivity) requireActivity()).showReviewDetails(donationRequest);
        });
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage(this, StringResolver.getLabel(R.string.ML_Donate_Lbl_DonateOtherAmount), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code: the list takes all the remaining height (height 0, weight
        // 1), and the button sits below it at its own height.
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter gets the same list that onNextClicked scans for the selected flag.
        list.setAdapter(new DonationAdapter(((BillingActivity) requireActivity()).getDonationAmountDetails(), requireActivity()));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button next = new Button(requireContext());
        next.setText(StringResolver.getLabel(R.string.ML_Submit));
        next.setOnClickListener(v -> onNextClicked());
        root.addView(next, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress is dismissed by the payment method observer when the methods arrive.
        showProgress();
        viewModel.requestPaymentMethodTags(((BillingActivity) requireActivity()).billingSession);
    }

    /**
     * A chosen amount above zero and a saved payment method are needed; the donation is then sent
     * for its convenience fee.
     */
    public final void onNextClicked() {
        // Every entry is checked, so if several are marked selected the last one wins.
        DonationAmountDetail selected = null;
        for (DonationAmountDetail detail : ((BillingActivity) requireActivity()).getDonationAmountDetails()) {
            if (detail.selected) {
                selected = detail;
            }
        }
        // An option worth 0 or less, no selection, or no payment method makes Next do nothing,
        // with no message.
        if (selected == null || selected.value <= 0f || selectedPaymentMethod == null) {
            return;
        }
        donationRequest.donation = selected;
        donationRequest.paymentMethod = selectedPaymentMethod;
        donationRequest.amount = 0.0;
        AccountInfo account = SessionManager.getCurrentAccount();
        // A missing account or customer type is sent as "".
        String accountType = account != null && account.getCustomerTypeDesc() != null ? account.getCustomerTypeDesc() : "";
        // Only the exact string "CARD" counts as a card and sends "1"; any other type sends "2".
        String methodType = Preconditions.areEqual(selectedPaymentMethod.paymentType, "CARD") ? "1" : "2";
        showProgress();
        // The fee request gets the card number's length as a string, so a 16-character number
        // sends "16"; the amount argument is the fixed text "0.0" and the donation value follows
        // last.
        viewModel.requestConvenienceFee(methodType, "0.0", accountType, String.valueOf(selectedPaymentMethod.cardNumber.length()),
                ((BillingActivity) requireActivity()).billingSession, selected.value);
    }

    /** The screen shows no payment method row: the method chosen is only paid with. */
    public final void updatePaymentMethodView() {
    }

    /** Dims the donation button to half alpha and disables it. */
    public final void disablePayButton() {
        // When no view with this id is in the layout, the method does nothing.
        View button = _$_findCachedViewById(R.id.btnDonationDone);
        if (button != null) {
            button.setAlpha(0.5f);
            button.setEnabled(false);
        }
    }

    /** The saved method marked primary, else the first one; null when there is none. */
    private static PaymentMethod defaultMethod(List<PaymentMethod> methods) {
        // A null or empty list gives null, which keeps Next from proceeding.
        if (methods == null || methods.isEmpty()) {
            return null;
        }
        for (PaymentMethod method : methods) {
            if (method.isPrimary) {
                return method;
            }
        }
        // With no method marked primary, the first one in the list order is used.
        return methods.get(0);
    }
}
