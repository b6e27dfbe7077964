/*
 * Builds request parameter maps for billing endpoints and posts them through the inherited
 * ApiClient.post$default, passing the caller's request tag with each. Most requests read account
 * and user fields from SessionManager and UserSession at call time, so the values sent follow
 * whichever account is current when the method runs. fillPaymentParams and putDonationAmount
 * instead fill a map the caller owns, and fillPaymentParams calls putDonationAmount after the
 * amount fields are set. Responses go to the parser that createRepository takes from api$delegate.
 */
package app.billing2;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import app.account3.AccountInfo;
import ti.ApiCallback;
import app.common.CommonHelper;
import app.common.UserSession;
import app.common.ViewUtilsKt;
import app.auth.ApiClient;
import kk.DefaultCharsets;
import text.StringUtils;
import maintenance.UserAccount;
import app.account.model.ContactDetails;
import app.account.model.DonationAmountDetail;
import app.account.model.DonationRequest;
import app.payment.PaymentMethod;
import strings.StringResolver;
import app.response2.ResponseHandler;
import session.SessionManager;
import checks.Preconditions;
import common.value.Lazy;
import app.billing.ui.AppUtils;

public final class BillingApiClient extends ApiClient {
    /**
     * Wraps ApiLazyFactory, whose invoke builds a BillingApiResponseParser; createRepository reads
     * the parser from here.
     */
    public final Lazy api$delegate;

    public BillingApiClient(ApiCallback callback) {
        super(callback);
        this.api$delegate = StringResolver.lazyOf(ApiLazyFactory.INSTANCE);
    }

    /**
     * Casts the lazily supplied value to ResponseHandler, so the object ApiLazyFactory builds must
     * be one.
     */
    @Override
    public ResponseHandler createRepository() {
        return (ResponseHandler) this.api$delegate.getValue();
    }

    /**
     * Fills params in place for a payment of amount. amount must be a numeric string: it is parsed
     * as a float for Amount and again as a double for the donation, and a non-numeric value throws
     * before the map is complete. Each key takes the paymentMethod field read beside it, for
     * example City from billingState and Zip from billingPhone, so keep those pairs together when
     * editing.
     */
    public final void fillPaymentParams(HashMap<String, Object> params, PaymentMethod paymentMethod, String amount, DonationRequest donation) {
        String firstName = paymentMethod.billingAddress1;
        // fall back to the last name when no first name is set
        params.put("FirstName", firstName.length() == 0 ? paymentMethod.billingAddress2 : firstName);
        params.put("LastName", paymentMethod.billingAddress2);
        params.put("addressLine1", paymentMethod.billingCity);
        params.put("City", paymentMethod.billingState);
        params.put("State", paymentMethod.billingCountry);
        params.put("Zip", paymentMethod.billingPhone);
        params.put("countryCode", "US");
        params.put("BillingId", donation.comment);
        params.put("UtilityId", "1");
        // The two flags are always set as opposites: a logged-in session sends IsPreLogin 0 and
        // isLoggedIn true, otherwise 1 and false.
        if (SessionManager.getBoolean("com.pelnelio.scm.isLogin")) {
            params.put("IsPreLogin", "0");
            params.put("isLoggedIn", "true");
        } else {
            params.put("IsPreLogin", "1");
            params.put("isLoggedIn", "false");
        }
        // UserProfileId, customerName and convenienceFee go through Preconditions.checkNotNull
        // instead of falling back to an empty string, as the request builders below do.
        String userProfileId = paymentMethod.cardType;
        Preconditions.checkNotNull(userProfileId);
        params.put("UserProfileId", userProfileId);
        // Amount is stored as a Float, so "25.10" is sent as the float nearest 25.1.
        params.put("Amount", Float.parseFloat(amount));
        params.put("ChannelType", paymentMethod.platform);
        params.put("AccountUtilityID", "1");
        params.put("isAutoPay", "false");
        ContactDetails contactDetails = donation.account;
        Preconditions.checkNotNull(contactDetails);
        params.put("convenienceFee", contactDetails.number);
        // Runs after Amount is set and uses the same amount string, parsed as a double, to compute
        // the donation.
        putDonationAmount(donation.donation, params, Double.parseDouble(amount));
        params.put("IsSameDayEntryCheck", 1);
        params.put("IP", CommonHelper.AppHelper.getIpAddress$default(CommonHelper.helper, false, 1));
        // without a card CVV the payment is made from a bank account
        if (paymentMethod.bankAddress.length() == 0) {
            // Bank path: PaymentMethodType 2, with the customer name from zipCode and the routing
            // number from phone.
            String customerName = paymentMethod.zipCode;
            Preconditions.checkNotNull(customerName);
            params.put("customerName", customerName);
            params.put("BankAccountNum", paymentMethod.accountNumber);
            params.put("PaymentMethodType", "2");
            params.put("RoutingNumber", paymentMethod.phone);
            params.put("AchType", paymentMethod.secondaryPhone);
            params.put("BankName", paymentMethod.bankHolderName);
        } else {
            // Card path: PaymentMethodType 1, with the customer name from nickname and the CVV
            // from bankAddress, the same field that chose this branch.
            String customerName = paymentMethod.nickname;
            Preconditions.checkNotNull(customerName);
            params.put("customerName", customerName);
            params.put("ccAccountNum", paymentMethod.cardNumber);
            params.put("cardCVV", paymentMethod.bankAddress);
            params.put("PaymentMethodType", "1");
            // Expiry is year and month concatenated with no separator (yyyyMM), as the card form stores them.
            params.put("ccExp", paymentMethod.bankState + paymentMethod.bankCity);
        }
    }

