/*
 * Runs the first step of a pre-login bill payment: the user fills an account number and a short
 * second field, and submitting sends both to BillingPaymentViewModel.requestPreLoginAuth.
 * initViewModel must run before setObservers, which registers dispatchers on the view model's
 * preLoginAuth and events streams. onViewCreated builds the two validated inputs, resets
 * paymentData and attaches listener objects to the next, cancel and terms views. findViewCached
 * memoizes view lookups until onDestroyView or clearViews empties the cache.
 */
package app.billing.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.account.model.DonationRequest;
import app.billing.BillingPaymentViewModel;
import app.common.CommonHelper;
import app.common.ViewUtilsKt;
import app.inputs.ValidatedTextInput;
import app.observers.LiveDataDispatcher;
import app.ui.ActionClickListener3;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.viewmodel.BaseViewModel;
import checks.Preconditions;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.sus.scm_cosd.R;
import app.log.ErrorLogger;
import callbacks.ActionCallback;
import app.contract.DataContract;
import app.contract.ItemSelectContract;
import strings.StringResolver;
import tasks.AccountLoadTask;
import validation2.LengthRangeValidator;
import validation2.PhoneNumberValidator;
import validation2.RequiredValidator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PreLoginPaymentsFragment extends BaseFragment implements ItemSelectContract, DataContract {

    /**
     * Replaced by setData and recreated empty in every onViewCreated; getData requires it to be
     * non-null.
     */
    public DonationRequest paymentData;
    public BillingPaymentViewModel viewModel;
    public ValidatedTextInput accountNumberField;
    public ValidatedTextInput phoneNumberField;
    public ActionCallback callback2;
    /**
     * Maps view ids to views already found in the current hierarchy. It is emptied in
     * onDestroyView and clearViews, so views from a destroyed hierarchy are not returned.
     */
    public Map<Integer, View> viewCache13 = new LinkedHashMap<>();

    public static final int INITIAL_STATE = 0;

    @Override
    public void setData(Object data) {
        Preconditions.checkParameterIsNotNull(data, "data");
        this.paymentData = (DonationRequest) data;
    }

    @Override
    public String getTitle() {
        return getLocalizedString(R.string.ML_Verify_Account);
    }

    @Override
    public Object getData() {
        DonationRequest donationRequest = this.paymentData;
        Preconditions.checkNotNull(donationRequest);
        return donationRequest;
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage$default(this, getLocalizedString(R.string.ML_DASHBOARD_Lbl_PayBill), null, null, false, 14, null);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void setObservers() {
        // viewModel is assigned only in initViewModel; if that has not run,
        // throwUninitializedPropertyAccess is called for it.
        BillingPaymentViewModel billingPaymentViewModel = this.viewModel;
        if (billingPaymentViewModel == null) {
            Preconditions.throwUninitializedPropertyAccess("viewModel");
            throw null;
        }
        // preLoginAuth results go to a LiveDataDispatcher of kind 16 and view-model events to an
        // ObserverDispatcher of kind 11, both tied to this fragment's lifecycle.
        billingPaymentViewModel.preLoginAuth.observe(this, new LiveDataDispatcher(this, 16));
        BaseViewModel billingPaymentViewModel2 = this.viewModel;
        if (billingPaymentViewModel2 != null) {
            billingPaymentViewModel2.events.observe(this, new ObserverDispatcher(this, 11));
        } else {
            Preconditions.throwUninitializedPropertyAccess("viewModel");
            throw null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        // The host's change-page callback is captured as soon as the fragment attaches.
        ActionCallback actionCallback = getChangePageCallback();
        Preconditions.checkNotNull(actionCallback);
        this.callback2 = actionCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_prelogin_payments_step_one, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache13.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Object result;
        Preconditions.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // The account lookup runs as a Callable on a one-off single-thread executor, and
        // future.get() makes onViewCreated wait for its result.
        AccountLoadTask callable = new AccountLoadTask("UtilityAccountNumber", "Type", 1);
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Future future = newSingleThreadExecutor.submit(callable);
        // shutdown refuses new tasks but lets the submitted one finish, so the thread ends once
        // the lookup completes.
        newSingleThreadExecutor.shutdown();
        // An interrupted wait or a task that threw is logged and treated as an empty result, so
        // view setup still continues.
        try {
            result = future.get();
        } catch (InterruptedException interruptedException) {
            ErrorLogger.logException(interruptedException);
            result = "";
        } catch (ExecutionException executionException) {
            ErrorLogger.logException(executionException);
            result = "";
        }
        Preconditions.checkExpressionValueIsNotNull(result, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
        ViewUtilsKt.parseIntOrDefault((String) result, -1);
        FragmentActivity activity = getActivity();
        Preconditions.checkNotNull(activity);
        ExSCMEditText accountNumberInput = (ExSCMEditText) findViewCached(R.id.icvAccountNumberPreLogin);
        Preconditions.checkExpressionValueIsNotNull(accountNumberInput, "icvAccountNumberPreLogin");
        // The account-number field requires input and adds a length check with bounds 8 and 16;
        // setMaxLength(16) stops typing beyond that upper bound.
        ValidatedTextInput validatedTextInput = new ValidatedTextInput(activity, accountNumberInput);
        validatedTextInput.setInputType(3, 1);
        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        validatedTextInput.setItemHint(appHelper.getResourceString(R.string.ML_OTP_txt_AcctNo));
        String localizedText = appHelper.getLocalizedText(R.string.ML_Msg_onetimepayment_InvalidAccountnumber);
        validatedTextInput.addValidations(new RequiredValidator(localizedText, true));
        String localizedString = getLocalizedString(R.string.ML_Msg_onetimepayment_InvalidAccountnumber);
        validatedTextInput.addValidations(new LengthRangeValidator(8, 16, localizedString, false, 8));
        validatedTextInput.setMaxLength(16);
        this.accountNumberField = validatedTextInput;
        FragmentActivity activity2 = getActivity();
        Preconditions.checkNotNull(activity2);
        ExSCMEditText phoneNumberInput = (ExSCMEditText) findViewCached(R.id.icvPhoneNumberPreLogin);
        Preconditions.checkExpressionValueIsNotNull(phoneNumberInput, "icvPhoneNumberPreLogin");
        // The second field is capped at 5 characters. Its hint is the service-address text, and
        // its required message is the enter-prefix text, a space, then the service-address text.
        ValidatedTextInput validatedTextInput2 = new ValidatedTextInput(activity2, phoneNumberInput);
        validatedTextInput2.setInputType(3, 1);
        validatedTextInput2.setItemHint(appHelper.getResourceString(R.string.ML_service_Address));
        validatedTextInput2.setMaxLength(5);
        validatedTextInput2.addValidations(new RequiredValidator(appHelper.getResourceString(R.string.ML_PleaseEnterPrefix) + " " + appHelper.getResourceString(R.string.ML_service_Address), false, 2));
        String localizedText2 = appHelper.getLocalizedText(R.string.ML_SrvcRqust_p_StreetNo);
        // PhoneNumberValidator is given the street-number message as its error text.
        validatedTextInput2.addValidations(new PhoneNumberValidator(localizedText2, true));
        this.phoneNumberField = validatedTextInput2;
        SCMTextView sCMTextView = (SCMTextView) findViewCached(R.id.tvTnC);
        Preconditions.checkExpressionValueIsNotNull(sCMTextView, "tvTnC");
        appHelper.underlineText(sCMTextView);
        // Each new view starts with a fresh, empty DonationRequest, replacing anything passed to
        // setData earlier.
        this.paymentData = new DonationRequest();
        ((SCMButton) findViewCached(R.id.btnNext)).setText(StringResolver.getString(R.string.ML_BillPayment_Button_Next));
        SCMButton sCMButton = (SCMButton) findViewCached(R.id.btnNext);
        if (sCMButton != null) {
            // Next, cancel and terms clicks go to separate listener objects holding this fragment,
            // built with kinds 0, 0 and 13; the next and cancel listeners are attached only if
            // those buttons are found.
            sCMButton.setOnClickListener(new FormSubmitClickListener(this, 0));
        }
        SCMButton sCMButton2 = (SCMButton) findViewCached(R.id.btnCancel);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new ViewClickListener(this, 0));
        }
        ((SCMTextView) findViewCached(R.id.tvTnC)).setOnClickListener(new ActionClickListener3(this, 13));
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned while the fragment lives.
        ViewModel viewModel = new ViewModelProvider(this).get(BillingPaymentViewModel.class);
        Preconditions.checkExpressionValueIsNotNull(viewModel, "ViewModelProvider(this).\u2026illViewModel::class.java)");
        this.viewModel = (BillingPaymentViewModel) viewModel;
    }

    public final void submitPreLoginAuth(String obj) {
        // Acts only when the argument equals PRE_LOGIN_BILLING_AUTH; any other string does
        // nothing. The parameter is then reused to hold the account text.
        if (Preconditions.areEqual(obj, "PRE_LOGIN_BILLING_AUTH")) {
            dismissKeyboard();
            BillingPaymentViewModel billingPaymentViewModel = this.viewModel;
            if (billingPaymentViewModel == null) {
                Preconditions.throwUninitializedPropertyAccess("viewModel");
                throw null;
            }
            // A field that was never built is sent as an empty string.
            ValidatedTextInput validatedTextInput = this.accountNumberField;
            String str = "";
            if (validatedTextInput != null) {
                obj = validatedTextInput.getFilteredText();
            } else {
                obj = "";
            }
            ValidatedTextInput validatedTextInput2 = this.phoneNumberField;
            if (validatedTextInput2 != null) {
                str = validatedTextInput2.getFilteredText();
            }
            billingPaymentViewModel.requestPreLoginAuth(obj, str);
        }
    }

    @Override
    public void clearViews() {
        this.viewCache13.clear();
    }

    /**
     * Returns the cached view when present; on a miss it searches the fragment's root view and
     * caches a hit. It returns null when there is no root view or the id is not found. Misses are
     * not cached, so a later call searches again. For example, the first
     * findViewCached(R.id.btnNext) stores the button, and the second call returns it from the map.
     */
    public View findViewCached(int viewId) {
        Map<Integer, View> viewMap = this.viewCache13;
        View view = viewMap.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View viewById = view2.findViewById(viewId);
        if (viewById != null) {
            viewMap.put(Integer.valueOf(viewId), viewById);
            return viewById;
        }
        return null;
    }
}
