/*
 * Builds account records two ways that must agree. AccountDataCreator.fromJson maps one server row
 * onto the fields, and the Parcelable pair (writeToParcel with texts, then createFromParcel)
 * copies every field across screens. Both sides fix the same layout: 22 strings followed by the
 * flags. A field added in one place has to be added at the same position in texts() and in
 * createFromParcel. isPaperlessEnrolled is not parceled; both readers copy it from
 * paperlessEnrolled.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.common.ViewUtilsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One service account of the user's account profile (the "ListAccountPorfile" rows of
 * Account/GetMyAccountProfile), shown in the account lists and handed to the detail screen as a
 * parcel. Text fields default to "" and never hold null after a JSON or parcel read.
 *
 * JSON keys: AccountNumber, UtilityAccountNumber, UserID, NickName, Address, MailingAddress,
 * DeliveryMethod, MobileNumber, EmailID, ServiceID, PremiseID, CustomerNo, CustomerName,
 * ServiceAddress, AccountName, RoleName, SummaryText, ServiceAccountNumber, PaperlessStatusCode,
 * Message, FieldValue (text); IsPaperless, IsPaperlessEnrolled, IsDefault (flags); PaperlessFlag
 * (number).
 */
public final class AccountData implements Parcelable {
    /**
     * The marker argument is ignored, so CREATOR passes null; this one shared creator also serves
     * fromJson.
     */
    public static final AccountDataCreator CREATOR = new AccountDataCreator(null);

