/*
 * Collects the answers to payment-plan requests into one LiveData per request kind. It builds two
 * request clients lazily, a PaymentClient and a BillingApiClient, and gives each of them this view
 * model. The class sends no requests itself; callers reach the PaymentClient through three getters
 * that all return the same lazy value. When a request finishes, onResult routes a success by its
 * tag to the matching LiveData and turns every failure into a ResultEvent on the inherited events
 * stream.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.account.model.AccountDetails;
import app.account.model.ConsumptionSummary;
import app.account.model.OptionList;
import app.billing2.BillingApiClient;
import app.payment.PaymentDetails;
import app.response2.ResultEvent;
import strings.StringResolver;
import app.viewmodel.BaseViewModel;
import payment.PaymentClient;
import ui.ApiResult;

public final class PaymentPlanViewModel extends BaseViewModel {
    /**
     * Backs getPaymentClient, getPaymentPlanModule and getRepository, and is created by
     * PaymentClientProvider on first read.
     */
    public final common.value.Lazy paymentClient = StringResolver.lazy(new PaymentClientProvider(this));

    /**
     * Has no getter here, so callers read the Lazy directly.
     */
    public final common.value.Lazy billingApiClient = StringResolver.lazy(new BillingApiClientProvider(this));

    /**
     * Each LiveData below is written only from onResult, under the tag named in its case there.
     */
    public final MutableLiveData<ConsumptionSummary> unpaidBills = new MutableLiveData<>();

    public final MutableLiveData<ArrayList<AccountDetails>> directDebitList = new MutableLiveData<>();

    public final MutableLiveData<OptionList> billSchedule = new MutableLiveData<>();

    public final MutableLiveData<OptionList> customerPaymentPlan = new MutableLiveData<>();

    public final MutableLiveData<OptionList> savePaymentPlan = new MutableLiveData<>();

    public final MutableLiveData<ArrayList<PaymentDetails>> paymentMethods = new MutableLiveData<>();

    public final MutableLiveData<OptionList> updatePaymentMethod = new MutableLiveData<>();

    public final MutableLiveData<String> cancelPaymentPlan = new MutableLiveData<>();

    /**
     * Supplier for the paymentClient Lazy: each invoke builds a new PaymentClient around the view
     * model.
     */
    public static final class PaymentClientProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private final PaymentPlanViewModel viewModel;

        public PaymentClientProvider(PaymentPlanViewModel paymentPlanViewModel) {
            super(0);
            this.viewModel = paymentPlanViewModel;
        }

        @Override // bk.a_2
        public PaymentClient invoke() {
            return new PaymentClient(this.viewModel);
        }
    }

    public static final class BillingApiClientProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private final PaymentPlanViewModel viewModel;

        public BillingApiClientProvider(PaymentPlanViewModel paymentPlanViewModel) {
            super(0);
            this.viewModel = paymentPlanViewModel;
        }

        @Override // bk.a_2
        public BillingApiClient invoke() {
            return new BillingApiClient(this.viewModel);
        }
    }

    /** Hands a finished request to the LiveData that matches its tag. */
    @Override // app.viewmodel.BaseViewModel
    public void onResult(String api, ApiResult<? extends Object> apiResult) {
        // A payload is cast to the type of its target LiveData, and a mismatched payload throws
        // ClassCastException. The ArrayList casts are unchecked, so a list with the wrong element
        // type passes here and fails only when its elements are read.
        if (apiResult instanceof ApiResult.Success) {
            // A null tag skips the switch, and unknown tags reach default, so those successes are
            // lost without notice.
            if (api != null) {
                switch (api) {
                    case "CANCEL_PAYMENT_PLAN":
                        this.cancelPaymentPlan.setValue((String) ((ApiResult.Success) apiResult).data);
                        return;
                    case "GENERATE_BILL_SCHEDULE":
                        this.billSchedule.setValue((OptionList) ((ApiResult.Success) apiResult).data);
                        return;
                    case "GET_CUSTOMER_PAYMENT_PLAN":
                        this.customerPaymentPlan.setValue((OptionList) ((ApiResult.Success) apiResult).data);
                        return;
                    case "GET_DIRECT_DEBIT":
                        this.directDebitList.setValue((ArrayList) ((ApiResult.Success) apiResult).data);
                        return;
                    case "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN":
                        this.paymentMethods.setValue((ArrayList) ((ApiResult.Success) apiResult).data);
                        return;
                    case "GET_UNPAID_BILLS":
                        this.unpaidBills.setValue((ConsumptionSummary) ((ApiResult.Success) apiResult).data);
                        return;
                    case "SAVE_PAYMENT_PLAN":
                        this.savePaymentPlan.setValue((OptionList) ((ApiResult.Success) apiResult).data);
                        return;
                    case "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN":
                        this.updatePaymentMethod.setValue((OptionList) ((ApiResult.Success) apiResult).data);
                        return;
                    default:
                        return;
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            // The failure keeps its tag, so observers can tell which request failed.
            this.events.setValue(new ResultEvent(api, failure.errMessage, failure.code));
        }
    }

    public final PaymentClient getPaymentClient() {
        return (PaymentClient) this.paymentClient.getValue();
    }

    /** The same client under the name the payment-plan screens read it by. */
    public final PaymentClient getPaymentPlanModule() {
        return getPaymentClient();
    }

    /** The payment-plan screens' request client: its parser (PaymentResponseParser) reads the plan answers. */
    public final PaymentClient getRepository() {
        return getPaymentClient();
    }
}
