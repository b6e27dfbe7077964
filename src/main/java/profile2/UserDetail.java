/*
 * Holds a user's profile and security-question answers and moves it between Android components as
 * a Parcelable. CREATOR.fromJson builds an instance from server JSON, and CREATOR.createFromParcel
 * rebuilds one from what writeToParcel wrote. The parcel carries no field names, so the read
 * sequence must mirror the write sequence exactly: nine strings, an int, two strings, an int, two
 * strings, then two ints. A new field has to go at the same position in both methods.
 */
package profile2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.common.ViewUtilsKt;
import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserDetail implements Parcelable {
    /**
     * Android locates the Parcelable factory through this public static field named CREATOR; the
     * same object also carries fromJson.
     */
    public static final UserDetailCreator CREATOR = new UserDetailCreator(null);
    /**
     * Every string field starts empty, so a fresh instance writes no null strings.
     */
    public String accountNumber = "";
    public String alternateEmailId = "";
    public String customerNo = "";
    public String emailId = "";
    public String fullName = "";
    public String hintsAnswer = "";
    public String hintsAnswer2 = "";
    public String homePhone = "";
    /**
     * Phone types start at 1, the same value fromJson falls back to when the key is missing.
     */
    public int homePhoneType = 1;
    public String mobilePhone = "";
    public int mobilePhoneType = 1;
    public int securityQuestionId;
    public String securityQuestion = "";
    public int securityQuestionId2;
    public String securityQuestion2 = "";
    public String userId = "";
    public String utilityAccountNumber = "";

    public static final class UserDetailCreator implements Creator<UserDetail> {
        /**
         * The marker argument is unused; this class passes null to create the shared instance.
         */
        public UserDetailCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public UserDetail createFromParcel(Parcel parcel) {
            // The parcel must not be null; the check throws before anything is read.
            Parcel parcel2 = parcel;
            Preconditions.checkNotNullParameter(parcel2, "parcel");
            UserDetail userDetail = new UserDetail();
            // Shared fallback so that a null string read from the parcel becomes an empty field; a
            // null field written by writeToParcel therefore comes back as empty.
            String str = "";
            String readString = parcel.readString();
            if (readString == null) {
                readString = str;
            }
            userDetail.userId = readString;
            String readString2 = parcel.readString();
            if (readString2 == null) {
                readString2 = str;
            }
            userDetail.accountNumber = readString2;
            String readString3 = parcel.readString();
            if (readString3 == null) {
                readString3 = str;
            }
            userDetail.utilityAccountNumber = readString3;
            String readString4 = parcel.readString();
            if (readString4 == null) {
                readString4 = str;
            }
            userDetail.fullName = readString4;
            String readString5 = parcel.readString();
            if (readString5 == null) {
                readString5 = str;
            }
            userDetail.mobilePhone = readString5;
            String readString6 = parcel.readString();
            if (readString6 == null) {
                readString6 = str;
            }
            userDetail.homePhone = readString6;
            String readString7 = parcel.readString();
            if (readString7 == null) {
                readString7 = str;
            }
            userDetail.emailId = readString7;
            String readString8 = parcel.readString();
            if (readString8 == null) {
                readString8 = str;
            }
            userDetail.alternateEmailId = readString8;
            String readString9 = parcel.readString();
            if (readString9 == null) {
                readString9 = str;
            }
            userDetail.customerNo = readString9;
            // The first int sits after the nine leading strings, matching writeToParcel.
            userDetail.securityQuestionId = parcel.readInt();
            String readString10 = parcel.readString();
            if (readString10 == null) {
                readString10 = str;
            }
            userDetail.securityQuestion = readString10;
            String readString11 = parcel.readString();
            if (readString11 == null) {
                readString11 = str;
            }
            userDetail.hintsAnswer = readString11;
            // The second question id follows the first answer, between the two question blocks.
            userDetail.securityQuestionId2 = parcel.readInt();
            String readString12 = parcel.readString();
            if (readString12 == null) {
                readString12 = str;
            }
            userDetail.securityQuestion2 = readString12;
            String readString13 = parcel.readString();
            // The last string test is inverted and stores the value in str itself; nothing reads
            // str after this point.
            if (readString13 != null) {
                str = readString13;
            }
            userDetail.hintsAnswer2 = str;
            // Both phone types come last, mobile before home, as written.
            userDetail.mobilePhoneType = parcel.readInt();
            userDetail.homePhoneType = parcel.readInt();
            return userDetail;
        }

        /**
         * Required by Parcelable.Creator for typed arrays; the entries start null.
         */
        @Override
        public UserDetail[] newArray(int i) {
            return new UserDetail[i];
        }

        /**
         * Missing string keys read as an empty string from optString, so each text field is empty
         * rather than null when the server omits it.
         */
        public final UserDetail fromJson(JSONObject jsonObject) {
            UserDetail userDetail = new UserDetail();
            String optString = jsonObject.optString("UserID");
            // The check throws if optString ever returned null, keeping every string field
            // non-null.
            Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(\"UserID\")");
            userDetail.userId = optString;
            String optString2 = jsonObject.optString("CustomerNo");
            Preconditions.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"CustomerNo\")");
            userDetail.customerNo = optString2;
            String optString3 = jsonObject.optString("AccountNumber");
            Preconditions.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"AccountNumber\")");
            userDetail.accountNumber = optString3;
            String optString4 = jsonObject.optString("UtilityAccountNumber");
            Preconditions.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"UtilityAccountNumber\")");
            userDetail.utilityAccountNumber = optString4;
            String optString5 = jsonObject.optString("FullName");
            Preconditions.checkNotNullExpressionValue(optString5, "jsonObject.optString(\"FullName\")");
            userDetail.fullName = optString5;
            String optString6 = jsonObject.optString("MobilePhone");
            Preconditions.checkNotNullExpressionValue(optString6, "jsonObject.optString(\"MobilePhone\")");
            userDetail.mobilePhone = optString6;
            String optString7 = jsonObject.optString("HomePhone");
            Preconditions.checkNotNullExpressionValue(optString7, "jsonObject.optString(\"HomePhone\")");
            userDetail.homePhone = optString7;
            String optString8 = jsonObject.optString("EmailID");
            Preconditions.checkNotNullExpressionValue(optString8, "jsonObject.optString(\"EmailID\")");
            userDetail.emailId = optString8;
            String optString9 = jsonObject.optString("AlternateEmailID");
            Preconditions.checkNotNullExpressionValue(optString9, "jsonObject.optString(\"AlternateEmailID\")");
            userDetail.alternateEmailId = optString9;
            // Question ids arrive as strings and go through parseIntOrZero rather than optInt.
            userDetail.securityQuestionId = ViewUtilsKt.parseIntOrZero$default(jsonObject.optString("SecurityQuestionId"), 0, 1);
            String optString10 = jsonObject.optString("SecurityQuestion");
            Preconditions.checkNotNullExpressionValue(optString10, "jsonObject.optString(\"SecurityQuestion\")");
            userDetail.securityQuestion = optString10;
            String optString11 = jsonObject.optString("HintsAns");
            Preconditions.checkNotNullExpressionValue(optString11, "jsonObject.optString(\"HintsAns\")");
            userDetail.hintsAnswer = optString11;
            userDetail.securityQuestionId2 = ViewUtilsKt.parseIntOrZero$default(jsonObject.optString("SecurityQuestionId2"), 0, 1);
            String optString12 = jsonObject.optString("SecurityQuestion2");
            Preconditions.checkNotNullExpressionValue(optString12, "jsonObject.optString(\"SecurityQuestion2\")");
            userDetail.securityQuestion2 = optString12;
            String optString13 = jsonObject.optString("HintsAns2");
            Preconditions.checkNotNullExpressionValue(optString13, "jsonObject.optString(\"HintsAns2\")");
            userDetail.hintsAnswer2 = optString13;
            // optInt coerces a numeric string, so "2" gives 2, while a missing or non-numeric
            // value gives 1.
            userDetail.mobilePhoneType = jsonObject.optInt("MobilePhoneType", 1);
            userDetail.homePhoneType = jsonObject.optInt("HomePhoneType", 1);
            return userDetail;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * This write order is what createFromParcel reads back; securityQuestionId goes after
     * customerNo and before the first question text.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.userId);
        parcel.writeString(this.accountNumber);
        parcel.writeString(this.utilityAccountNumber);
        parcel.writeString(this.fullName);
        parcel.writeString(this.mobilePhone);
        parcel.writeString(this.homePhone);
        parcel.writeString(this.emailId);
        parcel.writeString(this.alternateEmailId);
        parcel.writeString(this.customerNo);
        parcel.writeInt(this.securityQuestionId);
        parcel.writeString(this.securityQuestion);
        parcel.writeString(this.hintsAnswer);
        parcel.writeInt(this.securityQuestionId2);
        parcel.writeString(this.securityQuestion2);
        parcel.writeString(this.hintsAnswer2);
        parcel.writeInt(this.mobilePhoneType);
        // homePhoneType is the final value, and createFromParcel reads it last.
        parcel.writeInt(this.homePhoneType);
    }
}