    public String accountNumber = "";
    public String utilityAccountNumber = "";
    public String userId = "";
    public String nickname = "";
    public String address = "";
    /** The address line shown in the account list: the service address. */
    public String addressText = "";
    public String mailingAddress = "";
    public String deliveryMethod = "";
    public String mobileNumber = "";
    public String email = "";
    public String serviceId = "";
    public String premiseId = "";
    public String customerNumber = "";
    public String customerName = "";
    public String serviceAddress = "";
    public String serviceAccountNumber = "";
    public String accountName = "";
    public String roleName = "";
    public String summaryText = "";
    public String paperlessStatusCode = "";
    public String message = "";
    public String fieldValue = "";
    /** Paperless bill switched on; the detail screen toggles it. */
    public Boolean paperless = Boolean.FALSE;
    /** Enrolled in paperless billing (paperlessEnrolled and isPaperlessEnrolled hold the same). */
    public boolean paperlessEnrolled;
    public boolean isPaperlessEnrolled;
    public int paperlessFlag;
    public boolean isDefault;
    /** Marks the account picked in the list. */
    public boolean isSelected;

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        // null is stored as empty text, which keeps nickname free of null even when it is set from
        // outside.
        this.nickname = nickName == null ? "" : nickName;
    }

    public void setNickname(String nickname) {
        // A second spelling of the setter; it routes through setNickName, so null is still turned
        // into empty text.
        setNickName(nickname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        for (String value : texts()) {
            parcel.writeString(value);
        }
        // paperless is a boxed Boolean, so a null is written as 0 and reads back as false rather
        // than failing on unboxing.
        parcel.writeByte(paperless != null && paperless ? (byte) 1 : (byte) 0);
        parcel.writeByte(paperlessEnrolled ? (byte) 1 : (byte) 0);
        // After the strings come five values in this order: paperless, enrolled, flag, default,
        // selected. createFromParcel reads them in the same order.
        parcel.writeInt(paperlessFlag);
        parcel.writeByte(isDefault ? (byte) 1 : (byte) 0);
        // isSelected is parceled although fromJson never sets it, so a pick made in a list
        // survives the trip to the next screen.
        parcel.writeByte(isSelected ? (byte) 1 : (byte) 0);
    }

    private String[] texts() {
        // This order is the parcel order: accountNumber first, fieldValue 22nd, with addressText
        // sixth between address and mailingAddress; it matches the reads in createFromParcel one
        // for one.
        return new String[]{accountNumber, utilityAccountNumber, userId, nickname, address, addressText,
                mailingAddress, deliveryMethod, mobileNumber, email, serviceId, premiseId, customerNumber,
                customerName, serviceAddress, serviceAccountNumber, accountName, roleName, summaryText,
                paperlessStatusCode, message, fieldValue};
    }

    public static final class AccountDataCreator implements Parcelable.Creator<AccountData> {

        public AccountDataCreator(DefaultConstructorMarker marker) {
        }

        /**
         * Missing keys leave the flags at false and paperlessFlag at 0, since optBoolean and
         * optInt default that way.
         */
        public final AccountData fromJson(JSONObject json) {
            AccountData data = new AccountData();
            data.accountNumber = text(json, "AccountNumber");
            data.utilityAccountNumber = text(json, "UtilityAccountNumber");
            data.userId = text(json, "UserID");
            data.nickname = text(json, "NickName");
            data.address = text(json, "Address");
            data.mailingAddress = text(json, "MailingAddress");
            data.deliveryMethod = text(json, "DeliveryMethod");
            data.mobileNumber = text(json, "MobileNumber");
            data.email = text(json, "EmailID");
            data.serviceId = text(json, "ServiceID");
            data.premiseId = text(json, "PremiseID");
            data.customerNumber = text(json, "CustomerNo");
            data.customerName = text(json, "CustomerName");
            data.serviceAddress = text(json, "ServiceAddress");
            // Has to run after serviceAddress is read. ServiceAddress wins, and Address is used
            // only when ServiceAddress is empty; for example, an empty ServiceAddress with Address
            // A gives A.
            data.addressText = data.serviceAddress.isEmpty() ? data.address : data.serviceAddress;
            data.serviceAccountNumber = text(json, "ServiceAccountNumber");
            data.accountName = text(json, "AccountName");
            data.roleName = text(json, "RoleName");
            data.summaryText = text(json, "SummaryText");
            data.paperlessStatusCode = text(json, "PaperlessStatusCode");
            data.message = text(json, "Message");
            data.fieldValue = text(json, "FieldValue");
            data.paperless = json.optBoolean("IsPaperless");
            data.paperlessEnrolled = json.optBoolean("IsPaperlessEnrolled");
            // A mirror copy, so code reading either field sees the same value.
            data.isPaperlessEnrolled = data.paperlessEnrolled;
            data.paperlessFlag = json.optInt("PaperlessFlag");
            data.isDefault = json.optBoolean("IsDefault");
            return data;
        }

        private static String text(JSONObject json, String key) {
            // Every JSON text field goes through here, so all of them share one rule for missing
            // keys.
            return ViewUtilsKt.nullToEmpty(json.optString(key));
        }

        @Override
        public AccountData createFromParcel(Parcel parcel) {
            // Reads in writeToParcel's order. addressText is read as stored rather than
            // recomputed, so it keeps whichever fallback fromJson chose.
            AccountData data = new AccountData();
            data.accountNumber = parcel.readString();
            data.utilityAccountNumber = parcel.readString();
            data.userId = parcel.readString();
            data.nickname = parcel.readString();
            data.address = parcel.readString();
            data.addressText = parcel.readString();
            data.mailingAddress = parcel.readString();
            data.deliveryMethod = parcel.readString();
            data.mobileNumber = parcel.readString();
            data.email = parcel.readString();
            data.serviceId = parcel.readString();
            data.premiseId = parcel.readString();
            data.customerNumber = parcel.readString();
            data.customerName = parcel.readString();
            data.serviceAddress = parcel.readString();
            data.serviceAccountNumber = parcel.readString();
            data.accountName = parcel.readString();
            data.roleName = parcel.readString();
            data.summaryText = parcel.readString();
            data.paperlessStatusCode = parcel.readString();
            data.message = parcel.readString();
            data.fieldValue = parcel.readString();
            // Byte 0 reads as false and any other value as true, so the boxed paperless field is
            // never null after this read.
            data.paperless = parcel.readByte() != 0;
            data.paperlessEnrolled = parcel.readByte() != 0;
            data.isPaperlessEnrolled = data.paperlessEnrolled;
            data.paperlessFlag = parcel.readInt();
            data.isDefault = parcel.readByte() != 0;
            data.isSelected = parcel.readByte() != 0;
            return data;
        }

        @Override
        public AccountData[] newArray(int size) {
            return new AccountData[size];
        }
    }
}
