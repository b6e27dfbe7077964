/*
 * Holds a mailing address and moves it in and out of JSON and Android parcels. Its creator builds
 * instances in two ways. From a JSON object it keeps each field's default unless the field's raw
 * string passes the hasValue check. From a parcel it reads the fields in the exact order
 * writeToParcel writes them. Every string field starts as empty text, and the parcel path turns
 * read nulls back into empty text, so neither creation path leaves a string field null.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.common.ViewUtilsKt;
import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MailingAddress implements Parcelable
{
    public String communicationAddress = "";
    public String communicationAddress1 = "";
    public String communicationAddress2 = "";
    public String cityName = "";
    public String stateName = "";
    public String zipCode = "";

    public boolean isPoBox;
    /**
     * Defaults to 1, and fromJson replaces it only when the JSON value passes the hasValue check.
     */
    public int mailAddressType = 1;
    public String expiryDate = "";

    /**
     * Android finds this field by the name CREATOR when it rebuilds the object from a parcel, so
     * it must stay public, static and named this way.
     */
    public static final MailingAddressCreator CREATOR = new MailingAddressCreator(null);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        // This write order is the contract that createFromParcel reads back: six strings, the PO
        // box flag as one byte, the type as an int, then the expiry date.
        parcel.writeString(this.communicationAddress);
        parcel.writeString(this.communicationAddress1);
        parcel.writeString(this.communicationAddress2);
        parcel.writeString(this.cityName);
        parcel.writeString(this.stateName);
        parcel.writeString(this.zipCode);
        // The flag is written as a byte, 1 or 0, and is read back as true for any nonzero byte.
        parcel.writeByte(this.isPoBox ? (byte)1 : (byte)0);
        parcel.writeInt(this.mailAddressType);
        parcel.writeString(this.expiryDate);
    }

    public static final class MailingAddressCreator implements Parcelable.Creator<MailingAddress>
    {
        public MailingAddressCreator(DefaultConstructorMarker marker) {}

        /**
         * Each key is read once for the hasValue test and again to store its value, so a rejected
         * value leaves that field at its default. A null objectData throws NullPointerException at
         * the first read.
         */
        public final MailingAddress fromJson(JSONObject objectData) {
            MailingAddress result = new MailingAddress();

            if (ViewUtilsKt.hasValue(objectData.optString("CommunicationAddress"))) {
                String address = objectData.optString("CommunicationAddress");
                Preconditions.checkNotNullExpressionValue(address, "objectData.optString(\"CommunicationAddress\")");
                result.communicationAddress = address;
            }

            if (ViewUtilsKt.hasValue(objectData.optString("CommunicationAddress1"))) {
                String address1 = objectData.optString("CommunicationAddress1");
                Preconditions.checkNotNullExpressionValue(address1, "objectData.optString(\"CommunicationAddress1\")");
                result.communicationAddress1 = address1;
            }

            if (ViewUtilsKt.hasValue(objectData.optString("CommunicationAddress2"))) {
                String address2 = objectData.optString("CommunicationAddress2");
                Preconditions.checkNotNullExpressionValue(address2, "objectData.optString(\"CommunicationAddress2\")");
                result.communicationAddress2 = address2;
            }

            if (ViewUtilsKt.hasValue(objectData.optString("CityName"))) {
                String city = objectData.optString("CityName");
                Preconditions.checkNotNullExpressionValue(city, "objectData.optString(\"CityName\")");
                result.cityName = city;
            }

            if (ViewUtilsKt.hasValue(objectData.optString("StateName"))) {
                String state = objectData.optString("StateName");
                Preconditions.checkNotNullExpressionValue(state, "objectData.optString(\"StateName\")");
                result.stateName = state;
            }

            if (ViewUtilsKt.hasValue(objectData.optString("CommunicationZipCode"))) {
                // The zip code comes from the CommunicationZipCode key, not from a key named
                // ZipCode.
                String zip = objectData.optString("CommunicationZipCode");
                Preconditions.checkNotNullExpressionValue(zip, "objectData.optString(\"CommunicationZipCode\")");
                result.zipCode = zip;
            }

            if (ViewUtilsKt.hasValue(objectData.optString("IsPOBox"))) {
                // optBoolean gives true only for a JSON true or the text true in any letter case,
                // so any other accepted value stores false.
                result.isPoBox = objectData.optBoolean("IsPOBox");
            }

            if (ViewUtilsKt.hasValue(objectData.optString("MailAddressType"))) {
                // optInt yields 0 for text that is not a number, so such a value replaces the
                // default 1 with 0, while a numeric string like "2" gives 2.
                result.mailAddressType = objectData.optInt("MailAddressType");
            }

            if (ViewUtilsKt.hasValue(objectData.optString("ExpiryDate"))) {
                String expiry = objectData.optString("ExpiryDate");
                Preconditions.checkNotNullExpressionValue(expiry, "objectData.optString(\"ExpiryDate\")");
                result.expiryDate = expiry;
            }

            return result;
        }

        @Override
        public MailingAddress createFromParcel(Parcel parcel) {
            // Reads must follow writeToParcel's order exactly, because any mismatch shifts every
            // later field.
            Preconditions.checkNotNullParameter(parcel, "parcel");
            MailingAddress mailingAddress = new MailingAddress();
            mailingAddress.communicationAddress = parcel.readString();
            // readString returns null when a null was written, so each string is reset to empty
            // text to keep the no-null rule.
            if (mailingAddress.communicationAddress == null) {
                mailingAddress.communicationAddress = "";
            }

            mailingAddress.communicationAddress1 = parcel.readString();
            if (mailingAddress.communicationAddress1 == null) {
                mailingAddress.communicationAddress1 = "";
            }

            mailingAddress.communicationAddress2 = parcel.readString();
            if (mailingAddress.communicationAddress2 == null) {
                mailingAddress.communicationAddress2 = "";
            }

            mailingAddress.cityName = parcel.readString();
            if (mailingAddress.cityName == null) {
                mailingAddress.cityName = "";
            }

            mailingAddress.stateName = parcel.readString();
            if (mailingAddress.stateName == null) {
                mailingAddress.stateName = "";
            }

            mailingAddress.zipCode = parcel.readString();
            if (mailingAddress.zipCode == null) {
                mailingAddress.zipCode = "";
            }

            mailingAddress.isPoBox = parcel.readByte() != 0;
            mailingAddress.mailAddressType = parcel.readInt();
            mailingAddress.expiryDate = parcel.readString();
            if (mailingAddress.expiryDate == null) {
                mailingAddress.expiryDate = "";
            }

            return mailingAddress;
        }

        @Override
        public MailingAddress[] newArray(int size) {
            // Returns an array of nulls for the parcel framework to fill.
            return new MailingAddress[size];
        }
    }
}
