/*
 * Holds a record of 27 settings fields and moves it between JSON, a Parcel and the object itself.
 * Every path starts from the no-argument constructor's defaults: fromJson overwrites only keys
 * whose optString text passes ViewUtilsKt.hasValue, and createFromParcel reads back all 27 values
 * in exactly the order writeToParcel wrote them. The two parcel methods therefore form one format,
 * and adding, removing or reordering a field in one without the other shifts every later read. On
 * the parcel path a null string is always replaced by an empty one.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import checks.Preconditions;
import app.common.ViewUtilsKt;

/**
 * Account details, parcelable and parsed from JSON by its CREATOR.
 * @see model.AccountDetails.CREATOR
 */
public final class AccountDetails implements Parcelable {
    /**
     * Android finds the parcel reader through this static field named CREATOR; it also serves as
     * the entry point for parsing JSON through fromJson.
     */
    public static final SettingsCreator CREATOR = new SettingsCreator((DefaultConstructorMarker) null);
    public boolean budgetFiftyNotify;
    public boolean budgetNinetyNotify;
    public int budgetOtherNotify;
    public boolean budgetSeventyFiveNotify;
    public boolean emailNotify;
    public boolean graphMode;
    public boolean isModernStyle;
    public boolean isQuietHours;
    public boolean isShowGallon;
    public boolean isShowHcf;
    public String languageCode;
    public String offset;
    public int paymentConfig;
    public boolean paperless;
    public int recurringPayAmount;
    public boolean recurringPayStatus;
    public int dashboardOption;
    public int loginMode;
    public int timeZoneId;
    
    /**
     * These string fields start empty, and the parcel reader keeps them so by mapping a null read
     * to an empty string.
     */
    public String fullName = "";
    
    public String homePhone = "";
    
    public String emailId = "";
    
    public String hoursFrom = "";
    
    public String hoursTo = "";
    
    public String userFont = "";
    
    public String zipCode = "";
    
    public String mobilePhone = "";

    /**
     * Field initializers run before this body, so only the values set here differ from Java
     * defaults: paymentConfig 1, timeZoneId 191, loginMode 1, and recurringPayStatus, paperless
     * and isQuietHours true. Both creator paths build on this object, so a JSON key that is
     * missing or fails hasValue keeps these values, while a parcel read always replaces them.
     */
    public AccountDetails() {
        String str = "";
        this.languageCode = str;
        this.userFont = str;
        this.paymentConfig = 1;
        this.timeZoneId = 191;
        this.offset = str;
        this.loginMode = 1;
        this.recurringPayStatus = true;
        this.paperless = true;
        this.isQuietHours = true;
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNull(parcel, "parcel");
        parcel.writeString(this.fullName);
        parcel.writeString(this.homePhone);
        parcel.writeString(this.emailId);
        // Each boolean takes one byte, 1 or 0, and the reader turns any non-zero byte back into
        // true.
        parcel.writeByte(this.emailNotify ? (byte) 1 : 0);
        parcel.writeByte(this.budgetFiftyNotify ? (byte) 1 : 0);
        parcel.writeByte(this.budgetSeventyFiveNotify ? (byte) 1 : 0);
        parcel.writeByte(this.budgetNinetyNotify ? (byte) 1 : 0);
        parcel.writeInt(this.paymentConfig);
        parcel.writeInt(this.budgetOtherNotify);
        parcel.writeString(this.hoursFrom);
        parcel.writeString(this.hoursTo);
        parcel.writeByte(this.paperless ? (byte) 1 : 0);
        parcel.writeByte(this.recurringPayStatus ? (byte) 1 : 0);
        parcel.writeInt(this.recurringPayAmount);
        parcel.writeString(this.languageCode);
        parcel.writeString(this.userFont);
        parcel.writeInt(this.dashboardOption);
        parcel.writeByte(this.isQuietHours ? (byte) 1 : 0);
        parcel.writeByte(this.graphMode ? (byte) 1 : 0);
        parcel.writeByte(this.isShowGallon ? (byte) 1 : 0);
        parcel.writeByte(this.isShowHcf ? (byte) 1 : 0);
        parcel.writeString(this.zipCode);
        parcel.writeString(this.mobilePhone);
        parcel.writeByte(this.isModernStyle ? (byte) 1 : 0);
        parcel.writeInt(this.timeZoneId);
        parcel.writeString(this.offset);
        parcel.writeInt(this.loginMode);
    }

