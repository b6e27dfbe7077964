/*
 * Holds a user account record of strings plus an int cashOnly flag. UserAccountCreator.fromJson
 * builds it from a JSON object, writeToParcel flattens it into a Parcel, and createFromParcel
 * rebuilds it by reading back in the same order. writeToParcel and createFromParcel must list the
 * same 33 strings and one int in one sequence for a round trip to keep each value in its field.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.common.ViewUtilsKt;
import app.observers.JsonUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import checks.Preconditions;

public final class UserAccount implements Parcelable {
   @NotNull
   public String accountNumber = "";
   @NotNull
   public String address = "";
   @NotNull
   public String addressId = "";
   @NotNull
   public String bpNumber = "";
   @NotNull
   public String cityId = "";
   @NotNull
   public String cityName = "";
   /**
    * Stored as 1 or 0 by fromJson and carried through the Parcel with writeInt and readInt.
    */
   public int cashOnly;
   /**
    * Android looks up this public static CREATOR to rebuild instances from a Parcel; the
    * constructor ignores the null argument.
    */
   @NotNull
   public static final UserAccountCreator CREATOR = new UserAccount.UserAccountCreator(null);
   @NotNull
   public String userId = "";
   @NotNull
   public String name = "";
   @NotNull
   public String customerType = "";
   @NotNull
   public String customerTypeDesc = "";
   @NotNull
   public String homeInfoStatus = "";
   @NotNull
   public String languageCode = "";
   @NotNull
   public String userFont = "";
   @NotNull
   public String dashboardOption = "";
   @NotNull
   public String loginToken = "";
   @NotNull
   public String zipCode = "";
   @NotNull
   public String stateName = "";
   @NotNull
   public String email = "";
   @NotNull
   public String mobilePhone = "";
   @NotNull
   public String homePhone = "";
   @NotNull
   public String firstName = "";
   @NotNull
   public String lastName = "";
   @NotNull
   public String totalAmountDue = "";
   @NotNull
   public String dueDate = "";
   @NotNull
   public String paymentMode = "";
   @NotNull
   public String overDueStatus = "";
   @NotNull
   public String overDueStatusMessage = "";
   @NotNull
   public String remainingBalance = "";
   @NotNull
   public String portalAccessType = "";
   @NotNull
   public String status = "";
   @NotNull
   public String message = "";
   @NotNull
   public String extraInfo = "";
   @NotNull
   public String tokenValue = "";

   /**
    * fromJson passes the trimToEmpty result here; the value goes through checkParameter before it
    * replaces the field.
    */
   public final void setEmail(@NotNull String email) {
      Preconditions.checkParameter(email, "<set-?>");
      this.email = email;
   }

   public final void setMobilePhone(@NotNull String mobilePhone) {
      Preconditions.checkParameter(mobilePhone, "<set-?>");
      this.mobilePhone = mobilePhone;
   }

   /**
    * Returns 0: the written data holds only strings and an int, with no file descriptors.
    */
   @Override
   public int describeContents() {
      return 0;
   }

   // The write order must match UserAccountCreator.createFromParcel.
   @Override
   public void writeToParcel(@NotNull Parcel parcel, int flags) {
      Preconditions.checkParameter(parcel, "parcel");
      // Writes 33 strings, then cashOnly. Adding a field means inserting its write and its read at
      // the same position here and in createFromParcel, or every later read picks up a neighbour's
      // value.
      parcel.writeString(this.userId);
      parcel.writeString(this.name);
      parcel.writeString(this.addressId);
      parcel.writeString(this.address);
      parcel.writeString(this.accountNumber);
      parcel.writeString(this.tokenValue);
      parcel.writeString(this.customerType);
      parcel.writeString(this.customerTypeDesc);
      parcel.writeString(this.homeInfoStatus);
      parcel.writeString(this.languageCode);
      parcel.writeString(this.userFont);
      parcel.writeString(this.dashboardOption);
      parcel.writeString(this.loginToken);
      parcel.writeString(this.cityId);
      parcel.writeString(this.zipCode);
      parcel.writeString(this.cityName);
      parcel.writeString(this.stateName);
      parcel.writeString(this.email);
      parcel.writeString(this.mobilePhone);
      parcel.writeString(this.homePhone);
      parcel.writeString(this.firstName);
      parcel.writeString(this.lastName);
      parcel.writeString(this.totalAmountDue);
      parcel.writeString(this.dueDate);
      parcel.writeString(this.paymentMode);
      parcel.writeString(this.overDueStatus);
      parcel.writeString(this.overDueStatusMessage);
      parcel.writeString(this.remainingBalance);
      parcel.writeString(this.portalAccessType);
      parcel.writeString(this.status);
      parcel.writeString(this.message);
      parcel.writeString(this.extraInfo);
      parcel.writeString(this.bpNumber);
      parcel.writeInt(this.cashOnly);
   }

   /**
    * Parcel creator that also hosts the JSON factory fromJson.
    */
   public static final class UserAccountCreator implements Parcelable.Creator {
      public UserAccountCreator(DefaultConstructorMarker marker) {
      }

      @NotNull
      @Override
      public Object createFromParcel(@NotNull Parcel parcel) {
         Preconditions.checkParameter(parcel, "parcel");
         UserAccount account = new UserAccount();
         // String.valueOf turns a null readString result into the text "null", so no field comes
         // back null; these reads follow writeToParcel's order exactly.
         account.userId = String.valueOf(parcel.readString());
         account.name = String.valueOf(parcel.readString());
         account.addressId = String.valueOf(parcel.readString());
         account.address = String.valueOf(parcel.readString());
         account.accountNumber = String.valueOf(parcel.readString());
         account.tokenValue = String.valueOf(parcel.readString());
         account.customerType = String.valueOf(parcel.readString());
         account.customerTypeDesc = String.valueOf(parcel.readString());
         account.homeInfoStatus = String.valueOf(parcel.readString());
         account.languageCode = String.valueOf(parcel.readString());
         account.userFont = String.valueOf(parcel.readString());
         account.dashboardOption = String.valueOf(parcel.readString());
         account.loginToken = String.valueOf(parcel.readString());
         account.cityId = String.valueOf(parcel.readString());
         account.zipCode = String.valueOf(parcel.readString());
         account.cityName = String.valueOf(parcel.readString());
         account.stateName = String.valueOf(parcel.readString());
         account.email = String.valueOf(parcel.readString());
         account.mobilePhone = String.valueOf(parcel.readString());
         account.homePhone = String.valueOf(parcel.readString());
         account.firstName = String.valueOf(parcel.readString());
         account.lastName = String.valueOf(parcel.readString());
         account.totalAmountDue = String.valueOf(parcel.readString());
         account.dueDate = String.valueOf(parcel.readString());
         account.paymentMode = String.valueOf(parcel.readString());
         account.overDueStatus = String.valueOf(parcel.readString());
         account.overDueStatusMessage = String.valueOf(parcel.readString());
         account.remainingBalance = String.valueOf(parcel.readString());
         account.portalAccessType = String.valueOf(parcel.readString());
         account.status = String.valueOf(parcel.readString());
         account.message = String.valueOf(parcel.readString());
         account.extraInfo = String.valueOf(parcel.readString());
         account.bpNumber = String.valueOf(parcel.readString());
         // cashOnly is read last, matching its writeInt after bpNumber.
         account.cashOnly = parcel.readInt();
         return account;
      }

      /**
       * Builds an account from a JSON object, called through the shared instance, e.g.
       * UserAccount.CREATOR.fromJson(json). Keys are matched with their exact case, such as
       * "STATUS" and "EmailID".
       */
      @NotNull
      public final UserAccount fromJson(@NotNull JSONObject json) {
         UserAccount account = new UserAccount();
         account.userId = JsonUtils.optString(json, "UserID", "<set-?>");
         account.name = JsonUtils.optString(json, "Name", "<set-?>");
         account.addressId = JsonUtils.optString(json, "AddressId", "<set-?>");
         account.address = JsonUtils.optString(json, "Address", "<set-?>");
         account.accountNumber = JsonUtils.optString(json, "AccountNumber", "<set-?>");
         account.tokenValue = JsonUtils.optString(json, "TokenValue", "<set-?>");
         account.customerType = JsonUtils.optString(json, "CustomerType", "<set-?>");
         account.customerTypeDesc = JsonUtils.optString(json, "CustomerTypeDesc", "<set-?>");
         account.homeInfoStatus = JsonUtils.optString(json, "HomeInfoStatus", "<set-?>");
         account.languageCode = JsonUtils.optString(json, "LanguageCode", "<set-?>");
         account.userFont = JsonUtils.optString(json, "UserFont", "<set-?>");
         account.dashboardOption = JsonUtils.optString(json, "DashboardOption", "<set-?>");
         account.loginToken = JsonUtils.optString(json, "LoginToken", "<set-?>");
         account.cityId = JsonUtils.optString(json, "CityId", "<set-?>");
         account.zipCode = JsonUtils.optString(json, "ZipCode", "<set-?>");
         account.cityName = JsonUtils.optString(json, "CityName", "<set-?>");
         account.stateName = JsonUtils.optString(json, "StateName", "<set-?>");
         // Email and mobile phone go through the setters, which run checkParameter on the trimmed
         // value; home phone gets the same check inline.
         account.setEmail(ViewUtilsKt.trimToEmpty(json.optString("EmailID")));
         account.setMobilePhone(ViewUtilsKt.trimToEmpty(json.optString("MobilePhone")));
         String homePhone = ViewUtilsKt.trimToEmpty(json.optString("HomePhone"));
         Preconditions.checkParameter(homePhone, "<set-?>");
         account.homePhone = homePhone;
         account.firstName = JsonUtils.optString(json, "FirstName", "<set-?>");
         account.lastName = JsonUtils.optString(json, "LastName", "<set-?>");
         account.totalAmountDue = JsonUtils.optString(json, "TotalAmountDue", "<set-?>");
         account.dueDate = JsonUtils.optString(json, "DueDate", "<set-?>");
         account.paymentMode = JsonUtils.optString(json, "PaymentMode", "<set-?>");
         account.overDueStatus = JsonUtils.optString(json, "OverDueStatus", "<set-?>");
         account.overDueStatusMessage = JsonUtils.optString(json, "OverDueStatusMessage", "<set-?>");
         account.remainingBalance = JsonUtils.optString(json, "RemainingBalance", "<set-?>");
         account.portalAccessType = JsonUtils.optString(json, "PortalAccessType", "<set-?>");
         account.status = JsonUtils.optString(json, "STATUS", "<set-?>");
         account.message = JsonUtils.optString(json, "Message", "<set-?>");
         account.bpNumber = JsonUtils.optString(json, "BPNumber", "<set-?>");
         // optBoolean yields false for a missing key, so cashOnly becomes 0 unless IsCashOnly is
         // true or the string "true".
         if (json.optBoolean("IsCashOnly")) {
            account.cashOnly = 1;
         } else {
            account.cashOnly = 0;
         }

         return account;
      }

      @NotNull
      @Override
      public Object[] newArray(int size) {
         return new UserAccount[size];
      }
   }
}
