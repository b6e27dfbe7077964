/*
 * Holds the state behind the billing and payment screens. Each request method builds a parameter
 * map from its arguments, the current session account and stored preferences. It then posts the
 * map through the lazily created billing client under a string tag. Replies arrive later in
 * onResult, which sends a success to the LiveData field that matches the tag and turns a failure
 * into a ResultEvent on the inherited events stream. Callers observe those fields instead of
 * reading return values, so the tag given to each post is what links a request to the field that
 * receives its result.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import app.account.model.BillDetails;
import app.account.model.BillDetails2;
import app.account.model.BillSummary;
import app.account.model.ContactDetails;
import app.account.model.DonationRequest;
import app.account.model.LabelValue;
import app.account.model.PaymentCardInfo;
import app.account.model.PaymentResponse;
import app.account.model.SimpleAddress;
import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.billing.ui.AutoPayUtils;
import app.billing.ui.AppUtils;
import app.billing2.BillingApiClient;
import app.billing2.BillingSession;
import app.common.CommonHelper;
import app.common.ProfileStore;
import app.common.ViewUtilsKt;
import app.payment.PaymentMethod;
import maintenance.UserAccount;
import app.response2.ResultEvent;
import app.viewmodel.BaseViewModel;
import checks.Preconditions;
import strings.StringResolver;
import common.value.Lazy;
import payment.PaymentClient;
import session.SessionManager;
import ui.ApiResult;

public final class BillingPaymentViewModel extends BaseViewModel {

    /**
     * Created on the first getValue call and reused after that, so every request made by this view
     * model goes through one billing client, built with a reference to this view model.
     */
    public final Lazy apiClient = StringResolver.lazy(() -> new BillingApiClient(this));
    /**
     * Created lazily like apiClient; in this class it is read only by requestPaymentMethodTags.
     */
    public final Lazy paymentClient = StringResolver.lazy(() -> new PaymentClient(this));
    public final MutableLiveData<List<Preconditions>> banners = new MutableLiveData();
    public final MutableLiveData<List<PaymentMethod>> paymentMethodTags = new MutableLiveData();
    public final MutableLiveData<List<SimpleAddress>> netConfigure = new MutableLiveData();
    /**
     * Receives replies tagged both MAKE_PAYMENT and PRE_LOGIN_PAYMENTS, so the value alone does
     * not show which request produced it.
     */
    public final MutableLiveData<LabelValue> paymentResult = new MutableLiveData();
    public final MutableLiveData<BillDetails2> customerDetails = new MutableLiveData();
    public final MutableLiveData<UtilityBillingResponse> currentBill = new MutableLiveData();
    public final MutableLiveData<String> invoice = new MutableLiveData();
    public final MutableLiveData<JSONObject> billPdf = new MutableLiveData();
    public final MutableLiveData<BillDetails> billingPopup = new MutableLiveData();
    public final MutableLiveData<BillingSession> authToken = new MutableLiveData();
    public final MutableLiveData<ContactDetails> convenienceFee = new MutableLiveData();
    public final MutableLiveData<app.account.model.UserAccount> preLoginAuth = new MutableLiveData();
    public final MutableLiveData<String> paymentExtension = new MutableLiveData();
    /** A message for the user (PayBillFragment2 shows it). */
    public final MutableLiveData<String> messageEvent = new MutableLiveData();
    public final MutableLiveData<LabelValue> oneTimePayment = new MutableLiveData();
    public final MutableLiveData<ArrayList<PaymentCardInfo>> autoPay = new MutableLiveData();
    /**
     * Filled by the GET_PAYMENT_DETAIL reply, which is the tag requestDuplicatePayment posts
     * under.
     */
    public final MutableLiveData<PaymentResponse> paymentDetail = new MutableLiveData();
    public final MutableLiveData<ArrayList<BillSummary>> pendingPayment = new MutableLiveData();
    public final MutableLiveData<JSONObject> cancelPayment = new MutableLiveData();

    @Override
    public void onResult(String requestTag, ApiResult<? extends Object> response) {
        String requestTag2 = requestTag;
        ApiResult response2 = response;
        if (response2 instanceof ApiResult.Success) {
            // A successful reply without a tag cannot be routed, so it is dropped; switching on a
            // null String would throw NullPointerException.
            if (requestTag2 == null) {
                return;
            }
            // A tag with no case here leaves every field unchanged.
            switch (requestTag2) {
                case "GET_PAYMENT_CUSTOMER_DETAILS":
                    this.customerDetails.setValue((BillDetails2) ((ApiResult.Success) response2).data);
                    break;
                // Falls through on purpose, so both tags write to paymentResult.
                case "PRE_LOGIN_PAYMENTS":
                case "MAKE_PAYMENT":
                    this.paymentResult.setValue((LabelValue) ((ApiResult.Success) response2).data);
                    break;
                case "GET_PAYMENT_METHOD_TAG":
                    this.paymentMethodTags.setValue((List) ((ApiResult.Success) response2).data);
                    break;
                case "PRE_LOGIN_BILLING_AUTH":
                    this.preLoginAuth.setValue((app.account.model.UserAccount) ((ApiResult.Success) response2).data);
                    break;
                case "GET_BILLING_POPUP_DETAILS":
                    this.billingPopup.setValue((BillDetails) ((ApiResult.Success) response2).data);
                    break;
                case "GET_BANNERS":
                    this.banners.setValue((List) ((ApiResult.Success) response2).data);
                    break;
                case "GET_CANCEL_PAYMENT":
                    this.cancelPayment.setValue((JSONObject) ((ApiResult.Success) response2).data);
                    break;
                case "GET_CURRENT_BILL":
                    this.currentBill.setValue((UtilityBillingResponse) ((ApiResult.Success) response2).data);
                    break;
                case "GET_AUTHTOKEN_TAG":
                    this.authToken.setValue((BillingSession) ((ApiResult.Success) response2).data);
                    break;
                case "PAYMENT_EXTENSION":
                    this.paymentExtension.setValue((String) ((ApiResult.Success) response2).data);
                    break;
                case "GET_INVOICE":
                    this.invoice.setValue((String) ((ApiResult.Success) response2).data);
                    break;
                case "GET_BILL_PDF":
                    this.billPdf.setValue((JSONObject) ((ApiResult.Success) response2).data);
                    break;
                // This tag contains a space, unlike the others, and it must match exactly the
                // string that requestConvenienceFee posts with.
                case "CONVENIENCE FEE":
                    this.convenienceFee.setValue((ContactDetails) ((ApiResult.Success) response2).data);
                    break;
                case "ONE_TIME_PAYMENT":
                    this.oneTimePayment.setValue((LabelValue) ((ApiResult.Success) response2).data);
                    break;
                case "GET_AUTOPAY":
                    this.autoPay.setValue((ArrayList) ((ApiResult.Success) response2).data);
                    break;
                case "GET_PAYMENT_DETAIL":
                    this.paymentDetail.setValue((PaymentResponse) ((ApiResult.Success) response2).data);
                    break;
                case "GET_PENDING_PAYMENT":
                    this.pendingPayment.setValue((ArrayList) ((ApiResult.Success) response2).data);
                    break;
                case "GET_NET_CONFIGURE_BILLING":
                    this.netConfigure.setValue((List) ((ApiResult.Success) response2).data);
                    break;
            }
        } else if (response2 instanceof ApiResult.Failure) {
            // Failures go to the shared events stream and not to the per-request fields, so an
            // observer of a field sees no change when its request fails.
            this.events.setValue(new ResultEvent(requestTag2, ((ApiResult.Failure) response2).message,
                    ((ApiResult.Failure) response2).code));
        }
    }

    /**
     * Reads the user id, utility account number and account number from the current session
     * account. Each one becomes an empty string when there is no account or the value is null, and
     * all three are passed to the payment client. The reply arrives tagged GET_PAYMENT_METHOD_TAG
     * and lands in paymentMethodTags.
     */
    public final void requestPaymentMethodTags(BillingSession session) {
        AccountInfo account = SessionManager.getCurrentAccount();
        String str = "";
        String userId;
        // The account is looked up again for each value, so each value falls back to empty on its
        // own.
        if (account == null || (userId = account.getUserId()) == null) {
            userId = "";
        }
        AccountInfo account2 = SessionManager.getCurrentAccount();
        String utilityAccountNumber;
        if (account2 == null || (utilityAccountNumber = account2.getUtilityAccountNumber()) == null) {
            utilityAccountNumber = "";
        }
        AccountInfo account3 = SessionManager.getCurrentAccount();
        if (account3 != null) {
            String accountNumber = account3.getAccountNumber();
            if (accountNumber != null) {
                str = accountNumber;
            }
        }
        ((PaymentClient) paymentClient.getValue()).fetchProfiles("GET_PAYMENT_METHOD_TAG", userId, utilityAccountNumber, str);
    }

    /**
     * Asks the billing client for the account's recurring payments; the reply comes back as an
     * ArrayList into autoPay.
     */
    public final void requestAutoPay() {
        BillingApiClient billingApi = getApiClient();
        new BillingSession();
        billingApi.getAccountRecurringPayment("GET_AUTOPAY");
    }

    /**
     * Posts the net-configure billing request with a fixed module id of "3". The language code
     * preference defaults to "EN", and the user id and account number default to empty strings
     * when the session has no account. The reply fills netConfigure.
     */
    public final void requestNetConfigure() {
        BillingApiClient billingApi = (BillingApiClient) apiClient.getValue();
        Objects.requireNonNull(billingApi);
        HashMap hashMap = new HashMap();
        hashMap.put("ModuleID", "3");
        hashMap.put("LanguageCode",
                (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo account = SessionManager.getCurrentAccount();
        String str = "";
        String userId;
        if (account == null || (userId = account.getUserId()) == null) {
            userId = "";
        }
        hashMap.put("Userid", userId);
        AccountInfo account2 = SessionManager.getCurrentAccount();
        if (account2 != null) {
            String accountNumber = account2.getAccountNumber();
            if (accountNumber != null) {
                str = accountNumber;
            }
        }
        hashMap.put("AccountNumber", str);
        ApiClient.post$default((ApiClient)billingApi, "https://api.utility-portal.example/API/Billing/NetConfigureBilling", "GET_NET_CONFIGURE_BILLING", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * The reply is a JSONObject tagged GET_BILL_PDF, which onResult places in billPdf.
     */
    public final void requestBillPdf(String utilityAccountNumber) {
        getApiClient().getInvoicePdf("GET_BILL_PDF", utilityAccountNumber);
    }

    /**
     * Calling this forces the lazy client into existence, so the first request pays the cost of
     * building it.
     */
    public final BillingApiClient getApiClient() {
        return (BillingApiClient) apiClient.getValue();
    }

    /**
     * amount and accountType must be non-null, otherwise Preconditions throws before anything is
     * posted. paymentMethodType and cardLength are put into the map as given, with cardLength sent
     * as PaymentMethodSubType. AccountUtilityID is always "1". The reply fills convenienceFee.
     */
    public final void requestConvenienceFee(String paymentMethodType, String amount, String accountType, String cardLength, BillingSession session, float billingDonation) {
        Preconditions.checkNotNullParameter(amount, "amount");
        Preconditions.checkNotNullParameter(accountType, "accountType");
        BillingApiClient billingApi = getApiClient();
        Objects.requireNonNull(billingApi);
        HashMap singletonMap = AutoPayUtils.mapOfPairs("paymentMethodType", paymentMethodType, "amount", amount);
        // The key AccounType is written this way in every request in this file that sends the
        // account type, and it is sent exactly as written.
        singletonMap.put("AccounType", accountType);
        singletonMap.put("PaymentMethodSubType", cardLength);
        String value = "1";
        singletonMap.put("AccountUtilityID", value);
        int value2 = 1;
        // A one-element array carries the donation into String.format's varargs.
        Object[] requireNonNull = new Object[value2];
        requireNonNull[0] = Float.valueOf(billingDonation);
        // The donation is formatted with two decimals and a decimal point in every locale, e.g.
        // 5.0 becomes "5.00".
        String format = String.format(Locale.US, "%.2f", Arrays.copyOf(requireNonNull, requireNonNull.length));
        // String.format never returns null, so this check always passes.
        Preconditions.checkNotNullExpressionValue(format, "format(format, *args)");
        singletonMap.put("DonationAmount", format);
        ApiClient.post$default((ApiClient)billingApi, "https://payments.gateway.example/PaymentAdapter/api/Payment/ConvenienceFee", "CONVENIENCE FEE", singletonMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Sends the account number and street address for verification before login. The mobile phone
     * is empty, Mode is "0", and isPostLogin is sent as a Boolean object, not as a string. The
     * reply fills preLoginAuth.
     */
    public final void requestPreLoginAuth(String utilityAccountNumber, String streetAddress) {
        BillingApiClient billingApi = getApiClient();
        Objects.requireNonNull(billingApi);
        HashMap hashMap = new HashMap();
        hashMap.put("UtilityAccountNumber", utilityAccountNumber);
        hashMap.put("MobilePhone", "");
        hashMap.put("StreetAddress", streetAddress);
        hashMap.put("LanguageCode",
                (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        hashMap.put("Mode", "0");
        hashMap.put("isPostLogin", Boolean.FALSE);
        ApiClient.post$default((ApiClient)billingApi, "https://api.utility-portal.example/API/Billing/OneTimePaymentVerification", "PRE_LOGIN_BILLING_AUTH", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * amount must be non-null. The same utility account number goes under both UtilityAccountNo
     * and ServiceAccountNumber, and the reply is routed to paymentDetail under the
     * GET_PAYMENT_DETAIL tag.
     */
    public final void requestDuplicatePayment(String utilityAccountNo, String amount, BillingSession session) {
        Preconditions.checkNotNullParameter(amount, "amount");
        BillingApiClient billingApi = getApiClient();
        Objects.requireNonNull(billingApi);
        HashMap singletonMap = AppUtils.singletonMap("UtilityAccountNo", utilityAccountNo);
        singletonMap.put("amount", String.valueOf(amount));
        singletonMap.put("ServiceAccountNumber", utilityAccountNo);
        ApiClient.post$default((ApiClient)billingApi, "https://payments.gateway.example/PaymentAdapter/api/Payment/DuplicatePayment", "GET_PAYMENT_DETAIL", singletonMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Asks for an extension on the bill whose id is given. The account number and user id come
     * from the session account, and each is an empty string when missing. The string reply fills
     * paymentExtension.
     */
    public final void requestPaymentExtension(String selectedBillNumber) {
        BillingApiClient billingApi = getApiClient();
        Objects.requireNonNull(billingApi);
        HashMap hashMap = new HashMap();
        AccountInfo account = SessionManager.getCurrentAccount();
        String str = "";
        String accountNumber;
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        hashMap.put("BillingId", selectedBillNumber);
        hashMap.put("LanguageCode",
                (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo account2 = SessionManager.getCurrentAccount();
        if (account2 != null) {
            String userId = account2.getUserId();
            if (userId != null) {
                str = userId;
            }
        }
        hashMap.put("UserID", str);
        ApiClient.post$default((ApiClient)billingApi, "https://api.utility-portal.example/API/Billing/SetPaymentExtension", "PAYMENT_EXTENSION", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Builds a tokenized payment and posts it as MAKE_PAYMENT, so the result lands in
     * paymentResult. Several inputs must be present, or a Preconditions check throws before the
     * post: data with a creation date, a comment and an account; accountInfo with an account
     * number; postData; and a stored profile with a bp number. Name fields come from userProfile
     * when ProfileStore has a profile, and otherwise from postData.
     */
    public final void requestPaymentExtensionMake(UserAccount userProfile, AccountInfo accountInfo, PaymentMethod postData, double paymentAmount, DonationRequest data, BillingSession session) {
        BillingApiClient billingApi = getApiClient();
        Objects.requireNonNull(billingApi);
        // The pattern gives a two-digit month and day and a four-digit year, separated by slashes,
        // in the same layout in every locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String bpNumber = null;
        Date date = null;
        if (data != null) {
            date = data.createdAt;
        }
        // Throws when data is null or has no creation date, so data is known to be non-null from
        // here on.
        Preconditions.checkNotNull(date);
        String format = simpleDateFormat.format(date);
        Preconditions.checkNotNullExpressionValue(format, "df.format(data?.paymentDate!!)");
        HashMap hashMap = new HashMap();
        String accountNumber = accountInfo == null ? null : accountInfo.getAccountNumber();
        Preconditions.checkNotNull(accountNumber);
        hashMap.put("accountnumber", accountNumber);
        ProfileStore profileStore = ProfileStore.INSTANCE;
        boolean hasProfile = ProfileStore.hasProfile();
        String str = "";
        // With a stored profile, each name field becomes an empty string when hasValue rejects it,
        // so a null userProfile still yields three empty entries.
        if (hasProfile) {
            hashMap.put("customerName", ViewUtilsKt.hasValue(userProfile == null ? null : userProfile.name) ? String.valueOf(userProfile == null ? null : userProfile.name) : "");
            hashMap.put("FirstName", ViewUtilsKt.hasValue(userProfile == null ? null : userProfile.firstName) ? String.valueOf(userProfile == null ? null : userProfile.firstName) : "");
            hashMap.put("LastName", ViewUtilsKt.hasValue(userProfile == null ? null : userProfile.lastName) ? String.valueOf(userProfile == null ? null : userProfile.lastName) : "");
        } else {
            // Without a stored profile, postData and these three fields must all be non-null, or
            // the checks throw.
            String nickname = postData == null ? null : postData.nickname;
            Preconditions.checkNotNull(nickname);
            hashMap.put("customerName", nickname);
            String firstName = postData == null ? null : postData.billingAddress1;
            Preconditions.checkNotNull(firstName);
            hashMap.put("FirstName", firstName);
            String lastName = postData == null ? null : postData.billingAddress2;
            Preconditions.checkNotNull(lastName);
            hashMap.put("LastName", lastName);
        }
        // String.valueOf turns a null field, or a null postData, into the text "null", not an
        // empty string.
        hashMap.put("addressLine1", String.valueOf(postData == null ? null : postData.billingCity));
        hashMap.put("City", String.valueOf(postData == null ? null : postData.billingState));
        hashMap.put("State", String.valueOf(postData == null ? null : postData.billingCountry));
        hashMap.put("Zip", String.valueOf(postData == null ? null : postData.billingPhone));
        hashMap.put("countryCode", ViewUtilsKt.trimToEmpty(String.valueOf(postData == null ? null : postData.billingEmail)));
        // Safe to dereference data here because the date check above would already have thrown.
        hashMap.put("IsDuplicateAlertSkipped", data.attempts);
        hashMap.put("Email", ViewUtilsKt.trimToEmpty(userProfile == null ? null : userProfile.getEmail()));
        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        hashMap.put("LanguageCode", appHelper.getLanguageCode());
        String str2 = data.comment;
        Preconditions.checkNotNull(str2);
        hashMap.put("BillingId", str2);
        // The session login flag picks the value: "0" when logged in, "1" otherwise.
        if (SessionManager.getBoolean("com.pelnelio.scm.isLogin")) {
            hashMap.put("IsPreLogin", "0");
        } else {
            hashMap.put("IsPreLogin", "1");
        }
        hashMap.put("ScheduledPaymentDate", format);
        String str3 = postData == null ? null : postData.cardType;
        Preconditions.checkNotNull(str3);
        hashMap.put("UserProfileId", str3);
        // The amount is narrowed from double to float, which keeps only about seven significant
        // digits.
        hashMap.put("Amount", Float.valueOf((float) paymentAmount));
        // The account type is read through the app helper's current account and is empty when
        // there is no account or no customer type.
        AccountInfo newCurrentAccount = appHelper.getCurrentAccount();
        if (newCurrentAccount != null) {
            String accountType = newCurrentAccount.getCustomerType();
            if (accountType != null) {
                str = accountType;
            }
        }
        hashMap.put("AccounType", str);
        hashMap.put("UserID", ViewUtilsKt.trimToEmpty(userProfile == null ? null : userProfile.getUserId()));
        // accountInfo is non-null here because the account-number check above requires it, and
        // both keys receive the same utility account number.
        hashMap.put("serviceAccountNumber", accountInfo == null ? null : accountInfo.getUtilityAccountNumber());
        hashMap.put("UtilityAccountNumber", accountInfo == null ? null : accountInfo.getUtilityAccountNumber());
        UserAccount storedProfile = ProfileStore.getUserProfile();
        if (storedProfile != null) {
            bpNumber = storedProfile.getBpNumber();
        }
        // Requires a stored profile that carries a bp number.
        Preconditions.checkNotNull(bpNumber);
        hashMap.put("bpnumber", bpNumber);
        // postData is dereferenced directly from here on, so a null postData throws
        // NullPointerException at this point.
        hashMap.put("ChannelType", postData.platform);
        hashMap.put("AccountUtilityID", "1");
        hashMap.put("isAutoPay", "false");
        ContactDetails contactDetails = data.account;
        Preconditions.checkNotNull(contactDetails);
        hashMap.put("convenienceFee", contactDetails.number);
        // Hands the map to the billing client together with the donation and the payment amount
        // before the remaining entries are added.
        billingApi.putDonationAmount(data.donation, hashMap, paymentAmount);
        hashMap.put("IsSameDayEntryCheck", 1);
        hashMap.put("IP", CommonHelper.AppHelper.getIpAddress$default(appHelper, false, 1));
        // A CARD method sends customerRefNum with type "1"; any other method sends CustomerRefNum
        // with type "2". The casing of the key differs between the two branches and is sent as
        // written.
        if (Preconditions.areEqual(postData.paymentType, "CARD")) {
            hashMap.put("customerRefNum", postData.brand);
            hashMap.put("PaymentMethodType", "1");
        } else {
            hashMap.put("CustomerRefNum", postData.brand);
            hashMap.put("PaymentMethodType", "2");
        }
        ApiClient.post$default((ApiClient)billingApi, "https://payments.gateway.example/PaymentAdapter/api/Payment/TokenizedPayment", "MAKE_PAYMENT", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * paymentAmount must be non-null. The account fields come from the current session account,
     * each defaulting to an empty string. A stored profile with a bp number is required, and data
     * must be non-null because its attempts field is read. The billing client adds the payment
     * fields, and the reply is routed as ONE_TIME_PAYMENT into oneTimePayment.
     */
    public final void requestOneTimePayment(DonationRequest data, UserAccount userProfile, PaymentMethod postData, String paymentAmount, BillingSession session, String courtesyAmount) {
        Preconditions.checkNotNullParameter(paymentAmount, "paymentAmount");
        BillingApiClient billingApi = getApiClient();
        Objects.requireNonNull(billingApi);
        HashMap hashMap = new HashMap();
        AccountInfo account = SessionManager.getCurrentAccount();
        String str = "";
        String accountNumber;
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("accountnumber", accountNumber);
        String bpNumber = null;
        hashMap.put("Email", ViewUtilsKt.trimToEmpty(userProfile == null ? null : userProfile.getEmail()));
        hashMap.put("LanguageCode",
                (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo account2 = SessionManager.getCurrentAccount();
        String accountType;
        if (account2 == null || (accountType = account2.getCustomerType()) == null) {
            accountType = "";
        }
        hashMap.put("AccounType", accountType);
        hashMap.put("UserID", ViewUtilsKt.trimToEmpty(userProfile == null ? null : userProfile.getUserId()));
        AccountInfo account3 = SessionManager.getCurrentAccount();
        String serviceAccountNumber;
        if (account3 == null || (serviceAccountNumber = account3.getUtilityAccountNumber()) == null) {
            serviceAccountNumber = "";
        }
        hashMap.put("serviceAccountNumber", serviceAccountNumber);
        AccountInfo account4 = SessionManager.getCurrentAccount();
        if (account4 != null) {
            String utilityAccountNumber = account4.getUtilityAccountNumber();
            if (utilityAccountNumber != null) {
                str = utilityAccountNumber;
            }
        }
        hashMap.put("UtilityAccountNumber", str);
        ProfileStore profileStore = ProfileStore.INSTANCE;
        UserAccount storedProfile = ProfileStore.getUserProfile();
        if (storedProfile != null) {
            bpNumber = storedProfile.getBpNumber();
        }
        Preconditions.checkNotNull(bpNumber);
        // The key here is bpNumber, while requestPaymentExtensionMake uses bpnumber.
        hashMap.put("bpNumber", bpNumber);
        hashMap.put("IsDuplicateAlertSkipped", data.attempts);
        // Lets the billing client add the method, amount and request details to the same map, so
        // it must run before the post below.
        billingApi.fillPaymentParams(hashMap, postData, paymentAmount, data);
        // a non-empty value routes the payment to the card endpoint, an empty one to the bank endpoint
        boolean isEmpty = postData.bankAddress.length() == 0;
        if (!isEmpty) {
            ApiClient.post$default((ApiClient)billingApi, "https://payments.gateway.example/PaymentAdapter/api/Payment/Card", "ONE_TIME_PAYMENT", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
        } else {
            ApiClient.post$default((ApiClient)billingApi, "https://payments.gateway.example/PaymentAdapter/api/Payment/Bank", "ONE_TIME_PAYMENT", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
        }
    }

    /**
     * The clients are not built here; the first request creates them through the lazy fields.
     */
    public BillingPaymentViewModel() {
        super();
    }

}
