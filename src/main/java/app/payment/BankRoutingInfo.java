/*
 * Holds a bank routing record as eight strings, built either from a JSON object by fromJson or
 * restored from a Parcel. writeToParcel and createFromParcel walk the fields in the same fixed
 * order, from routingId to message. That shared order is what puts each value back in its own
 * field after a round trip, so adding a field means changing both methods at the same position.
 * Every field starts as an empty string.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.ViewUtilsKt;

import checks.Preconditions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

public final class BankRoutingInfo implements Parcelable {
   /**
    * Parcelable looks for this public static CREATOR field when restoring; it also carries
    * fromJson for building instances from server JSON.
    */
   public static final BankRoutingInfo.BankRoutingInfoCreator CREATOR = new BankRoutingInfo.BankRoutingInfoCreator(null);
   public String routingId = "";
   public String routingNumber = "";
   public String bankName = "";
   public String stateId = "";
   public String cityId = "";
   public String createdDate = "";
   public String status = "";
   public String message = "";

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      Preconditions.checkNotNullParameter(parcel, "parcel");
      parcel.writeString(this.routingId);
      parcel.writeString(this.routingNumber);
      parcel.writeString(this.bankName);
      parcel.writeString(this.stateId);
      parcel.writeString(this.cityId);
      parcel.writeString(this.createdDate);
      parcel.writeString(this.status);
      parcel.writeString(this.message);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public static final class BankRoutingInfoCreator implements Parcelable.Creator {
      public BankRoutingInfoCreator(DefaultConstructorMarker marker) {
      }

      /**
       * Reads each key with optString, which gives an empty string for a missing key, passes it
       * through ViewUtilsKt.trimToEmpty and stores the result. JSON keys use a leading capital,
       * for example RoutingNumber fills routingNumber.
       */
      public final BankRoutingInfo fromJson(JSONObject json) {
         BankRoutingInfo info = new BankRoutingInfo();
         String value = ViewUtilsKt.trimToEmpty(json.optString("RoutingId"));
         Preconditions.checkNotNullParameter(value, "<set-?>");
         info.routingId = value;
         value = ViewUtilsKt.trimToEmpty(json.optString("RoutingNumber"));
         Preconditions.checkNotNullParameter(value, "<set-?>");
         info.routingNumber = value;
         value = ViewUtilsKt.trimToEmpty(json.optString("BankName"));
         Preconditions.checkNotNullParameter(value, "<set-?>");
         info.bankName = value;
         value = ViewUtilsKt.trimToEmpty(json.optString("StateId"));
         Preconditions.checkNotNullParameter(value, "<set-?>");
         info.stateId = value;
         value = ViewUtilsKt.trimToEmpty(json.optString("CityId"));
         Preconditions.checkNotNullParameter(value, "<set-?>");
         info.cityId = value;
         value = ViewUtilsKt.trimToEmpty(json.optString("CreatedDate"));
         Preconditions.checkNotNullParameter(value, "<set-?>");
         info.createdDate = value;
         value = ViewUtilsKt.trimToEmpty(json.optString("Status"));
         Preconditions.checkNotNullParameter(value, "<set-?>");
         info.status = value;
         value = ViewUtilsKt.trimToEmpty(json.optString("Message"));
         Preconditions.checkNotNullParameter(value, "<set-?>");
         info.message = value;
         return info;
      }

      /**
       * Reads the eight strings back in write order. A null read, which is also what a written
       * null gives back, becomes an empty string, so a restored record holds no null field.
       */
      @Override
      public Object createFromParcel(Parcel parcel) {
         Preconditions.checkNotNullParameter(parcel, "parcel");
         BankRoutingInfo info = new BankRoutingInfo();
         String value = parcel.readString();
         info.routingId = value != null ? value : "";
         value = parcel.readString();
         info.routingNumber = value != null ? value : "";
         value = parcel.readString();
         info.bankName = value != null ? value : "";
         value = parcel.readString();
         info.stateId = value != null ? value : "";
         value = parcel.readString();
         info.cityId = value != null ? value : "";
         value = parcel.readString();
         info.createdDate = value != null ? value : "";
         value = parcel.readString();
         info.status = value != null ? value : "";
         value = parcel.readString();
         if (value == null) {
            value = "";
         }

         info.message = value;
         return info;
      }

      /**
       * Lets arrays of this type be created with the requested length, every slot starting as
       * null.
       */
      @Override
      public Object[] newArray(int size) {
         return new BankRoutingInfo[size];
      }
   }
}