    /**
     * Posts a recurring-payment lookup. Each account field comes from a fresh getCurrentAccount
     * call and becomes an empty string when there is no account or the field is null; BPNumber is
     * the exception and is checked instead.
     */
    public final void getAccountRecurringPayment(String requestTag) {
        Map map = AppUtils.newRequestMap(requestTag, "requestTag");
        map.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo account = SessionManager.getCurrentAccount();
        String utilityAccountNumber;
        if (account == null || (utilityAccountNumber = account.getUtilityAccountNumber()) == null) {
            utilityAccountNumber = "";
        }
        map.put("UtilityAccountNumber", utilityAccountNumber);
        AccountInfo account2 = SessionManager.getCurrentAccount();
        String accountNumber;
        if (account2 == null || (accountNumber = account2.getAccountNumber()) == null) {
            accountNumber = "";
        }
        map.put("AccountNumber", accountNumber);
        AccountInfo account3 = SessionManager.getCurrentAccount();
        String userId;
        if (account3 == null || (userId = account3.getUserId()) == null) {
            userId = "";
        }
        map.put("UserId", userId);
        UserAccount loginData = UserSession.getLoginData();
        String bpNumber = loginData != null ? loginData.getBpNumber() : null;
        Preconditions.checkNotNull(bpNumber);
        map.put("BPNumber", bpNumber);
        // PaymentToken is the Base64 of userName:sessionToken in UTF-8. Flag 2 is Base64.NO_WRAP,
        // so no line breaks end up in the value; for example user ann and token xyz encode
        // "ann:xyz". With no login data the user part is the text null, because StringBuilder
        // appends a null String that way.
        StringBuilder sb = new StringBuilder();
        UserAccount loginData2 = UserSession.getLoginData();
        sb.append(loginData2 != null ? loginData2.getUserName() : null);
        sb.append(':');
        sb.append(SessionManager.getSecurePreference("com.pelnelio.scm.SESSION_TOKEN", "", null, 4));
        byte[] bytes = sb.toString().getBytes(DefaultCharsets.UTF_8);
        String paymentToken = Base64.encodeToString(bytes, 2);
        map.put("PaymentToken", paymentToken);
        map.put("groupId", "0");
        ApiClient.post$default(this, "https://billing-api.example/API/Billing/GetAccountRecurringPayment", requestTag, map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Posts an invoice PDF request for invoiceNumber. The key Userid here is spelled differently
     * from UserID in getBill and UserId in getAccountRecurringPayment, and each key is sent
     * exactly as written.
     */
    public final void getInvoicePdf(String requestTag, String invoiceNumber) {
        HashMap map = new HashMap();
        map.put("InvoiceNumber", ViewUtilsKt.trimToEmpty(invoiceNumber));
        // Starts as null so that, when there is no login data, the check below sees null rather
        // than a default value.
        String businessPartner = null;
        map.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo account = SessionManager.getCurrentAccount();
        String utilityAccountNumber = "";
        String userId;
        if (account == null || (userId = account.getUserId()) == null) {
            userId = "";
        }
        map.put("Userid", userId);
        AccountInfo account2 = SessionManager.getCurrentAccount();
        String accountNumber;
        if (account2 == null || (accountNumber = account2.getAccountNumber()) == null) {
            accountNumber = "";
        }
        map.put("AccountNumber", accountNumber);
        AccountInfo account3 = SessionManager.getCurrentAccount();
        if (account3 != null) {
            String value = account3.getUtilityAccountNumber();
            if (value != null) {
                utilityAccountNumber = value;
            }
        }
        map.put("UtilityAccountNumber", utilityAccountNumber);
        UserAccount loginData = UserSession.getLoginData();
        if (loginData != null) {
            businessPartner = loginData.getBpNumber();
        }
        Preconditions.checkNotNull(businessPartner);
        map.put("BusinessPartner", businessPartner);
        ApiClient.post$default(this, "https://billing-api.example/API/Billing/GetInvoicePdf", requestTag, map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Posts a bill request for the current account with IsBillPDF fixed at 0; missing account
     * fields fall back to empty strings.
     */
    public final void getBill(String requestTag) {
        HashMap map = new HashMap();
        map.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo account = SessionManager.getCurrentAccount();
        String utilityAccountNumber = "";
        String userId;
        if (account == null || (userId = account.getUserId()) == null) {
            userId = "";
        }
        map.put("UserID", userId);
        AccountInfo account2 = SessionManager.getCurrentAccount();
        String accountNumber;
        if (account2 == null || (accountNumber = account2.getAccountNumber()) == null) {
            accountNumber = "";
        }
        map.put("AccountNumber", accountNumber);
        map.put("IsBillPDF", "0");
        AccountInfo account3 = SessionManager.getCurrentAccount();
        if (account3 != null) {
            String value = account3.getUtilityAccountNumber();
            if (value != null) {
                utilityAccountNumber = value;
            }
        }
        map.put("UtilityAccountNumber", utilityAccountNumber);
        ApiClient.post$default(this, "https://billing-api.example/API/Billing/GetBill", requestTag, map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Unlike the other requests, this sends only the caller's utilityAccountNumber and reads
     * nothing from the session.
     */
    public final void getInvoiceId(String requestTag, String utilityAccountNumber) {
        HashMap map = new HashMap();
        map.put("UtilityAccountNumber", utilityAccountNumber);
        ApiClient.post$default(this, "https://billing-api.example/API/Billing/GetInvoiceID", requestTag, map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Sets donationamount in params. For the round-up option the donation is the gap to the next
     * whole unit: amount 12.30 gives ceil 13.0 minus 12.30, about 0.70, while a whole amount such
     * as 12.00 gives 0. Otherwise the donation's own value is sent, or 0 when donation is null.
     */
    public final void putDonationAmount(DonationAmountDetail donation, HashMap<String, Object> params, double amount) {
        if (StringUtils.equals(donation != null ? donation.title : null, StringResolver.getString(com.sus.scm_cosd.R.string.ML_Donate_Lbl_DonateRoundUp), true)) {
            // round the amount up to the next whole unit and donate the difference
            params.put("donationamount", (float) (Math.ceil(amount) - amount));
        } else {
            params.put("donationamount", donation != null ? donation.value : 0.0F);
        }
    }

    /**
     * Posts a level plan enrolment in the caller's requestMode for the current account, with an
     * empty account number when none is set.
     */
    public final void enrollLevelPlan(String requestTag, String requestMode) {
        HashMap map = new HashMap();
        AccountInfo account = SessionManager.getCurrentAccount();
        String accountNumber;
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        map.put("AccountNumber", accountNumber);
        map.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("Mode", requestMode);
        ApiClient.post$default(this, "https://billing-api.example/API/Billing/EnrollLevelPlan", requestTag, map, null, null, false, false, 0, null, false, false, 2040, null);
    }
}
