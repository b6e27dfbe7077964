/*
 * Holds a set of payment-method, card and bank-account strings and moves them between JSON,
 * Android Parcels and callers. PaymentDetailsCreator.fromJson builds an instance from a
 * JSONObject, createFromParcel rebuilds one from a Parcel, and writeToParcel is its inverse. The
 * two Parcel methods must handle the ten fields in the same order. Every field starts as an empty
 * string, and createFromParcel turns a null read into an empty string as well.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import checks.Preconditions;

import org.json.JSONObject;

import text.StringUtils;

public final class PaymentDetails implements Parcelable {
    /**
     * Fields are public and mutable, and each defaults to an empty string, so a freshly
     * constructed instance has no null fields. Declaration order differs from the parcel order
     * used by writeToParcel and createFromParcel.
     */
    public String linkedPaymentMethod = "";
    public String paymentMethodDescription = "";
    public String paymentMethod = "";
    public String creditCardType = "";
    public String creditCardNumber = "";
    public String creditCardExpiry = "";
    public String creditCardHolderName = "";
    public String bankAccountHolderName = "";
    public String bankBranchNumber = "";
    public String bankAccountNumber = "";

    /**
     * Parcelable.Creator for this class, which also offers fromJson; the only instance shown is
     * the static CREATOR.
     */
    public static final class PaymentDetailsCreator implements Parcelable.Creator<PaymentDetails> {
        /**
         * The marker argument is not used; CREATOR passes null.
         */
        public PaymentDetailsCreator(DefaultConstructorMarker constructorMarker) {
        }

        /**
         * Converts from JSON to a [PaymentDetails] object.
         */
        public final PaymentDetails fromJson(JSONObject json) {
            // Each key is read with optString, which yields an empty string when the key is
            // absent, then passed through ViewUtilsKt.trimToEmpty and Preconditions.checkParameter
            // before assignment. For example, a JSON object holding only "paymentMethod" gives an
            // instance whose other nine fields come from an empty optString result.
            PaymentDetails paymentDetails = new PaymentDetails();
            String description = ViewUtilsKt.trimToEmpty(json.optString("paymentMethodDescription"));
            Preconditions.checkParameter(description, "<set-?>");
            paymentDetails.paymentMethodDescription = description;
            String paymentMethod = ViewUtilsKt.trimToEmpty(json.optString("paymentMethod"));
            Preconditions.checkParameter(paymentMethod, "<set-?>");
            paymentDetails.paymentMethod = paymentMethod;
            String linkedPaymentMethod = ViewUtilsKt.trimToEmpty(json.optString("linkedPaymentMethod"));
            Preconditions.checkParameter(linkedPaymentMethod, "<set-?>");
            paymentDetails.linkedPaymentMethod = linkedPaymentMethod;
            String creditCardType = ViewUtilsKt.trimToEmpty(json.optString("creditCardType"));
            Preconditions.checkParameter(creditCardType, "<set-?>");
            paymentDetails.creditCardType = creditCardType;
            String creditCardNumber = ViewUtilsKt.trimToEmpty(json.optString("creditCardNumber"));
            Preconditions.checkParameter(creditCardNumber, "<set-?>");
            paymentDetails.creditCardNumber = creditCardNumber;
            String creditCardExpiry = ViewUtilsKt.trimToEmpty(json.optString("creditCardExpiry"));
            Preconditions.checkParameter(creditCardExpiry, "<set-?>");
            paymentDetails.creditCardExpiry = creditCardExpiry;
            String creditCardHolderName = ViewUtilsKt.trimToEmpty(json.optString("creditCardHolderName"));
            Preconditions.checkParameter(creditCardHolderName, "<set-?>");
            paymentDetails.creditCardHolderName = creditCardHolderName;
            String bankAccountHolderName = ViewUtilsKt.trimToEmpty(json.optString("bankAccountHolderName"));
            Preconditions.checkParameter(bankAccountHolderName, "<set-?>");
            paymentDetails.bankAccountHolderName = bankAccountHolderName;
            String bankBranchNumber = ViewUtilsKt.trimToEmpty(json.optString("bankBranchNumber"));
            Preconditions.checkParameter(bankBranchNumber, "<set-?>");
            paymentDetails.bankBranchNumber = bankBranchNumber;
            String bankAccountNumber = ViewUtilsKt.trimToEmpty(json.optString("bankAccountNumber"));
            Preconditions.checkParameter(bankAccountNumber, "<set-?>");
            paymentDetails.bankAccountNumber = bankAccountNumber;
            return paymentDetails;
        }

        /**
         * Reads ten strings in exactly the order writeToParcel writes them; changing either order
         * without the other shifts every value into the wrong field.
         */
        @Override // android.os.Parcelable.Creator
        public PaymentDetails createFromParcel(Parcel parcel) {
            Preconditions.checkParameter(parcel, "parcel");
            PaymentDetails paymentDetails = new PaymentDetails();
            String string = parcel.readString();
            // Parcel.readString returns null when null was written, which happens if a caller set
            // a public field to null; this fallback keeps the field an empty string.
            if (string == null) {
                string = "";
            }
            paymentDetails.paymentMethodDescription = string;
            String string2 = parcel.readString();
            if (string2 == null) {
                string2 = "";
            }
            paymentDetails.paymentMethod = string2;
            String string3 = parcel.readString();
            if (string3 == null) {
                string3 = "";
            }
            paymentDetails.linkedPaymentMethod = string3;
            String string4 = parcel.readString();
            if (string4 == null) {
                string4 = "";
            }
            paymentDetails.creditCardType = string4;
            String string5 = parcel.readString();
            if (string5 == null) {
                string5 = "";
            }
            paymentDetails.creditCardNumber = string5;
            String string6 = parcel.readString();
            if (string6 == null) {
                string6 = "";
            }
            paymentDetails.creditCardExpiry = string6;
            String string7 = parcel.readString();
            if (string7 == null) {
                string7 = "";
            }
            paymentDetails.creditCardHolderName = string7;
            String string8 = parcel.readString();
            if (string8 == null) {
                string8 = "";
            }
            paymentDetails.bankAccountHolderName = string8;
            String string9 = parcel.readString();
            if (string9 == null) {
                string9 = "";
            }
            paymentDetails.bankBranchNumber = string9;
            String string10 = parcel.readString();
            if (string10 == null) {
                string10 = "";
            }
            paymentDetails.bankAccountNumber = string10;
            return paymentDetails;
        }

        /**
         * Required by Parcelable.Creator; the array's elements start as null.
         */
        @Override // android.os.Parcelable.Creator
        public PaymentDetails[] newArray(int size) {
            return new PaymentDetails[size];
        }
    }

    /**
     * Writes in the order description, method, linked method, card type, card number, expiry, card
     * holder, account holder, branch, account number, which must match createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkParameter(parcel, "parcel");
        parcel.writeString(this.paymentMethodDescription);
        parcel.writeString(this.paymentMethod);
        parcel.writeString(this.linkedPaymentMethod);
        parcel.writeString(this.creditCardType);
        parcel.writeString(this.creditCardNumber);
        parcel.writeString(this.creditCardExpiry);
        parcel.writeString(this.creditCardHolderName);
        parcel.writeString(this.bankAccountHolderName);
        parcel.writeString(this.bankBranchNumber);
        parcel.writeString(this.bankAccountNumber);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares paymentMethod with "DD" through StringUtils.equals, passing true as its third
     * argument.
     */
    public final boolean isDirectDebit() {
        return StringUtils.equals(this.paymentMethod, "DD", true);
    }

    /**
     * Static CREATOR field that Android's Parcelable mechanism looks up to rebuild instances from
     * a Parcel.
     */
    public static final PaymentDetailsCreator CREATOR = new PaymentDetailsCreator(null);
}
