/*
 * Sends payment-profile requests through a PaymentClient and labels each with a tag string: update
 * a bank or card method, list methods, delete a profile, set the default. handleResult takes a tag
 * and an ApiResult. It pushes a Success payload into the LiveData mapped to that tag, or turns a
 * Failure into a ResultEvent on the inherited events stream. Payloads get user and account numbers
 * from AccountStore, CommonHelper or SessionManager, so some calls need a current account or login
 * first. updateCreditCard also blocks its caller while a background task loads the stored user.
 */
package app.payment2;

import androidx.lifecycle.MutableLiveData;

import app.account.model.PaymentCardInfo;
import app.account.model.PaymentResponseParser;
import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.billing2.BillingApiClient;
import app.billing2.BillingSession;
import app.common.CommonHelper;
import app.common.SessionManager;
import app.log.ErrorLogger;
import maintenance.UserAccount;
import app.payment.BankRoutingInfo;
import app.payment.PaymentMethod;
import app.response2.ResultEvent;
import app.session.AccountStore;
import app.task.QueryTask;
import app.viewmodel.BaseViewModel;

import kotlin.jvm.internal.Lambda;

import payment.PaymentClient;

import ui.ApiResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentViewModel extends BaseViewModel {

    /**
     * Wraps a PaymentServiceInitializer. getPaymentService casts this delegate's getValue() to
     * PaymentClient, and every request method gets its client that way.
     */
    public final common.value.Lazy paymentService$delegate = strings.StringResolver.H(new PaymentServiceInitializer());
    /**
     * Wraps an AuthServiceInitializer, whose invoke builds a BillingApiClient bound to this view
     * model.
     */
    public final common.value.Lazy authService$delegate = strings.StringResolver.H(new AuthServiceInitializer());
    /**
     * Takes the Success data for both UPDATE_PAYMENT_METHOD_TAG and UPDATE_CREDIT_CARD_TAG.
     * updatePaymentMethod and updateCreditCard both send the first tag, so results for bank and
     * card updates land here alike.
     */
    public final MutableLiveData<PaymentResponseParser> updatePaymentResult = new MutableLiveData<>();
    public final MutableLiveData<String> deleteCardResult = new MutableLiveData<>();
    public final MutableLiveData<PaymentResponseParser> deletePaymentResult = new MutableLiveData<>();

    {
        new MutableLiveData<>();
    }

    /**
     * Each LiveData from here down takes the Success payload of exactly one tag in handleResult,
     * cast to its element type. Each cast assumes the client delivered that type for that tag.
     */
    public final MutableLiveData<String> defaultCardResult = new MutableLiveData<>();
    public final MutableLiveData<List<PaymentMethod>> paymentMethods = new MutableLiveData<>();
    public final MutableLiveData<BillingSession> authTokenResult = new MutableLiveData<>();
    public final MutableLiveData<BankRoutingInfo> routingNumberResult = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<PaymentCardInfo>> autopayResult = new MutableLiveData<>();

    /**
     * Supplies the PaymentClient for paymentService$delegate. super(0) declares a function that
     * takes no arguments, and invoke passes this view model to the client.
     */
    private final class PaymentServiceInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
        PaymentServiceInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new PaymentClient(PaymentViewModel.this);
        }
    }

    /**
     * Supplies the BillingApiClient for authService$delegate, built the same way as the payment
     * client.
     */
    private final class AuthServiceInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
        AuthServiceInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new BillingApiClient(PaymentViewModel.this);
        }
    }

    @Override
    public void handleResult(String tag, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            if (tag != null) {
                // Switching on hashCode and then checking equals matches the exact tag string. An
                // unknown tag, a null tag, or a tag with the same hash but different text returns
                // without setting anything.
                switch (tag.hashCode()) {
                    case -844774689:
                        if (tag.equals("UPDATE_DEFAULT_CARD_TAG")) {
                            this.defaultCardResult.setValue((String) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        return;
                    case -1462470978:
                        if (tag.equals("GET_PAYMENT_METHOD_TAG")) {
                            this.paymentMethods.setValue((List<PaymentMethod>) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        return;
                    case -1986757363:
                        if (tag.equals("DELETE_PAYMENT_TAG")) {
                            this.deletePaymentResult.setValue((PaymentResponseParser) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        return;
                    case 98555467:
                        // Both update tags write to updatePaymentResult. A caller watching that
                        // LiveData cannot tell a bank update from a card update by the LiveData
                        // alone.
                        if (tag.equals("UPDATE_PAYMENT_METHOD_TAG")) {
                            updatePaymentResult.setValue((PaymentResponseParser) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        return;
                    case -878558933:
                        if (tag.equals("GET_ROUTING_NUMBER")) {
                            this.routingNumberResult.setValue((BankRoutingInfo) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        return;
                    case -733497821:
                        if (tag.equals("GET_AUTHTOKEN_TAG")) {
                            this.authTokenResult.setValue((BillingSession) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        return;
                    case 1327827163:
                        if (tag.equals("UPDATE_CREDIT_CARD_TAG")) {
                            updatePaymentResult.setValue((PaymentResponseParser) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        return;
                    case 1518530672:
                        if (tag.equals("GET_AUTOPAY")) {
                            this.autopayResult.setValue((ArrayList<PaymentCardInfo>) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        return;
                    case 1231638973:
                        if (tag.equals("DELETE_CREDIT_CARD_TAG")) {
                            deleteCardResult.setValue((String) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            } else {
                return;
            }
        }
        // A Failure is reported for any tag, including null, as a ResultEvent with its message and
        // code. A result that is neither Success nor Failure has no effect.
        if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            events.setValue(new ResultEvent(tag, failure.message, failure.code));
        }
    }

    /**
     * Each id read from the current account falls back to "" when there is no account or the
     * getter returns null, so the strings passed to buildBankPayload are never null.
     */
    public final void updatePaymentMethod(PaymentMethod allPaymentMethodData, BillingSession billingSession) {
        AccountInfo userAccountInfo = AccountStore.getCurrentAccount();
        String userId;
        if (userAccountInfo == null || (userId = userAccountInfo.getUserId()) == null) {
            userId = "";
        }
        AccountInfo utilityAccountInfo = AccountStore.getCurrentAccount();
        String utilityAccountNumber;
        if (utilityAccountInfo == null || (utilityAccountNumber = utilityAccountInfo.getUtilityAccountNumber()) == null) {
            utilityAccountNumber = "";
        }
        AccountInfo accountInfo = AccountStore.getCurrentAccount();
        String accountNumber;
        if (accountInfo == null || (accountNumber = accountInfo.getAccountNumber()) == null) {
            accountNumber = "";
        }
        PaymentClient paymentService = getPaymentService();
        HashMap<String, Object> hashMap = new HashMap<>();
        // buildBankPayload fills hashMap in place. The map is then posted to the Bank profile
        // endpoint under UPDATE_PAYMENT_METHOD_TAG, which handleResult maps to
        // updatePaymentResult.
        paymentService.buildBankPayload(userId, utilityAccountNumber, accountNumber, allPaymentMethodData, hashMap);
        ApiClient.post$default(paymentService, "https://payment.example/COSD10s-PaymentAdapter/api/Profile/Bank", "UPDATE_PAYMENT_METHOD_TAG", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    public final void updateCreditCard(PaymentMethod allPaymentMethodData) {
        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        boolean isBankAccount = true;
        AccountInfo currentAccount = appHelper.getCurrentAccount();
        PaymentClient paymentService = getPaymentService();
        // A missing current account throws NullPointerException here, before any payload is built
        // or request sent.
        Objects.requireNonNull(currentAccount);
        String userId = currentAccount.getUserId();
        String utilityAccountNumber = currentAccount.getUtilityAccountNumber();
        String accountNumber = currentAccount.getAccountNumber();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ChannelType", "0");
        hashMap.put("PayTypeId", 0);
        hashMap.put("Mode", 2);
        // IsBankAccount is "1" only when isDebit() is true. For example, a credit card (isDebit
        // false) sends "0" with CardNumber and cardHolderName, while a debit entry sends "1" with
        // BankAccount and customerName.
        if (!allPaymentMethodData.isDebit()) {
            isBankAccount = false;
        }
        hashMap.put("IsBankAccount", isBankAccount ? "1" : "0");
        if (allPaymentMethodData.isDebit()) {
            hashMap.put("BankAccount", allPaymentMethodData.accountNumber);
            // In both branches UserProfileId takes cardType.
            hashMap.put("UserProfileId", allPaymentMethodData.cardType);
            hashMap.put("CustomerRefNum", allPaymentMethodData.customerName);
        } else {
            hashMap.put("CardNumber", allPaymentMethodData.cardNumber);
            hashMap.put("UserProfileId", allPaymentMethodData.cardType);
            hashMap.put("CustomerRefNum", allPaymentMethodData.cardHolderName);
        }
        hashMap.put("LanguageCode", appHelper.getLanguageCode());
        hashMap.put("UserID", userId);
        // Loads the stored user on a background thread and waits for it to read the payment mode
        QueryTask queryTask = QueryTask.userInstance;
        // future.get() blocks the calling thread until the task finishes, and shutdown lets the
        // single worker thread end afterwards. If the task is interrupted or throws, the error is
        // logged and the result is treated as no user.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future future = executorService.submit(queryTask);
        executorService.shutdown();
        Object result;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            result = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            result = null;
        }
        UserAccount userAccount = (UserAccount) result;
        String paymentMode;
        // With no user or a null paymentMode, the payload carries "" for paymentMode.
        if (userAccount == null || (paymentMode = userAccount.paymentMode) == null) {
            paymentMode = "";
        }
        hashMap.put("paymentMode", paymentMode);
        hashMap.put("UtilityAccountNumber", utilityAccountNumber);
        hashMap.put("AccountNumber", accountNumber);
        HashMap<String, String> hashMap2 = new HashMap<>();
        // The extra header map carries the device IP from CommonHelper as X_FORWARDED_FOR. The
        // call passes it in the header slot, unlike the bank update, which passes null there.
        hashMap2.put("X_FORWARDED_FOR", CommonHelper.AppHelper.getIpAddress$default(appHelper, false, 1));
        // The card payload is posted to the Card profile endpoint under UPDATE_PAYMENT_METHOD_TAG,
        // so handleResult puts its result in updatePaymentResult.
        ApiClient.post$default(paymentService, "https://payment.example/COSD10s-PaymentAdapter/api/Profile/Card", "UPDATE_PAYMENT_METHOD_TAG", hashMap, null, null, false, false, 0, hashMap2, false, false, 1784, null);
    }

    /**
     * Asks the payment client to fetch profiles for the given user and account numbers under
     * GET_PAYMENT_METHOD_TAG, the tag that handleResult maps to paymentMethods.
     */
    public final void getPaymentMethods(String userId, String utilityAccountNumber, String accountNumber, BillingSession billingSession) {
        getPaymentService().fetchProfiles("GET_PAYMENT_METHOD_TAG", userId, utilityAccountNumber, accountNumber);
    }

    public final void deletePayment(String userId, String token, BillingSession billingSession) {
        // A null token sends nothing, and no LiveData changes.
        if (token != null) {
            PaymentClient paymentService = getPaymentService();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("userid", userId);
            // The user id goes in under both "userid" and "UserID".
            hashMap.put("UserID", userId);
            UserAccount loginData = SessionManager.getLoginData();
            String bpNumber = null;
            if (loginData != null) {
                bpNumber = loginData.getBpNumber();
            }
            // The login data from SessionManager must carry a BP number. With no login, or a null
            // number, NullPointerException is thrown before any request is made.
            Objects.requireNonNull(bpNumber);
            hashMap.put("bpnumber", bpNumber);
            hashMap.put("Token", token);
            // Posts to DeleteProfile under DELETE_PAYMENT_TAG, which handleResult maps to
            // deletePaymentResult.
            ApiClient.post$default(paymentService, "https://payment.example/COSD10s-PaymentAdapter/api/Profile/DeleteProfile", "DELETE_PAYMENT_TAG", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
        }
    }

    /**
     * Deletes a saved card or bank profile by its token (kept in brand); the result comes back
     * under DELETE_CREDIT_CARD_TAG into deleteCardResult.
     */
    public final void deletePaymentMethod(PaymentMethod allPaymentMethodData) {
        AccountInfo currentAccount = AccountStore.getCurrentAccount();
        // With no current account, userId is "". A null id from an existing account goes into the
        // map as null.
        String userId = currentAccount != null ? currentAccount.getUserId() : "";
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userid", userId);
        hashMap.put("UserID", userId);
        hashMap.put("Token", allPaymentMethodData.brand);
        ApiClient.post$default(getPaymentService(), "https://payment.example/COSD10s-PaymentAdapter/api/Profile/DeleteProfile", "DELETE_CREDIT_CARD_TAG", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Every request method gets its client here, so all requests share whatever the delegate
     * returns.
     */
    public final PaymentClient getPaymentService() {
        return (PaymentClient) paymentService$delegate.getValue();
    }

    /**
     * Sends a GET to SetDefaultPayment with the profile token taken from brand and the given
     * UserID, tagged UPDATE_DEFAULT_CARD_TAG. handleResult stores that tag's String result in
     * defaultCardResult.
     */
    public final void setDefaultCard(String userId, String accountNumber, PaymentMethod allPaymentMethodData, BillingSession billingSession) {
        PaymentClient paymentService = getPaymentService();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", allPaymentMethodData.brand);
        hashMap.put("UserID", userId);
        ApiClient.get$default(paymentService, "https://payment.example/COSD10s-PaymentAdapter/api/Profile/SetDefaultPayment", "UPDATE_DEFAULT_CARD_TAG", hashMap, false, false, 0, null, false, false, 504, null);
    }
}
