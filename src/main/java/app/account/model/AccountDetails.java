/*
 * Turns an account JSON object into AccountDetails: populate copies top-level strings, then builds
 * a ServiceAddress, MailingAddress, BankDetails and CardDetails from four nested sections and
 * stores each on the instance. String fields start as empty strings, while the four section fields
 * and source start null and are filled only by populate. The four getters return those sections
 * and fail through Preconditions.throwUninitialized when one is still null, so callers must run
 * populate first. lastFour cuts a string down to its final four characters.
 */
package app.account.model;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.common.ViewUtilsKt;
import app.observers.JsonUtils;

import checks.Preconditions;

public class AccountDetails {
   /**
    * Top-level strings start empty, so they are non-null even before populate runs; populate
    * overwrites them with values from the JSON.
    */
   @NotNull
   public String accountNumber = "";
   @NotNull
   public String utilityType = "";
   @NotNull
   public String primaryEmail = "";
   @NotNull
   public String paymentMethod = "";
   @NotNull
   public String billDeliveryMethod = "";
   /**
    * Null until populate assigns them; read them through the getters below, which fail instead of
    * returning null.
    */
   public MailingAddress mailingAddress;
   public ServiceAddress serviceAddress;
   public BankDetails bankDetails;
   public CardDetails cardDetails;
   /**
    * The JSON given to populate, or the empty object used in place of null, so it is non-null once
    * populate has run.
    */
   public JSONObject source;

   /**
    * Returns the stored section or fails with the label "mailingAddressData"; populate assigns all
    * four sections on every run that completes, so these getters fail only before populate or
    * after a caller sets the field to null.
    */
   @NotNull
   public final MailingAddress getMailingAddress() {
      MailingAddress address = this.mailingAddress;
      if (address == null) {
         Preconditions.throwUninitialized("mailingAddressData");
         throw null;
      }

      return address;
   }

   @NotNull
   public final ServiceAddress getServiceAddress() {
      ServiceAddress address = this.serviceAddress;
      if (address == null) {
         Preconditions.throwUninitialized("serviceAddressData");
         throw null;
      }

      return address;
   }

   @NotNull
   public final BankDetails getBankDetails() {
      BankDetails details = this.bankDetails;
      if (details == null) {
         Preconditions.throwUninitialized("bankDetailsData");
         throw null;
      }

      return details;
   }

   @NotNull
   public final CardDetails getCardDetails() {
      CardDetails details = this.cardDetails;
      if (details == null) {
         Preconditions.throwUninitialized("cardDetailsData");
         throw null;
      }

      return details;
   }

