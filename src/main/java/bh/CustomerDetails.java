/*
 * Builds a CustomerDetails from a customer JSON object, copying the customer type, names, trading
 * name, phone numbers and one alternate email into string fields. Every field starts as empty
 * text, and optString gives empty text for absent keys, so all fields stay non-null. The alternate
 * email is read from the first element of the accountField array, not from the top-level object.
 * trimmed is a separate helper that turns blank input into empty text.
 */
package bh;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.ViewUtilsKt;
import checks.Preconditions;
import text.StringUtils;

public final class CustomerDetails {
    public String customerType = "";
    public String firstName = "";
    public String lastName = "";
    public String tradingName = "";
    public String mobilePhone = "";
    public String homePhone = "";
    public String alternateEmail = "";

    /**
     * jsonObject must be non-null: unlike the other fromJson methods in this package there is no
     * empty-object fallback, so a null argument throws on the first optString call.
     */
    public static final CustomerDetails fromJson(JSONObject jsonObject) {
        CustomerDetails details = new CustomerDetails();

        String customerID = jsonObject.optString("customerIDField");
        Preconditions.checkExpressionNotNull(customerID, "innerJsonObject.optString(\"customerIDField\")");

        String customerType = jsonObject.optString("customerTypeField");
        Preconditions.checkExpressionNotNull(customerType, "innerJsonObject.optString(\"customerTypeField\")");
        details.customerType = customerType;

        String nameField = jsonObject.optString("nameField");
        Preconditions.checkExpressionNotNull(nameField, "innerJsonObject.optString(\"nameField\")");

        String titleCode = jsonObject.optString("title_CodeField");
        Preconditions.checkExpressionNotNull(titleCode, "innerJsonObject.optString(\"title_CodeField\")");

        String firstName = jsonObject.optString("FirstName");
        Preconditions.checkExpressionNotNull(firstName, "innerJsonObject.optString(\"FirstName\")");
        details.firstName = firstName;

        String middleName = jsonObject.optString("MiddleName");
        Preconditions.checkExpressionNotNull(middleName, "innerJsonObject.optString(\"MiddleName\")");

        String lastName = jsonObject.optString("LastName");
        Preconditions.checkExpressionNotNull(lastName, "innerJsonObject.optString(\"LastName\")");
        details.lastName = lastName;

        String dob = jsonObject.optString("dateOfBirthField");
        Preconditions.checkExpressionNotNull(dob, "innerJsonObject.optString(\"dateOfBirthField\")");

        String dobSpecified = jsonObject.optString("dateOfBirthFieldSpecified");
        Preconditions.checkExpressionNotNull(dobSpecified, "innerJsonObject.optStrin\u2026teOfBirthFieldSpecified\")");

        String tradingName = jsonObject.optString("tradingNameField");
        Preconditions.checkExpressionNotNull(tradingName, "innerJsonObject.optString(\"tradingNameField\")");
        details.tradingName = tradingName;

        String abn = jsonObject.optString("australianBusinessNumberField");
        Preconditions.checkExpressionNotNull(abn, "innerJsonObject.optStrin\u2026lianBusinessNumberField\")");

        String concessionStatus = jsonObject.optString("concessionStatusField");
        Preconditions.checkExpressionNotNull(concessionStatus, "innerJsonObject.optString(\"concessionStatusField\")");

        String mobilePhone = jsonObject.optString("MobilePhone");
        Preconditions.checkExpressionNotNull(mobilePhone, "innerJsonObject.optString(\"MobilePhone\")");
        // Spaces are removed from the number, so "0412 345 678" is stored as "0412345678"; only
        // the space character is passed, so other separators such as dashes stay.
        mobilePhone = StringUtils.replace(mobilePhone, " ", "", false, 4);
        details.mobilePhone = mobilePhone;

        String homePhone = jsonObject.optString("HomePhone");
        Preconditions.checkExpressionNotNull(homePhone, "innerJsonObject.optString(\"HomePhone\")");
        homePhone = StringUtils.replace(homePhone, " ", "", false, 4);
        details.homePhone = homePhone;

        // A missing accountField, an empty array, or a first element that is not an object each
        // fall back to an empty object, so alternateEmail ends up "" instead of throwing.
        JSONArray accountsArray = jsonObject.optJSONArray("accountField");
        if (accountsArray == null) {
            accountsArray = new JSONArray();
        }
        JSONObject firstAccountObject;
        if (accountsArray.length() > 0) {
            // Only the first account is read; any later entries in the array are ignored.
            firstAccountObject = accountsArray.optJSONObject(0);
            if (firstAccountObject == null) {
                firstAccountObject = new JSONObject();
            }
        } else {
            firstAccountObject = new JSONObject();
        }

        String altEmail = firstAccountObject.optString("AlternateEmailID");
        Preconditions.checkExpressionNotNull(altEmail, "accountFieldObject.optString(\"AlternateEmailID\")");
        details.alternateEmail = altEmail;

        return details;
    }

    /**
     * Input that isBlankString rejects returns "" directly; anything else is trimmed, so "  Ann "
     * gives "Ann".
     */
    public final String trimmed(String value) {
        return ViewUtilsKt.isBlankString(value) ? "" : StringUtils.trim(value).toString();
    }
}