    /**
     * A raw Parcelable.Creator, so createFromParcel must return Object and newArray Object[]; the
     * constructor ignores its marker argument.
     */
    public static final class SettingsCreator implements Parcelable.Creator {
        public SettingsCreator(DefaultConstructorMarker constructorMarker) {
        }

        /**
         * Builds a default AccountDetails and copies each listed key only when hasValue accepts
         * its optString text, so keys that fail the check leave the constructor defaults in place.
         * The JSON key spellings must match exactly, such as EmailID and IsShowHCF.
         */
        public final AccountDetails fromJson(JSONObject objectData) {
            AccountDetails accountDetails = new AccountDetails();
            // Strings are read twice, once for the check and once for the value, and the second
            // read is the one stored.
            if (ViewUtilsKt.hasValue(objectData.optString("FullName"))) {
                String fullName = objectData.optString("FullName");
                Preconditions.checkNotNullExpressionValue(fullName, "objectData.optString(\"FullName\")");
                accountDetails.fullName = fullName;
            }
            if (ViewUtilsKt.hasValue(objectData.optString("HomePhone"))) {
                String homePhone = objectData.optString("HomePhone");
                Preconditions.checkNotNullExpressionValue(homePhone, "objectData.optString(\"HomePhone\")");
                accountDetails.homePhone = homePhone;
            }
            if (ViewUtilsKt.hasValue(objectData.optString("EmailID"))) {
                String emailId = objectData.optString("EmailID");
                Preconditions.checkNotNullExpressionValue(emailId, "objectData.optString(\"EmailID\")");
                accountDetails.emailId = emailId;
            }
            if (ViewUtilsKt.hasValue(objectData.optString("EmailNotify"))) {
                // optBoolean is true only for a boolean true or the text "true" in any case; "yes"
                // or "1" gives false even though hasValue was tested on that text.
                accountDetails.emailNotify = objectData.optBoolean("EmailNotify");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("BudgetFiftyNotify"))) {
                accountDetails.budgetFiftyNotify = objectData.optBoolean("BudgetFiftyNotify");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("BudgetSeventyFiveNotify"))) {
                accountDetails.budgetSeventyFiveNotify = objectData.optBoolean("BudgetSeventyFiveNotify");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("BudgetNinetyNotify"))) {
                accountDetails.budgetNinetyNotify = objectData.optBoolean("BudgetNinetyNotify");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("PaymentConfig"))) {
                // optInt truncates numbers and numeric text, so "2.9" gives 2; text it cannot
                // convert gives 0, which replaces the default of 1.
                accountDetails.paymentConfig = objectData.optInt("PaymentConfig");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("BudgetOtherNotify"))) {
                accountDetails.budgetOtherNotify = objectData.optInt("BudgetOtherNotify");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("HoursFrom"))) {
                String hoursFrom = objectData.optString("HoursFrom");
                Preconditions.checkNotNullExpressionValue(hoursFrom, "objectData.optString(\"HoursFrom\")");
                accountDetails.hoursFrom = hoursFrom;
            }
            if (ViewUtilsKt.hasValue(objectData.optString("HoursTo"))) {
                String hoursTo = objectData.optString("HoursTo");
                Preconditions.checkNotNullExpressionValue(hoursTo, "objectData.optString(\"HoursTo\")");
                accountDetails.hoursTo = hoursTo;
            }
            if (ViewUtilsKt.hasValue(objectData.optString("Paperless"))) {
                accountDetails.paperless = objectData.optBoolean("Paperless");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("RecurringPayStatus"))) {
                accountDetails.recurringPayStatus = objectData.optBoolean("RecurringPayStatus");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("RecurringPayAmount"))) {
                accountDetails.recurringPayAmount = objectData.optInt("RecurringPayAmount");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("LanguageCode"))) {
                String languageCode = objectData.optString("LanguageCode");
                Preconditions.checkNotNullExpressionValue(languageCode, "objectData.optString(\"LanguageCode\")");
                accountDetails.languageCode = languageCode;
            }
            if (ViewUtilsKt.hasValue(objectData.optString("UserFont"))) {
                String userFont = objectData.optString("UserFont");
                Preconditions.checkNotNullExpressionValue(userFont, "objectData.optString(\"UserFont\")");
                accountDetails.userFont = userFont;
            }
            if (ViewUtilsKt.hasValue(objectData.optString("DashboardOption"))) {
                accountDetails.dashboardOption = objectData.optInt("DashboardOption");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("IsQuietHours"))) {
                accountDetails.isQuietHours = objectData.optBoolean("IsQuietHours");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("GraphMode"))) {
                accountDetails.graphMode = objectData.optBoolean("GraphMode");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("IsShowGallon"))) {
                accountDetails.isShowGallon = objectData.optBoolean("IsShowGallon");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("IsShowHCF"))) {
                accountDetails.isShowHcf = objectData.optBoolean("IsShowHCF");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("ZipCode"))) {
                String zipCode = objectData.optString("ZipCode");
                Preconditions.checkNotNullExpressionValue(zipCode, "objectData.optString(\"ZipCode\")");
                accountDetails.zipCode = zipCode;
            }
            if (ViewUtilsKt.hasValue(objectData.optString("MobilePhone"))) {
                String mobilePhone = objectData.optString("MobilePhone");
                Preconditions.checkNotNullExpressionValue(mobilePhone, "objectData.optString(\"MobilePhone\")");
                accountDetails.mobilePhone = mobilePhone;
            }
            if (ViewUtilsKt.hasValue(objectData.optString("IsModernStyle"))) {
                accountDetails.isModernStyle = objectData.optBoolean("IsModernStyle");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("TimeZoneId"))) {
                // As with paymentConfig, a present but non-numeric TimeZoneId overwrites the
                // default 191 with 0 when hasValue accepts the text.
                accountDetails.timeZoneId = objectData.optInt("TimeZoneId");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("Offset"))) {
                String offset = objectData.optString("Offset");
                Preconditions.checkNotNullExpressionValue(offset, "objectData.optString(\"Offset\")");
                accountDetails.offset = offset;
            }
            // loginMode is the last field read; keys not listed in this method are ignored.
            if (ViewUtilsKt.hasValue(objectData.optString("LoginMode"))) {
                accountDetails.loginMode = objectData.optInt("LoginMode");
            }
            return accountDetails;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNull(parcel, "parcel");
            AccountDetails accountDetails = new AccountDetails();
            String fullName = parcel.readString();
            String str = "";
            // A null string read is stored as the empty string str.
            accountDetails.fullName = fullName == null ? str : fullName;
            String homePhone = parcel.readString();
            accountDetails.homePhone = homePhone == null ? str : homePhone;
            String emailId = parcel.readString();
            accountDetails.emailId = emailId == null ? str : emailId;
            accountDetails.emailNotify = parcel.readByte() != 0;
            accountDetails.budgetFiftyNotify = parcel.readByte() != 0;
            accountDetails.budgetSeventyFiveNotify = parcel.readByte() != 0;
            accountDetails.budgetNinetyNotify = parcel.readByte() != 0;
            accountDetails.paymentConfig = parcel.readInt();
            accountDetails.budgetOtherNotify = parcel.readInt();
            String hoursFrom = parcel.readString();
            accountDetails.hoursFrom = hoursFrom == null ? str : hoursFrom;
            String hoursTo = parcel.readString();
            accountDetails.hoursTo = hoursTo == null ? str : hoursTo;
            accountDetails.paperless = parcel.readByte() != 0;
            accountDetails.recurringPayStatus = parcel.readByte() != 0;
            accountDetails.recurringPayAmount = parcel.readInt();
            String languageCode = parcel.readString();
            accountDetails.languageCode = languageCode == null ? str : languageCode;
            String userFont = parcel.readString();
            accountDetails.userFont = userFont == null ? str : userFont;
            accountDetails.dashboardOption = parcel.readInt();
            accountDetails.isQuietHours = parcel.readByte() != 0;
            accountDetails.graphMode = parcel.readByte() != 0;
            accountDetails.isShowGallon = parcel.readByte() != 0;
            accountDetails.isShowHcf = parcel.readByte() != 0;
            String zipCode = parcel.readString();
            accountDetails.zipCode = zipCode == null ? str : zipCode;
            String mobilePhone = parcel.readString();
            accountDetails.mobilePhone = mobilePhone == null ? str : mobilePhone;
            accountDetails.isModernStyle = parcel.readByte() != 0;
            accountDetails.timeZoneId = parcel.readInt();
            // Offset is the last string read, so str can take the read value here; a fallback
            // written after this point would use that value instead of "".
            String offset = parcel.readString();
            if (offset != null) {
                str = offset;
            }
            accountDetails.offset = str;
            // loginMode was written last, so it must also be read last.
            accountDetails.loginMode = parcel.readInt();
            return accountDetails;
        }

        @Override
        public Object[] newArray(int size) {
            return new AccountDetails[size];
        }
    }
}
