/*
 * Shows the signed-in account's payment methods in a RecyclerView and lets the user add, edit, set
 * as default or delete them. initViewModel must have run before setObservers and
 * refreshPaymentMethods, since both read the two view models it creates and report a missing one
 * as an uninitialized property. The list reloads in onResume, on the GET_PAYMENT_METHOD_TAG tag,
 * and when NewPaymentMethodActivity returns RESULT_OK for request 1002. The adapter gets this
 * fragment as its listener, so item actions arrive in onRemovePaymentMethod and
 * onEditPaymentMethod, which remember the chosen method and open dialogs or the editor.
 */
package app.paymentmethod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account3.AccountInfo;
import app.account.model.PaymentCardInfo;
import app.billing.AutoPayViewModel;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.callbacks.Action;
import config.AppConfig;
import app.ui.decoration.SpacingItemDecoration;
import text.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import f9.FetchLanguageTask;
import strings.StringResolver;
import app.log.ErrorLogger;
import app.payment2.PaymentViewModel;
import app.payment.adapter.PaymentMethodAdapter;
import app.payment.adapter.PaymentMethodAdapter.PaymentMethodListener;
import app.payment.PaymentMethod;
import profile.ClickDispatcher;
import session.SessionManager;
import app.billing.ui.AppUtils2;
import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import app.viewmodel.BaseViewModel;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentMethodFragment extends BaseFragment implements PaymentMethodListener {

    public boolean isLoading;
    public static final int DEFAULT_ACTION;
    public AutoPayViewModel viewModel;
    public PaymentViewModel paymentMethodViewModel;

    public ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Set by onEditPaymentMethod and null until the first item action; showResultMessage reads it
     * to pick the bank-account wording for a deletion message.
     */
    public PaymentMethod selectedPaymentMethod;
    /**
     * Passed unchanged to each getPaymentMethods request; nothing in this class assigns it.
     */
    public app.billing2.BillingSession billingSession;
    public PaymentCardInfo accountViewModel;
    /**
     * Cleared in both onDestroyView and clearViews, so no cached View outlives the fragment's
     * view.
     */
    public Map<Integer, View> viewCache;

    static {
        DEFAULT_ACTION = 0;
    }

    public PaymentMethodFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    /**
     * An empty result is replaced by a default deletion text; a non-empty result is shown exactly
     * as given.
     */
    public final void showResultMessage(String result) {
        FragmentActivity activity = this.getActivity();
        // A detached fragment has no activity, so nothing is shown.
        if (activity != null) {

            // Example: an empty string with a debit method selected shows the bank-account-deleted
            // text; with no selection or a non-debit method it shows the default text.
            if (result.length() == 0) {
                result = StringResolver.getString(R.string.ML_Msg_InsertBillPayModeDeletedCC);
                if (this.selectedPaymentMethod != null && this.selectedPaymentMethod.isDebit()) {
                    result = StringResolver.getString(R.string.ML_Account_Span_ErrMsg_BankAccount_Deleted_Success);
                }
            }

            // The dialog's click goes to AutopayClickListener with kind 0.
            ScmAlertDialog.DialogHelper.showDialog$default(ScmAlertDialog.Companion,
                    result,
                    activity,
                    null,
                    false,
                    null,
                    new AutopayClickListener(this, 0),
                    null,
                    null, null, null, false, 2012
            );

        }
    }

    /**
     * Rebuilds the screen from a fresh list: it dismisses any open dialog, resets the item spacing
     * and installs a new adapter rather than updating the old one.
     */
    public final void showPaymentMethods(List<PaymentMethod> paymentMethodList) {
        this.dismissDialog();
        // Remove previously added decorations before adding the spacing again
        if (this.recyclerView != null && recyclerView.getItemDecorationCount() > 0) {
            for (int i = 0, count = recyclerView.getItemDecorationCount(); i < count; ++i) {
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(i));
                }
            }
        }

        // A new spacing decoration sized from margin_16dp is added on every call, which is why
        // earlier decorations are removed first; otherwise each refresh would stack more spacing
        // between items.
        SpacingItemDecoration decorator = new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.margin_16dp), 0, 2);
        if (this.recyclerView != null) {
            recyclerView.addItemDecoration(decorator);
        }

        // Its Action opens NewPaymentMethodActivity with action 1 and sub-action 3 under request
        // code 1002, so a successful return reloads the list through onActivityResult.
        PaymentMethodAdapter adapter = new PaymentMethodAdapter(paymentMethodList, this, new Action() {
            @Override
            public void run() {
                PaymentMethodFragment fragment = PaymentMethodFragment.this;
                NewPaymentMethodActivity.Companion companion = NewPaymentMethodActivity.Companion;
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                Bundle bundle = new Bundle();
                bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", 1);
                bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3);
                fragment.startActivityForResult(companion.createIntent(context, bundle), 1002);
            }
        });
        if (this.recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Does nothing when no account is in the session. A missing view model is reported as an
     * uninitialized property, so initViewModel must run first.
     */
    public final void refreshPaymentMethods() {
        this.dismissKeyboard();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        if (accountInfo != null) {
            PaymentViewModel viewModel = this.paymentMethodViewModel;
            if (viewModel != null) {
                viewModel.getPaymentMethods(
                        accountInfo.getUserId(),
                        accountInfo.getUtilityAccountNumber(),
                        accountInfo.getAccountNumber(),
                        this.billingSession
                );
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
                throw null;
            }
        }

    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // The language code comes from stored preferences and falls back to "EN".
        String language = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", (Context) null, 4);
        AppConfig config = AppConfig.INSTANCE;
        // When no translations are loaded yet, the fetch runs on a one-thread executor, but
        // future.get blocks this thread until it finishes, so the title lookup waits for it.
        // Shutting down right after submit lets the worker thread end once the task completes; an
        // interruption or a task failure is only logged.
        if (AppConfig.translations.isEmpty()) {
            FetchLanguageTask fetchTask = new FetchLanguageTask(language, 2);
            Object result = new ArrayList<>(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(fetchTask);
            executor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.logError(e);
            } catch (ExecutionException e) {
                ErrorLogger.logError(e);
            }
            List translationList = (List) result;
        }

        config = AppConfig.INSTANCE;
        // The lookup key ends with a space; when no non-blank translation is found, that key,
        // space included, becomes the title.
        String pageTitle = AppConfig.translations.get("ml_payment_methods ");
        if (ViewUtilsKt.isBlankString(pageTitle)) {
            pageTitle = "ml_payment_methods ";
        } else {
            Intrinsics.checkNotNull(pageTitle);
        }

        return BaseFragment.buildToolbarPage$default(this, pageTitle, null, null, false, 14, null);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void setObservers() {
        // Each observer class is built with a kind number that selects its handling, and the
        // classes are reused across both view models with different kinds. All are bound to this
        // fragment as lifecycle owner, so LiveData drops them when it is destroyed.
        AutoPayViewModel autoPayViewModel = this.viewModel;
        if (autoPayViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        this.paymentMethodViewModel.paymentMethods.observe(this, new AutoPayStateObserver(this, 0));

        PaymentViewModel paymentViewModel = this.paymentMethodViewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
            throw null;
        }
        this.viewModel.autopayListResult.observe(this, new PaymentStateObserver(this, 0));
        paymentViewModel = this.paymentMethodViewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
            throw null;
        }
        paymentViewModel.defaultCardResult.observe(this, new PaymentObserver(this, 0));
        paymentViewModel = this.paymentMethodViewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
            throw null;
        }
        paymentViewModel.deletePaymentResult.observe(this, new AutoPayStateObserver(this, 1));
        paymentViewModel = this.paymentMethodViewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
            throw null;
        }
        paymentViewModel.deleteCardResult.observe(this, new PaymentStateObserver(this, 1));
        autoPayViewModel = this.viewModel;
        if (autoPayViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        autoPayViewModel.paymentMethodsResult.observe(this, new PaymentObserver(this, 1));
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The general events of both view models are observed as well, through
        // AutoPayStateObserver kind 2 and PaymentStateObserver kind 2.
        baseViewModel.events.observe(this, new AutoPayStateObserver(this, 2));
        BaseViewModel paymentViewModel2 = this.paymentMethodViewModel;
        if (paymentViewModel2 != null) {
            paymentViewModel2.events.observe(this, new PaymentStateObserver(this, 2));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
            throw null;
        }
    }

    @Override
    public void initViewModel() {
        // A provider scoped to this fragment returns the same instances for as long as the
        // fragment's ViewModelStore is kept, so the references survive recreation of the view.
        ViewModel autoPayModel = new ViewModelProvider(this).get(AutoPayViewModel.class);
        Intrinsics.checkNotNullExpressionValue(autoPayModel, "ViewModelProvider(this).\u2026PayViewModel::class.java)");
        viewModel = (AutoPayViewModel) autoPayModel;
        ViewModel paymentModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        Intrinsics.checkNotNullExpressionValue(paymentModel, "ViewModelProvider(this).\u2026entViewModel::class.java)");
        paymentMethodViewModel = (PaymentViewModel) paymentModel;
    }

    /**
     * Only the GET_PAYMENT_METHOD_TAG tag triggers a reload; other tags, and null, are ignored.
     */
    public final void onTagResult(String tag) {
        if (Intrinsics.areEqual(tag, "GET_PAYMENT_METHOD_TAG")) {
            this.refreshPaymentMethods();
        }

    }

    @Override
    public void onRemovePaymentMethod(PaymentMethod methodType) {
        // Calendar field 1 is YEAR and field 2 is MONTH, counted from 0, so the year is cut to its
        // last two digits and the month shifted into 1 to 12 to match the card's expiry fields.
        int currentYear = Calendar.getInstance().get(1) % 100;
        // Non-numeric expiryYear or expiryMonth makes parseInt in the check below throw
        // NumberFormatException. Example: with month index 4 the month is 5, so a card expiring
        // this year in month 5 warns and one in month 6 does not.
        int currentMonth = Calendar.getInstance().get(2) + 1;

        // Only warn about cards that have already reached their expiry month
        if (currentYear > Integer.parseInt(methodType.expiryYear)
                || currentYear == Integer.parseInt(methodType.expiryYear) && currentMonth >= Integer.parseInt(methodType.expiryMonth)) {
            // The check above decides whether to warn; the wording is chosen by the method's own
            // isExpired flag, not by that comparison.
            String message = "";
            if (methodType.isExpired()) {
                message = StringResolver.getString(R.string.ML_PaymentInfo_ExpiredCardMsg);
            } else {
                message = StringResolver.getString(R.string.ML_PaymentInfo_ExpiryCardMsg);
            }

            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            // No click listener is passed; the dialog only informs.
            ScmAlertDialog.DialogHelper.showDialog$default(ScmAlertDialog.Companion,
                    message,
                    activity,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null, null, null, false, 2044
            );
        }
    }

    @Override
    public void onEditPaymentMethod(PaymentMethod methodType, String action) {
        Intrinsics.checkNotNullParameter(methodType, "paymentMethod");
        Intrinsics.checkNotNullParameter(action, "option");
        // Stored before the switch, so later dialog callbacks and showResultMessage act on this
        // method even when the action string is unknown.
        selectedPaymentMethod = methodType;
        // Only asserts that GlobalAccess.instance exists, throwing if it does not.
        Intrinsics.checkNotNull(GlobalAccess.instance);

        String message;
        NewPaymentMethodActivity.Companion companion;
        Context context;
        FragmentActivity activity;
        // PAYMENT_CARD_CLICK and PAYMENT_EDIT both open the editor with arguments built from the
        // method under request code 1002; PAYMENT_DEFAULT and PAYMENT_DELETE only ask for
        // confirmation; any other string does nothing more.
        switch (action) {
            case "PAYMENT_CARD_CLICK":
                companion = NewPaymentMethodActivity.Companion;
                context = this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                this.startActivityForResult(companion.createIntent(context, companion.buildArgumentsFor(methodType)), 1002);
                break;
            case "PAYMENT_DEFAULT":
                String cardNumber = methodType.cardNumber;
                // typeCode "1" puts the address id and card number into the PAYMENTMETHOD
                // placeholder; any other code uses the bank holder name and account number, joined
                // by one space.
                if (Intrinsics.areEqual(methodType.typeCode, "1")) {
                    message = StringUtils.replace(
                            getLocalizedString(R.string.ML_Pay_Method),
                            "PAYMENTMETHOD",
                            methodType.addressId + " " + cardNumber,
                            false,
                            4
                    );
                } else {
                    message = StringUtils.replace(
                            getLocalizedString(R.string.ML_Pay_Method),
                            "PAYMENTMETHOD",
                            methodType.bankHolderName + " " + methodType.accountNumber,
                            false,
                            4
                    );
                }

                activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // Confirming goes to ClickDispatcher kind 10; both the title and the confirm label
                // use the set-as-default text.
                ScmAlertDialog.DialogHelper.showDialog$default(ScmAlertDialog.Companion,
                        message,
                        activity,
                        getLocalizedString(R.string.ML_Set_as_Default),
                        false,
                        getLocalizedString(R.string.ML_Set_as_Default),
                        new ClickDispatcher(this, 10),
                        getLocalizedString(R.string.ML_OTP_Btn_Cancel),
                        null, null, null, false, 1928
                );
                break;
            case "PAYMENT_DELETE":
                // typeCode "1" gets the credit-card wording, and every other code gets the
                // bank-account wording.
                if (Intrinsics.areEqual(methodType.typeCode, "1")) {
                    message = getLocalizedString(R.string.ML_delete_credit_card_preconfirmation);
                } else {
                    message = getLocalizedString(R.string.ML_delete_bank_account_preconfirmation);
                }

                activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // The title is an empty string, and Yes goes to AutopayClickListener kind 1.
                ScmAlertDialog.DialogHelper.showDialog$default(ScmAlertDialog.Companion,
                        message,
                        activity,
                        "",
                        false,
                        getLocalizedString(R.string.ML_EFFICIENCY_Yes),
                        new AutopayClickListener(this, 1),
                        getLocalizedString(R.string.ML_Efficiency_No),
                        null, null, null, false, 1928
                );
                break;
            case "PAYMENT_EDIT":
                companion = NewPaymentMethodActivity.Companion;
                context = this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                this.startActivityForResult(companion.createIntent(context, companion.buildArgumentsFor(methodType)), 1002);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, or any other request code, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            this.refreshPaymentMethods();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_manage_payment_method, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment becomes visible, the first time included.
        this.refreshPaymentMethods();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        // If the layout lacks rcvPaymentMethod the field stays null, and showPaymentMethods then
        // skips the decoration and adapter steps.
        this.recyclerView = view.findViewById(R.id.rcvPaymentMethod);
        if (this.recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }
}
