/*
 * Holds a user's personal-data records and notification contacts and renders each list as CSV
 * text. fromJson reads the PersonalData and objAccountNotificationData arrays and builds one
 * GuestUserDetail or AccountNotification per object element, with trimmed values. It then stores
 * both lists through the setters. Each CSV method writes a fixed header and then one toCsvRow line
 * per entry, so two stored notifications give the header plus two rows.
 */
package profile2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing.ui.AppUtils;
import app.common.ViewUtilsKt;
import checks.Preconditions;

public final class AccountInfoResponse {
    /**
     * Both lists start empty, so until data is set the CSV methods return only the header part.
     */
    @SerializedName("PersonalData")
    private List<GuestUserDetail> personalData = new ArrayList();
    @SerializedName("objAccountNotificationData")
    private List<AccountNotification> accountNotifications = new ArrayList();

    public final String notificationsToCsv() {
        StringBuilder newBuilder = AppUtils.newBuilder("Notification Type, Email or Phone", "\n");
        // Rows keep list order; the header names two columns, matching the two values each row
        // joins.
        for (AccountNotification notificationToCsv : this.accountNotifications) {
            newBuilder.append(notificationToCsv.toCsvRow());
            newBuilder.append("\n");
        }
        String sb = newBuilder.toString();
        Preconditions.checkNotNullExpressionValue(sb, "builder.toString()");
        return sb;
    }

    public final String personalDataToCsv() {
        // The header lists eleven columns in the order GuestUserDetail.toCsvRow writes its fields.
        String str = "First Name,Middle Name,Last Name,Primary Email Address,Primary Phone Number,Primary Phone Type,Alternate Email Address,Alternate Phone Number,Alternate Phone Type,Mailing Address,UserName";
        StringBuilder newBuilder = AppUtils.newBuilder(str, "\n");
        for (GuestUserDetail csvRow : this.personalData) {
            newBuilder.append(csvRow.toCsvRow());
            newBuilder.append("\n");
        }
        String sb = newBuilder.toString();
        Preconditions.checkNotNullExpressionValue(sb, "builder.toString()");
        return sb;
    }

    /**
     * The list is stored as given with no null check; the CSV methods loop over it directly, so it
     * must not be null.
     */
    public final void setAccountNotifications(List<AccountNotification> list) {
        this.accountNotifications = list;
    }

    public final void setPersonalData(List<GuestUserDetail> list) {
        this.personalData = list;
    }

    public static final AccountInfoResponse fromJson(JSONObject jsonObject) {
        AccountInfoResponse accountInfoResponse = new AccountInfoResponse();
        // optJSONArray yields null when the key is absent or not an array; an empty array stands
        // in so the loop runs zero times.
        JSONArray optJSONArray = jsonObject.optJSONArray("PersonalData");
        if (optJSONArray == null) {
            optJSONArray = new JSONArray();
        }
        ArrayList arrayList = new ArrayList(optJSONArray.length());
        int length = optJSONArray.length();
        for (int i = 0; i < length; i++) {
            Object opt = optJSONArray.opt(i);
            // Elements that are not JSON objects are skipped, so the result can be shorter than
            // the array.
            if (opt instanceof JSONObject) {
                GuestUserDetail guestUserDetail = new GuestUserDetail();
                JSONObject personJson = (JSONObject) opt;
                // A missing key reads as an empty string from optString, and every value passes
                // through trimToEmpty before its setter, which rejects null.
                guestUserDetail.setFirstName(ViewUtilsKt.trimToEmpty(personJson.optString("FirstName")));
                guestUserDetail.setMiddleName(ViewUtilsKt.trimToEmpty(personJson.optString("MiddleName")));
                guestUserDetail.setLastName(ViewUtilsKt.trimToEmpty(personJson.optString("LastName")));
                guestUserDetail.setPrimaryEmail(ViewUtilsKt.trimToEmpty(personJson.optString("PrimaryEmailAddress")));
                guestUserDetail.setPrimaryPhone(ViewUtilsKt.trimToEmpty(personJson.optString("PrimaryPhoneNumber")));
                guestUserDetail.setPrimaryPhoneType(ViewUtilsKt.trimToEmpty(personJson.optString("PrimaryPhoneType")));
                guestUserDetail.setAlternateEmail(ViewUtilsKt.trimToEmpty(personJson.optString("AlternateEmailAddress")));
                guestUserDetail.setAlternatePhone(ViewUtilsKt.trimToEmpty(personJson.optString("AlternatePhoneNumber")));
                guestUserDetail.setAlternatePhoneType(ViewUtilsKt.trimToEmpty(personJson.optString("AlternatePhoneType")));
                guestUserDetail.setMailingAddress(ViewUtilsKt.trimToEmpty(personJson.optString("MailingAddress")));
                guestUserDetail.setUserName(ViewUtilsKt.trimToEmpty(personJson.optString("UserName")));
                // Property is stored on the record even though toCsvRow does not write it.
                guestUserDetail.setProperty(ViewUtilsKt.trimToEmpty(personJson.optString("Property")));
                arrayList.add(guestUserDetail);
            }
        }
        accountInfoResponse.setPersonalData(arrayList);
        // The notification array gets the same absent-key and non-object handling as PersonalData
        // above.
        JSONArray optJSONArray2 = jsonObject.optJSONArray("objAccountNotificationData");
        if (optJSONArray2 == null) {
            optJSONArray2 = new JSONArray();
        }
        ArrayList arrayList2 = new ArrayList(optJSONArray2.length());
        int length2 = optJSONArray2.length();
        for (int i2 = 0; i2 < length2; i2++) {
            Object opt2 = optJSONArray2.opt(i2);
            if (opt2 instanceof JSONObject) {
                AccountNotification accountNotification = new AccountNotification();
                JSONObject notificationJson = (JSONObject) opt2;
                accountNotification.setNotificationType(ViewUtilsKt.trimToEmpty(notificationJson.optString("NotificationType")));
                // The key spelling EmailORPhone matches the field's SerializedName.
                accountNotification.setEmailOrPhone(ViewUtilsKt.trimToEmpty(notificationJson.optString("EmailORPhone")));
                arrayList2.add(accountNotification);
            }
        }
        accountInfoResponse.setAccountNotifications(arrayList2);
        return accountInfoResponse;
    }
}
