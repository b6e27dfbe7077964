/*
 * Builds request parameter maps for autopay work (a direct-debit lookup, enrolling and deleting a
 * recurring payment, loading saved payment methods and existing recurring payments) and hands them
 * to one of two clients built through StringResolver.lazy. Each request carries a string tag, and
 * onResult uses that same tag to put a successful payload into the matching LiveData field or to
 * publish a failure on events. Account identifiers come from SessionManager. They are read again
 * for every field, and a missing session gives empty strings, not missing keys.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.account.model.AccountDetails;
import app.account.model.DonationAmountDetail;
import app.account.model.PaymentCardInfo;
import app.account.model.StatusInfo;
import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.billing.ui.AutoPayUtils;
import app.billing2.BillingApiClient;
import app.billing2.BillingSession;
import app.payment.PaymentMethod;
import app.response2.ResultEvent;
import app.viewmodel.BaseViewModel;
import kotlin.jvm.functions.Function0;
import common.value.Lazy;
import text.StringUtils;
import payment.PaymentClient;
import session.SessionManager;
import strings.StringResolver;
import checks.Preconditions;
import ui.ApiResult;

public final class AutoPayViewModel extends BaseViewModel {
    /**
     * Client for the billing endpoints, built by this Function0 with the view model as its
     * argument and read through getApiService.
     */
    public final Lazy apiService = StringResolver.lazy(new Function0() {
        @Override
        public final BillingApiClient invoke() {
            return new BillingApiClient(AutoPayViewModel.this);
        }
    });
    /**
     * Payment-profile client, built the same way; within this class only loadPaymentMethods reads
     * it.
     */
    public final Lazy billingService = StringResolver.lazy(new Function0() {
        @Override
        public final PaymentClient invoke() {
            return new PaymentClient(AutoPayViewModel.this);
        }
    });

    /**
     * Each LiveData below is set by exactly one tag case in onResult.
     */
    public final MutableLiveData<StatusInfo> deleteAutopayResult = new MutableLiveData<>();
    public final MutableLiveData<StatusInfo> enrollAutopayResult = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<AccountDetails>> directDebitResult = new MutableLiveData<>();
    public final MutableLiveData<List<PaymentMethod>> paymentMethodsResult = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<PaymentCardInfo>> autopayListResult = new MutableLiveData<>();

    /**
     * On success, a null or unknown tag drops the payload. The list tags cast the payload
     * directly, while the two status tags check that it is a StatusInfo first. Any Failure,
     * whatever its tag (including null), becomes a ResultEvent carrying the tag, message and code.
     */
    @Override
    public void onResult(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            if (str != null) {
                switch (str) {
                    case "GET_PAYMENT_METHOD_TAG":

                        this.paymentMethodsResult.setValue ((List) ((ApiResult.Success) apiResult).data);
                        return;
                    case "ENROLL_AUTOPAY":
                        Object obj = ((ApiResult.Success) apiResult).data;
                        // A payload that is not a StatusInfo is ignored, so observers of
                        // enrollAutopayResult get no update.
                        if (obj instanceof StatusInfo) {
                            this.enrollAutopayResult.setValue ((StatusInfo) obj);
                            return;
                        }
                        return;
                    case "GET_DIRECT_DEBIT":
                        this.directDebitResult.setValue ((ArrayList<AccountDetails>) ((ApiResult.Success) apiResult).data);
                        return;
                    case "GET_AUTOPAY":
                        this.autopayListResult.setValue ((ArrayList<PaymentCardInfo>) ((ApiResult.Success) apiResult).data);
                        return;
                    case "DELETE_AUTOPAY":
                        Object obj2 = ((ApiResult.Success) apiResult).data;
                        if (obj2 instanceof StatusInfo) {
                            this.deleteAutopayResult.setValue ((StatusInfo) obj2);
                            return;
                        }
                        return;
                }
            }
            return;
        }
        if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            this.events.setValue (new ResultEvent(str, failure.errMessage, failure.code));
        }
    }

    /**
     * Every argument is passed to the not-null check first. The map then gets the customer keys
     * plus LanguageCode, taken from the stored preference with "EN" as its default.
     */
    public final void fetchDirectDebit(String customerNumber, String postCode, String customerType, String dateOfBirth, String abnNumber) {
        Preconditions.checkNotNullParameter(customerNumber, "customerNumber");
        Preconditions.checkNotNullParameter(postCode, "postCode");
        Preconditions.checkNotNullParameter(customerType, "customerType");
        Preconditions.checkNotNullParameter(dateOfBirth, "dateOfBirth");
        Preconditions.checkNotNullParameter(abnNumber, "abnNumber");
        BillingApiClient billingApiClient = getApiService();
        // Seeds the map with the first two key/value pairs; the later puts add to it.
        HashMap map = AutoPayUtils.mapOfPairs("CustomerNo", customerNumber, "PostalCode", postCode);
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("CustomerType", customerType);
        map.put("DOB", dateOfBirth);
        map.put("ABN", abnNumber);

        // Tagged GET_DIRECT_DEBIT, so a success arrives in directDebitResult.
        ApiClient.post$default(billingApiClient, "https://service.example/API/Account/GetEBilling", "GET_DIRECT_DEBIT", map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Posts to the same recurring-payment endpoint as enrollAutopay, but sets IsDeleted to "1" and
     * flagop to "IV". The result comes back under DELETE_AUTOPAY.
     */
    public final void deleteAutopay(String recurringId, PaymentCardInfo paymentCardInfo) {
        Preconditions.checkNotNullParameter(recurringId, "recurringId");
        BillingApiClient billingApiClient = getApiService();
        HashMap map = new HashMap();
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // Account info is fetched again before each field, and a null info or null field is sent
        // as "".
        AccountInfo info = SessionManager.getAccountInfo();
        String utilityAccountNumber = info != null ? info.getUtilityAccountNumber() : null;
        map.put("UtilityAccountNumber", utilityAccountNumber != null ? utilityAccountNumber : "");
        info = SessionManager.getAccountInfo();
        String accountNumber = info != null ? info.getAccountNumber() : null;
        map.put("AccountNumber", accountNumber != null ? accountNumber : "");
        info = SessionManager.getAccountInfo();
        String userId = info != null ? info.getUserId() : null;
        map.put("UserID", userId != null ? userId : "");
        map.put("IsDeleted", "1");

        map.put("Id", recurringId);
        // Only the exact type "BA" is sent as bank (PayTypeId 2, paytype B). Any other value is
        // sent as card (1, C), which is the same 1/C pairing that enrollAutopay uses.
        if (paymentCardInfo.paymentTypeId.equals("BA")) {
            map.put("PayTypeId", "2");
            map.put("paytype", "B");
        } else {
            map.put("PayTypeId", "1");
            map.put("paytype", "C");
        }
        map.put("flagop", "IV");


        ApiClient.post$default(billingApiClient, "https://service.example/API/Billing/SetAccountRecurringPayment", "DELETE_AUTOPAY", map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Every request method goes through this getter, so all of them share one client instance.
     */
    public final BillingApiClient getApiService() {
        return (BillingApiClient) this.apiService.getValue();
    }

    /**
     * Posts a new recurring payment under ENROLL_AUTOPAY. It mixes account fields from the
     * session, fixed values, a card-brand code worked out from the method label, and
     * donation-dependent flags.
     */
    public final void enrollAutopay(String frequency, String payTypeId, String payId, PaymentMethod paymentMethod, DonationAmountDetail donation) {
        BillingApiClient billingApiClient = getApiService();

        HashMap hashMap = new HashMap();
        AccountInfo info = SessionManager.getAccountInfo();
        String accountNumber = info != null ? info.getAccountNumber() : null;
        hashMap.put("AccountNumber", accountNumber != null ? accountNumber : "");
        hashMap.put("paytypeid", payTypeId);
        hashMap.put("PayId", payId);
        // The same frequency string is sent three times: as paymentDate here, and as
        // PaymentFrequencyID and RecPaymentDate further down.
        hashMap.put("paymentDate", frequency);
        info = SessionManager.getAccountInfo();
        String utilityAccountNumber = info != null ? info.getUtilityAccountNumber() : null;
        hashMap.put("UtilityAccountNumber", utilityAccountNumber != null ? utilityAccountNumber : "");
        hashMap.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        info = SessionManager.getAccountInfo();
        String userId = info != null ? info.getUserId() : null;
        hashMap.put("UserID", userId != null ? userId : "");
        // Fixed values sent with every enrolment request.
        hashMap.put("PaymentConfigID", "1");
        hashMap.put("PaymentDay", "0");
        hashMap.put("PaymentAmount", "0");

        // Brand matching ignores case and the first match wins. For example, "visa ****1234" gives
        // 4, and a label containing both "Discover" and "Visa" gives 2. A label matching none of
        // the names keeps 0.
        String cardNumber = paymentMethod.label;
        Preconditions.checkNotNullParameter(cardNumber, "payment_detail_dataset");
        int payType = 0;
        if (StringUtils.contains(cardNumber, "Discover", true)) {
            payType = 2;
        } else if (StringUtils.contains(cardNumber, "Visa", true)) {
            payType = 4;
        } else if (StringUtils.contains(cardNumber, "MasterCard", true)) {
            payType = 3;
        } else if (StringUtils.contains(cardNumber, "American Express", true) ||
                StringUtils.contains(cardNumber, "Amex", true) ||
                StringUtils.contains(cardNumber, "AMERICANEXPRESS", true)) {
            payType = 1;
        }

        // Stored as an Integer, not a String, unlike the other values in this map.
        hashMap.put("PaymentSubType", payType);
        // The holder name fills both profile-id keys.
        hashMap.put("paymentProfileId", paymentMethod.cardHolderName);
        hashMap.put("donationamount", String.valueOf(donation.value));
        hashMap.put("userprofileid", paymentMethod.cardHolderName);
        // A donation above zero sets flagop "ID" (for example, 5 gives ID), while 0 or a negative
        // value sets "IV".
        if (donation.value > 0) {
            hashMap.put("flagop", "ID");
        } else {
            hashMap.put("flagop", "IV");
        }

        hashMap.put("PaymentFrequencyID", frequency);
        hashMap.put("RecPaymentDate", frequency);

        // Only the exact string "1" maps to card paytype C; any other payTypeId is sent as B.
        if(payTypeId.equals("1")){
            hashMap.put("paytype", "C");
        }else{
            hashMap.put("paytype", "B");
        }

        ApiClient.post$default(billingApiClient, "https://service.example/API/Billing/SetAccountRecurringPayment", "ENROLL_AUTOPAY", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Collects the user id, utility account number and account number, with "" for any missing
     * value. The profile client then fetches under GET_PAYMENT_METHOD_TAG, and a success fills
     * paymentMethodsResult.
     */
    public final void loadPaymentMethods(BillingSession billingSession) {
        AccountInfo info = SessionManager.getAccountInfo();
        String userId = info != null ? info.getUserId() : null;
        if (userId == null) {
            userId = "";
        }
        info = SessionManager.getAccountInfo();
        String utilityAccountNumber = info != null ? info.getUtilityAccountNumber() : null;
        if (utilityAccountNumber == null) {
            utilityAccountNumber = "";
        }
        info = SessionManager.getAccountInfo();
        String accountId = info != null ? info.getAccountNumber() : null;
        if (accountId == null) {
            accountId = "";
        }

        ((PaymentClient) this.billingService.getValue()).fetchProfiles("GET_PAYMENT_METHOD_TAG", userId, utilityAccountNumber, accountId);
    }

    /**
     * The result comes back tagged GET_AUTOPAY and lands in autopayListResult.
     */
    public final void loadAutopay(BillingSession billingSession) {
        getApiService().getAccountRecurringPayment("GET_AUTOPAY");
    }

}