   /**
    * Fills instance in place and returns nothing; a null instance throws NullPointerException at
    * the first field write. Each nested section is built as a fresh object and assigned to
    * instance only after all its fields are set, so a throw partway leaves earlier sections
    * replaced and later ones as they were.
    */
   public static final void populate(JSONObject strings, AccountDetails instance) {
      // A null argument is treated as an empty object, so every key then reads as missing and all
      // four sections are still built.
      if (strings == null) {
         strings = new JSONObject();
      }

      instance.source = strings;
      instance.accountNumber = JsonUtils.optString(strings, "accountNumberField", "<set-?>");
      instance.utilityType = JsonUtils.optString(strings, "utilityTypeField", "<set-?>");
      String value = ViewUtilsKt.trimToEmpty(strings.optString("meterIdentifierField"));
      Preconditions.checkParameter(value, "<set-?>");
      // primaryEmail is read raw with optString, passed through trimToEmpty and checkParameter,
      // and only then stored.
      value = ViewUtilsKt.trimToEmpty(strings.optString("primaryEmailField"));
      Preconditions.checkParameter(value, "<set-?>");
      instance.primaryEmail = value;
      instance.paymentMethod = JsonUtils.optString(strings, "paymentMethodField", "<set-?>");
      instance.billDeliveryMethod = JsonUtils.optString(strings, "billDeliveryMethodField", "<set-?>");
      // optJSONObject returns null for a missing or non-object key; the empty-object fallback
      // means a ServiceAddress is still created, its fields read from no data.
      JSONObject section = strings.optJSONObject("serviceAddressField");
      if (section == null) {
         section = new JSONObject();
      }

      ServiceAddress serviceAddress = new ServiceAddress();
      serviceAddress.addressLine1 = JsonUtils.optString(section, "addressLine1Field", "<set-?>");
      value = ViewUtilsKt.trimToEmpty(section.optString("addressLine2Field"));
      Preconditions.checkParameter(value, "<set-?>");
      value = ViewUtilsKt.trimToEmpty(section.optString("addressLine3Field"));
      Preconditions.checkParameter(value, "<set-?>");
      value = ViewUtilsKt.trimToEmpty(section.optString("suburbField"));
      Preconditions.checkParameter(value, "<set-?>");
      serviceAddress.suburb = value;
      serviceAddress.state = JsonUtils.optString(section, "stateField", "<set-?>");
      serviceAddress.postCode = JsonUtils.optString(section, "postCodeField", "<set-?>");
      value = ViewUtilsKt.trimToEmpty(section.optString("PropertyChanged"));
      Preconditions.checkParameter(value, "<set-?>");
      instance.serviceAddress = serviceAddress;
      // The mailing address uses the same inner key names as the service address, read from its
      // own section.
      section = strings.optJSONObject("mailingAddressField");
      if (section == null) {
         section = new JSONObject();
      }

      MailingAddress mailingAddress = new MailingAddress();
      mailingAddress.addressLine1 = JsonUtils.optString(section, "addressLine1Field", "<set-?>");
      value = ViewUtilsKt.trimToEmpty(section.optString("addressLine2Field"));
      Preconditions.checkParameter(value, "<set-?>");
      value = ViewUtilsKt.trimToEmpty(section.optString("addressLine3Field"));
      Preconditions.checkParameter(value, "<set-?>");
      value = ViewUtilsKt.trimToEmpty(section.optString("suburbField"));
      Preconditions.checkParameter(value, "<set-?>");
      mailingAddress.suburb = value;
      mailingAddress.state = JsonUtils.optString(section, "stateField", "<set-?>");
      mailingAddress.postCode = JsonUtils.optString(section, "postCodeField", "<set-?>");
      value = ViewUtilsKt.trimToEmpty(section.optString("PropertyChanged"));
      Preconditions.checkParameter(value, "<set-?>");
      instance.mailingAddress = mailingAddress;
      // Bank keys are matched literally, including "bank_NameField" and "accountHoldersNameField",
      // so they must equal the payload's spelling exactly.
      section = strings.optJSONObject("bankDetailsField");
      if (section == null) {
         section = new JSONObject();
      }

      BankDetails bankDetails = new BankDetails();
      bankDetails.bankName = JsonUtils.optString(section, "bank_NameField", "<set-?>");
      bankDetails.branchNumber = JsonUtils.optString(section, "branchNumberField", "<set-?>");
      bankDetails.accountHolderName = JsonUtils.optString(section, "accountHoldersNameField", "<set-?>");
      bankDetails.bankAccountNumber = JsonUtils.optString(section, "bankAccountNumberField", "<set-?>");
      value = ViewUtilsKt.trimToEmpty(section.optString("PropertyChanged"));
      Preconditions.checkParameter(value, "<set-?>");
      instance.bankDetails = bankDetails;
      section = strings.optJSONObject("cardDetailsField");
      if (section == null) {
         section = new JSONObject();
      }

      CardDetails cardDetails = new CardDetails();
      cardDetails.cardType = JsonUtils.optString(section, "cardTypeField", "<set-?>");
      // The card holder key is matched exactly as written here; changing its spelling changes
      // which payload field is read.
      cardDetails.cardHolderName = JsonUtils.optString(section, "cardHodersNameField", "<set-?>");
      cardDetails.cardNumber = JsonUtils.optString(section, "cardNumberField", "<set-?>");
      cardDetails.expiryDate = JsonUtils.optString(section, "expiryDateField", "<set-?>");
      value = ViewUtilsKt.trimToEmpty(section.optString("PropertyChanged"));
      Preconditions.checkParameter(value, "<set-?>");
      instance.cardDetails = cardDetails;
   }

   /**
    * Returns the last four characters when the string is longer than four, otherwise the string
    * unchanged: "4111222233334444" gives "4444", "123" gives "123", and "" stays "". A null
    * argument fails on length().
    */
   @NotNull
   public final String lastFour(@NotNull String value) {
      if (value.length() > 4) {
         String tail = value.substring(value.length() - 4);
         Preconditions.checkValue(tail, "this as java.lang.String).substring(startIndex)");
         value = tail;
      }

      return value;
   }

   /**
    * Section types each hold plain strings that start empty; MailingAddress and ServiceAddress
    * share a shape but are distinct types.
    */
   public static final class BankDetails {
      @NotNull
      public String bankName = "";
      @NotNull
      public String branchNumber = "";
      @NotNull
      public String accountHolderName = "";
      @NotNull
      public String bankAccountNumber = "";
   }

   public static final class CardDetails {
      @NotNull
      public String cardType = "";
      @NotNull
      public String cardNumber = "";
      @NotNull
      public String cardHolderName = "";
      @NotNull
      public String expiryDate = "";
   }

   public static final class MailingAddress {
      @NotNull
      public String addressLine1 = "";
      @NotNull
      public String suburb = "";
      @NotNull
      public String state = "";
      @NotNull
      public String postCode = "";
   }

   public static final class ServiceAddress {
      @NotNull
      public String addressLine1 = "";
      @NotNull
      public String suburb = "";
      @NotNull
      public String state = "";
      @NotNull
      public String postCode = "";
   }
}
