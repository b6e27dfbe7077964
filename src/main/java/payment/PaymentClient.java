/*
 * API client for payments that builds request payloads and sends the profile lookup. Two builders
 * fill a caller-supplied map for a bank account or a card. They draw on a PaymentMethod, the
 * session's login data, the current account and app settings. The lookup builds its own map with
 * the user id and bp number and posts it. Responses go to the handler taken from the lazy holder,
 * which the nested factory feeds.
 */
package payment;

import java.util.HashMap;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.common.AppHelper;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import kotlin.jvm.functions.Function0;
import checks.Preconditions;
import kotlin.jvm.internal.Lambda;
import common.value.Lazy;
import app.payment.PaymentMethod;
import ti.ApiCallback;
import app.response2.ResponseHandler;
import strings.StringResolver;
import maintenance.UserAccount;

public final class PaymentClient extends ApiClient {
   public final Lazy databaseHolder = StringResolver.lazy(ParserFactory.INSTANCE);

   public PaymentClient(ApiCallback callback) {
      super(callback);
      Preconditions.checkNotNullParameter(callback, "callback");
   }

   @Override
   public ResponseHandler createRepository() {
      // The value is cast to ResponseHandler, so the holder must yield one; the factory below
      // supplies a PaymentResponseParser.
      return (ResponseHandler) this.databaseHolder.getValue();
   }

   /**
    * Writes into the caller's map in place; any keys already present under the same names are
    * overwritten.
    */
   public final void buildBankPayload(String userId, String serviceAcc, String accountNum, PaymentMethod paymentMethod, HashMap<String, Object> payload) {
      payload.put("BankName", paymentMethod.bankHolderName);
      payload.put("BankAccountNum", paymentMethod.accountNumber);
      payload.put("RoutingNumber", paymentMethod.phone);
      AppHelper.Companion appHelper = AppHelper.INSTANCE;
      payload.put("LanguageCode", appHelper.getLanguageCode());
      payload.put("UserID", userId);
      // The user id is stored under two key spellings, UserID and userid.
      payload.put("userid", userId);
      payload.put("serviceAccountNumber", serviceAcc);
      payload.put("UserProfileId", paymentMethod.cardType);
      SessionManager sessionManager = SessionManager.INSTANCE;
      UserAccount loginData = SessionManager.getLoginData();
      String bpNumber;
      if (loginData != null) {
         bpNumber = loginData.getBpNumber();
      } else {
         bpNumber = null;
      }

      // Throws when no one is logged in or the login has no bp number. The keys written above stay
      // in the map.
      Preconditions.checkNotNull(bpNumber);
      payload.put("bpnumber", bpNumber);
      payload.put("customerName", paymentMethod.zipCode);
      String firstName = paymentMethod.billingAddress1;
      // An empty first name falls back to the last name
      payload.put("firstname", firstName.length() == 0 ? paymentMethod.billingAddress2 : firstName);
      payload.put("Lastname", paymentMethod.billingAddress2);
      // Each key takes the neighbouring billing field: addressLine1 from billingCity, City from
      // billingState, State from billingCountry and zip from billingPhone.
      payload.put("addressLine1", paymentMethod.billingCity);
      // The account type starts as empty text and is replaced only when there is a current account
      // with a customer type description.
      String accountType = "";
      payload.put("addressLine2", "");
      payload.put("City", paymentMethod.billingState);
      payload.put("State", paymentMethod.billingCountry);
      payload.put("zip", paymentMethod.billingPhone);
      // The country code is fixed to US whatever the billing fields hold.
      payload.put("countryCode", "US");
      UserAccount emailAccount = SessionManager.getLoginData();
      // The login is looked up again for each field; with no login, null is handed to trimToEmpty.
      payload.put("Email", ViewUtilsKt.trimToEmpty(emailAccount != null ? emailAccount.getEmail() : null));
      UserAccount phoneAccount = SessionManager.getLoginData();
      payload.put("Phone", ViewUtilsKt.trimToEmpty(phoneAccount != null ? phoneAccount.getPhone() : null));
      payload.put("ChannelType", paymentMethod.platform);
      AccountInfo account = appHelper.getCurrentAccount();
      if (account != null) {
         String customTypeDesc = account.getCustomerTypeDesc();
         if (customTypeDesc != null) {
            accountType = customTypeDesc;
         }
      }

      payload.put("AccounType", accountType);
      payload.put("accountnumber", accountNum);
      payload.put("IP", AppHelper.Companion.getIpAddress$default(appHelper, false, 1));
      payload.put("AchType", paymentMethod.secondaryPhone);
   }

