/*
 * Models a saved card or bank payment method, mostly as string fields. Defaults make a fresh
 * instance a CARD with billing country CA and platform ANDROID. Setters fill it in, and small
 * helpers answer whether it is debit, whether the selected alias matches a name, and whether it
 * has expired. writeToParcel and PaymentMethodCreator.createFromParcel flatten and rebuild it
 * through a Parcel in one fixed field order. The creator also builds display strings that mask
 * card and account numbers down to their last four characters.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;

import app.common.DateUtils;
import app.common.ViewUtilsKt;

import checks.Preconditions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import text.StringUtils;

public final class PaymentMethod implements Parcelable {
   public String token = "";
   public String alias = "";
   public String brand = "";
   public String issuer = "";
   /**
    * isDebit compares this string with 2 exactly, so a value such as 02 or one with spaces is not
    * treated as debit.
    */
   public String typeCode = "";
   public String addressId = "";
   public String label = "";
   public String cardNumber = "";
   public String nickname = "";
   public String cardType = "";
   /**
    * Decides how the method is shown: the creator checks for BANK or CARD, and any other value
    * displays as NA.
    */
   public String paymentType = "CARD";
   public String securityCode = "";
   public String customerName = "";
   public String bankHolderName = "";
   public String accountNumber = "";
   public String phone = "";
   public String zipCode = "";
   public String state = "";
   /** The type ("CARD") of the customer's default method, set when this one is the default. */
   public String defaultPaymentType = "";
   /**
    * verified and platform are never written to a Parcel, so a restored copy always has the
    * constructor values false and ANDROID, whatever the original held.
    */
   public Boolean verified;
   public String cardHolderName;
   public String expiryDate;
   public String selectedAlias;
   public String bankAddress;
   public String bankCity;
   public String bankState;
   /**
    * isPrimary and isDefaultBilling are parcelled as the strings true and false; on reading, only
    * the exact text true restores true.
    */
   public boolean isPrimary;
   public String secondaryPhone;
   public String billingAddress1;
   public String billingAddress2;
   public String billingCity;
   public String billingState;
   public String billingCountry;
   public String billingZip;
   public String billingPhone;
   public String billingEmail;
   public boolean isDefaultBilling;
   public String createdDate;
   public String updatedDate;
   public String notes;
   public String platform;
   /** The card's expiry parts as the expiry picker stores them. */
   public String expiryMonth = "";
   public String expiryYear = "";
   public static final PaymentMethod.PaymentMethodCreator CREATOR = new PaymentMethod.PaymentMethodCreator(null);

   /**
    * Gives starting values to the fields not set at their declaration, so no String field of a new
    * instance is null.
    */
   public PaymentMethod() {
      this.verified = Boolean.valueOf(false);
      this.cardHolderName = "";
      this.expiryDate = "";
      this.selectedAlias = "";
      this.bankAddress = "";
      this.bankCity = "";
      this.bankState = "";
      this.secondaryPhone = "";
      this.billingAddress1 = "";
      this.billingAddress2 = "";
      this.billingCity = "";
      this.billingState = "";
      this.billingCountry = "CA";
      this.billingZip = "";
      this.billingPhone = "";
      this.billingEmail = "";
      this.createdDate = "";
      this.updatedDate = "";
      this.notes = "";
      this.platform = "ANDROID";
   }

   public final void setAddressId(String addressId) {
      Preconditions.checkNotNullParameter(addressId, "<set-?>");
      this.addressId = addressId;
   }

   public final void setNickname(String nickname) {
      // Unlike setAddressId, this setter has no null check and stores whatever it is given; the
      // same holds for the other setters without a Preconditions call.
      this.nickname = nickname;
   }

   public final void setPaymentType(String paymentType) {
      this.paymentType = paymentType;
   }

   public final void setSecurityCode(String securityCode) {
      Preconditions.checkNotNullParameter(securityCode, "<set-?>");
      this.securityCode = securityCode;
   }

   public final void setBankHolderName(String bankHolderName) {
      this.bankHolderName = bankHolderName;
   }

   public final void setAccountNumber(String accountNumber) {
      this.accountNumber = accountNumber;
   }

   public final void setPhone(String phone) {
      this.phone = phone;
   }

   public final void setExpiryDate(String expiryDate) {
      Preconditions.checkNotNullParameter(expiryDate, "<set-?>");
      this.expiryDate = expiryDate;
   }

   public final void setBankCity(String bankCity) {
      this.bankCity = bankCity;
   }

   public final void setBankState(String bankState) {
      this.bankState = bankState;
   }

   public final void setSecondaryPhone(String secondaryPhone) {
      Preconditions.checkNotNullParameter(secondaryPhone, "<set-?>");
      this.secondaryPhone = secondaryPhone;
   }

   public final void setBillingAddress1(String billingAddress1) {
      Preconditions.checkNotNullParameter(billingAddress1, "<set-?>");
      this.billingAddress1 = billingAddress1;
   }

   public final void setBillingAddress2(String billingAddress2) {
      Preconditions.checkNotNullParameter(billingAddress2, "<set-?>");
      this.billingAddress2 = billingAddress2;
   }

   public final void setBillingCity(String billingCity) {
      Preconditions.checkNotNullParameter(billingCity, "<set-?>");
      this.billingCity = billingCity;
   }

   public final void setBillingState(String billingState) {
      Preconditions.checkNotNullParameter(billingState, "<set-?>");
      this.billingState = billingState;
   }

   public final void setBillingCountry(String billingCountry) {
      Preconditions.checkNotNullParameter(billingCountry, "<set-?>");
      this.billingCountry = billingCountry;
   }

   public final void setBillingPhone(String billingPhone) {
      Preconditions.checkNotNullParameter(billingPhone, "<set-?>");
      this.billingPhone = billingPhone;
   }

   public final String getLabelWithNumber() {
      // Passes the label, the text -( and the full cardNumber to AppUtils.appendAndBuild, together
      // with the closing ')' character.
      return AppUtils.appendAndBuild(new StringBuilder().append(this.label).append("-("), this.cardNumber, ')');
   }

   public final boolean isDebit() {
      return this.typeCode.equals("2");
   }

   // true when the selected alias occurs, ignoring case, in the card holder or customer name
   public final boolean matchesSelectedName() {
      // Returns false before any name is searched when ViewUtilsKt.hasValue rejects selectedAlias.
      return ViewUtilsKt.hasValue(this.selectedAlias)
            && (StringUtils.contains(this.cardHolderName, this.selectedAlias, true)
            || StringUtils.contains(this.customerName, this.selectedAlias, true));
   }

   /**
    * Treats expiryDate as MM/yy and returns true only when that month lies before the current
    * month; the current month itself still counts as valid.
    */
   public final boolean isExpired() {
      DateUtils dateUtils = DateUtils.INSTANCE;
      String expiryDate = this.expiryDate;
      Preconditions.checkNotNullParameter(expiryDate, "expiryDate");
      Calendar target = Calendar.getInstance();
      boolean expired = false;

      try {
         SimpleDateFormat sdf = new SimpleDateFormat("MM/yy", Locale.getDefault());
         // The text must begin with a month, a slash and a two-digit year. The default empty
         // expiryDate or any other unparsable text throws, and the catch reports the method as not
         // expired.
         Date parsed = sdf.parse(expiryDate);
         // A null parse result falls back to the current moment, which is never before itself, so
         // the method then reads as not expired.
         target.setTime(parsed == null ? new Date() : parsed);
      } catch (Exception e) {
         return expired;
      }

      // Calendar.MONTH counts from 0 on both sides, so the comparison stays consistent. Example:
      // an expiry of 05 in the current year gives month 4; if now is the sixth month, 4 < 5 and
      // the method is expired, while in the fifth month 4 < 4 fails and it is not.
      int month = target.get(Calendar.MONTH);
      int year = target.get(Calendar.YEAR);
      Calendar now = Calendar.getInstance();
      if (year < now.get(Calendar.YEAR) || year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH)) {
         expired = true;
      }
      return expired;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      Preconditions.checkNotNullParameter(parcel, "parcel");
      parcel.writeString(this.token);
      parcel.writeString(this.alias);
      parcel.writeString(this.brand);
      parcel.writeString(this.issuer);
      parcel.writeString(this.typeCode);
      parcel.writeString(this.addressId);
      parcel.writeString(this.label);
      parcel.writeString(this.cardNumber);
      parcel.writeString(this.nickname);
      parcel.writeString(this.cardType);
      parcel.writeString(this.paymentType);
      parcel.writeString(this.securityCode);
      parcel.writeString(this.customerName);
      parcel.writeString(this.bankHolderName);
      parcel.writeString(this.accountNumber);
      parcel.writeString(this.phone);
      parcel.writeString(this.zipCode);
      parcel.writeString(this.state);
      parcel.writeString(this.cardHolderName);
      parcel.writeString(this.expiryDate);
      parcel.writeString(this.selectedAlias);
      parcel.writeString(this.bankAddress);
      parcel.writeString(this.bankCity);
      parcel.writeString(this.bankState);
      parcel.writeString(this.isPrimary ? "true" : "false");
      parcel.writeString(this.secondaryPhone);
      parcel.writeString(this.billingAddress1);
      parcel.writeString(this.billingAddress2);
      parcel.writeString(this.billingCity);
      parcel.writeString(this.billingState);
      parcel.writeString(this.billingCountry);
      parcel.writeString(this.billingZip);
      parcel.writeString(this.billingPhone);
      parcel.writeString(this.billingEmail);
      parcel.writeString(this.isDefaultBilling ? "true" : "false");
      parcel.writeString(this.createdDate);
      parcel.writeString(this.updatedDate);
      parcel.writeString(this.notes);
      parcel.writeString(this.expiryMonth);
      parcel.writeString(this.expiryYear);
      parcel.writeString(this.defaultPaymentType);
   }

   public static final class PaymentMethodCreator implements Parcelable.Creator {
      public PaymentMethodCreator(DefaultConstructorMarker marker) {
      }

      /**
       * BANK gives the bank holder name, a space and the masked number; CARD gives only the masked
       * number; any other type gives NA.
       */
      public final String getDisplayName(PaymentMethod method) {
         String paymentType = method.paymentType;
         return Preconditions.areEqual(paymentType, "BANK") ? method.bankHolderName + " " + getMaskedNumber(method)
               : Preconditions.areEqual(paymentType, "CARD") ? getMaskedNumber(method) : "NA";
      }

      // shows only the last four digits of the account or card number
      public final String getMaskedNumber(PaymentMethod method) {
         String paymentType = method.paymentType;
         String masked;
         if (Preconditions.areEqual(paymentType, "BANK")) {
            StringBuilder builder = AutoPayUtils.newBuilder("********");
            String lastDigits;
            // Numbers shorter than four characters are kept whole rather than cut, so 12 stays 12
            // while 123456789 keeps 6789. This also keeps substring from receiving a negative
            // start index.
            if (method.accountNumber.length() >= 4) {
               String accountNumber = method.accountNumber;
               lastDigits = accountNumber.substring(accountNumber.length() - 4);
               Preconditions.checkNotNullExpressionValue(lastDigits, "this as java.lang.String).substring(startIndex)");
            } else {
               lastDigits = method.accountNumber;
            }
            masked = builder.append(lastDigits).toString();
         } else if (Preconditions.areEqual(paymentType, "CARD")) {
            StringBuilder builder = AutoPayUtils.newBuilder("**** **** **** ");
            String lastDigits;
            // Card numbers follow the same rule after the grouped card mask. Any spaces or dashes
            // stored inside cardNumber count as characters, so they can take up some of the four
            // shown places.
            if (method.cardNumber.length() >= 4) {
               String cardNumber = method.cardNumber;
               lastDigits = cardNumber.substring(cardNumber.length() - 4);
               Preconditions.checkNotNullExpressionValue(lastDigits, "this as java.lang.String).substring(startIndex)");
            } else {
               lastDigits = method.cardNumber;
            }
            masked = builder.append(lastDigits).toString();
         } else {
            masked = "NA";
         }
         return masked;
      }

      @Override
      public Object createFromParcel(Parcel parcel) {
         Preconditions.checkNotNullParameter(parcel, "parcel");
         PaymentMethod method = new PaymentMethod();
         String value = parcel.readString();
         method.token = value != null ? value : "";
         value = parcel.readString();
         method.alias = value != null ? value : "";
         value = parcel.readString();
         method.brand = value != null ? value : "";
         value = parcel.readString();
         method.issuer = value != null ? value : "";
         value = parcel.readString();
         method.typeCode = value != null ? value : "";
         value = parcel.readString();
         method.addressId = value != null ? value : "";
         value = parcel.readString();
         method.label = value != null ? value : "";
         value = parcel.readString();
         method.cardNumber = value != null ? value : "";
         value = parcel.readString();
         method.nickname = value != null ? value : "";
         value = parcel.readString();
         method.cardType = value != null ? value : "";
         value = parcel.readString();
         method.paymentType = value != null ? value : "";
         value = parcel.readString();
         method.securityCode = value != null ? value : "";
         value = parcel.readString();
         method.customerName = value != null ? value : "";
         value = parcel.readString();
         method.bankHolderName = value != null ? value : "";
         value = parcel.readString();
         method.accountNumber = value != null ? value : "";
         value = parcel.readString();
         method.phone = value != null ? value : "";
         value = parcel.readString();
         method.zipCode = value != null ? value : "";
         value = parcel.readString();
         method.state = value != null ? value : "";
         value = parcel.readString();
         method.cardHolderName = value != null ? value : "";
         value = parcel.readString();
         method.expiryDate = value != null ? value : "";
         value = parcel.readString();
         method.selectedAlias = value != null ? value : "";
         value = parcel.readString();
         method.bankAddress = value != null ? value : "";
         value = parcel.readString();
         method.bankCity = value != null ? value : "";
         value = parcel.readString();
         method.bankState = value != null ? value : "";
         value = parcel.readString();
         // Only the text true restores the flag; null or any other text leaves it false.
         method.isPrimary = value != null ? value.equals("true") : false;
         value = parcel.readString();
         method.secondaryPhone = value != null ? value : "";
         value = parcel.readString();
         method.billingAddress1 = value != null ? value : "";
         value = parcel.readString();
         method.billingAddress2 = value != null ? value : "";
         value = parcel.readString();
         method.billingCity = value != null ? value : "";
         value = parcel.readString();
         method.billingState = value != null ? value : "";
         value = parcel.readString();
         method.billingCountry = value != null ? value : "";
         value = parcel.readString();
         method.billingZip = value != null ? value : "";
         value = parcel.readString();
         method.billingPhone = value != null ? value : "";
         value = parcel.readString();
         method.billingEmail = value != null ? value : "";
         value = parcel.readString();
         method.isDefaultBilling = value != null ? value.equals("true") : false;
         value = parcel.readString();
         method.createdDate = value != null ? value : "";
         value = parcel.readString();
         method.updatedDate = value != null ? value : "";
         value = parcel.readString();
         method.notes = value != null ? value : "";
         value = parcel.readString();
         method.expiryMonth = value != null ? value : "";
         value = parcel.readString();
         method.expiryYear = value != null ? value : "";
         value = parcel.readString();
         method.defaultPaymentType = value != null ? value : "";
         return method;
      }

      @Override
      public Object[] newArray(int size) {
         return new PaymentMethod[size];
      }
   }
}