   /**
    * Same shape as the bank builder but with card fields and mostly lower-case keys. The bp number
    * comes from the payment method's notes rather than the session, so no login check happens
    * here.
    */
   public final void buildCardPayload(String userId, String serviceAcc, String accountNum, PaymentMethod paymentMethod, HashMap<String, Object> payload) {
      payload.put("userid", userId);
      payload.put("UserID", userId);
      payload.put("customerName", paymentMethod.nickname);
      payload.put("ccAccountNum", paymentMethod.cardNumber);
      // Expiry is two fields joined with no separator, year then month as the adapter stores it:
      // bankState "2027" and bankCity "03" give "202703".
      payload.put("ccExp", paymentMethod.bankState + paymentMethod.bankCity);
      payload.put("cardCVV", paymentMethod.bankAddress);
      AppHelper.Companion appHelper = AppHelper.INSTANCE;
      payload.put("LanguageCode", appHelper.getLanguageCode());
      payload.put("Accountnumber", accountNum);
      payload.put("serviceaccountnumber", serviceAcc);
      payload.put("bpnumber", paymentMethod.notes);
      String firstName = paymentMethod.billingAddress1;
      // An empty first name falls back to the last name
      payload.put("firstname", firstName.length() == 0 ? paymentMethod.billingAddress2 : firstName);
      payload.put("Lastname", paymentMethod.billingAddress2);
      payload.put("addressLine1", paymentMethod.billingCity);
      String accountType = "";
      payload.put("addressLine2", "");
      payload.put("City", paymentMethod.billingState);
      payload.put("State", paymentMethod.billingCountry);
      payload.put("zip", paymentMethod.billingPhone);
      payload.put("countryCode", "US");
      SessionManager sessionManager = SessionManager.INSTANCE;
      UserAccount emailAccount = SessionManager.getLoginData();
      // The key here is lower-case email, unlike Email in the bank payload.
      payload.put("email", ViewUtilsKt.trimToEmpty(emailAccount != null ? emailAccount.getEmail() : null));
      UserAccount phoneAccount = SessionManager.getLoginData();
      payload.put("Phone", ViewUtilsKt.trimToEmpty(phoneAccount != null ? phoneAccount.getPhone() : null));
      payload.put("channeltype", paymentMethod.platform);
      AccountInfo account = appHelper.getCurrentAccount();
      if (account != null) {
         String customTypeDesc = account.getCustomerTypeDesc();
         if (customTypeDesc != null) {
            accountType = customTypeDesc;
         }
      }

      payload.put("AccounType", accountType);
      payload.put("IP", AppHelper.Companion.getIpAddress$default(appHelper, false, 1));
   }

   /**
    * Builds a new map holding just the user id and bp number and posts it under the given tag.
    */
   public final void fetchProfiles(String tag, String userId, String accountNum, String source) {
      HashMap<String, Object> payload = new HashMap<>();
      payload.put("userid", userId);
      SessionManager sessionManager = SessionManager.INSTANCE;
      UserAccount loginData = SessionManager.getLoginData();
      String bpNumber;
      if (loginData != null) {
         bpNumber = loginData.getBpNumber();
      } else {
         bpNumber = null;
      }

      // Throws when there is no login or no bp number, so nothing is sent.
      Preconditions.checkNotNull(bpNumber);
      payload.put("bpnumber", bpNumber);
      ApiClient.sendRequest$default(this, "https://payments.example/PaymentAdapter/api/Profile/GetAllProfile", tag, payload, false,
              false, 0, null, false, false, 504, null);
   }

   // Supplies the response parser for the lazy field above
   public static final class ParserFactory extends Lambda implements Function0 {
      public static final ParserFactory INSTANCE = new ParserFactory();

      @Override
      public Object invoke() {
         return new PaymentResponseParser();
      }

      public ParserFactory() {
         // 0 is the lambda arity, matching Function0.
         super(0);
      }
   }
}
