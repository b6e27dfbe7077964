/*
 * Represents one setting of a form control as a triple of control name, property name and value,
 * and turns a JSON control description into a list of such triples. fromJson takes the control
 * name from MLControlType, then checks a fixed set of keys one after another and adds one entry
 * for each key present. Inside that sequence it repeats two message keys for each supported
 * language. The resulting list is ordered by these checks rather than by key order in the JSON,
 * and keys outside the set add nothing.
 */
package app.account3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.billing.ui.AppUtils;
import app.common.CommonHelper;
import checks.Preconditions;

public final class ControlProperty {
    /**
     * Public and mutable, so code holding an instance can overwrite these after the constructor's
     * null checks.
     */
    public String controlName = "";
    public String propertyName = "";
    public String value = "";

    /**
     * Constructor
     *
     * @param controlName  control name
     * @param propertyName property name
     * @param value        property value
     */
    public ControlProperty(String controlName, String propertyName, String value) {
        // Null arguments are rejected before any field is assigned.
        Preconditions.checkParameterNotNull(controlName, "controlName");
        Preconditions.checkParameterNotNull(propertyName, "propertyName");
        Preconditions.checkParameterNotNull(value, "value");
        this.controlName = controlName;
        this.propertyName = propertyName;
        this.value = value;
    }

    /**
     * Returns a raw List whose elements are ControlProperty instances; an object with none of the
     * checked keys yields an empty list, and a null jsonObject fails at the first optString call
     * with a NullPointerException.
     */
    public static List fromJson(JSONObject jsonObject) {
        List arrayList = new ArrayList();
        // MLControlType falls back to an empty string, so entries are still created when that key
        // is absent, each with an empty control name; every entry built from this object shares
        // this name.
        String controlName = jsonObject.optString("MLControlType", "");
        // Each block first tests has, so only keys present in the JSON add an entry; optString
        // then returns the value as text, and the key itself becomes the property name.
        if (jsonObject.has("SCPControlType")) {
            String propertyValue = jsonObject.optString("SCPControlType");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(SCP_CONTROL_TYPE)");
            String propertyName = "SCPControlType";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("MultiLingual")) {
            String propertyValue = jsonObject.optString("MultiLingual");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(MULTI_LINGUAL)");
            String propertyName = "MultiLingual";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("Min_Length")) {
            // Non-string values are turned into text by optString, so "Min_Length": 8 yields an
            // entry with property name Min_Length and value "8".
            String propertyValue = jsonObject.optString("Min_Length");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(MIN_LENGTH)");
            String propertyName = "Min_Length";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("Max_Length")) {
            String propertyValue = jsonObject.optString("Max_Length");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(MAX_LENGTH)");
            String propertyName = "Max_Length";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("Type")) {
            String propertyValue = jsonObject.optString("Type");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(TYPE)");
            String propertyName = "Type";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("Mandatory")) {
            String propertyValue = jsonObject.optString("Mandatory");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(MANDATORY)");
            String propertyName = "Mandatory";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        // CommonHelper.supportedLanguages decides which localized keys are checked; a suffixed key
        // for a language outside that collection is ignored.
        for (String language : CommonHelper.supportedLanguages) {
            // The lookup key is the prefix followed directly by the language code with no
            // separator, so for a code xx the key checked is InvalidErrorMessagexx.
            if (jsonObject.has("InvalidErrorMessage" + language)) {
                // The property name is built from the same prefix and language through
                // AppUtils.concatStrings, while the lookup key uses plain string concatenation.
                String propertyName = AppUtils.concatStrings("InvalidErrorMessage", language);
                String propertyValue = jsonObject.optString("InvalidErrorMessage" + language);
                Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(INVALID_ERROR_MESSAGE+it)");
                Preconditions.checkValueNotNull(controlName, "controlName");
                arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
            }
            // For each language, the invalid-input message, when present, is added before the help
            // text, so localized entries are grouped by language in the list.
            if (jsonObject.has("HelpIconText" + language)) {
                String propertyValue = jsonObject.optString("HelpIconText" + language);
                Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(HELP_ICON_TEXT+it)");
                String propertyName = AppUtils.concatStrings("HelpIconText", language);
                Preconditions.checkValueNotNull(controlName, "controlName");
                arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
            }
        }
        if (jsonObject.has("ParameterName")) {
            String propertyValue = jsonObject.optString("ParameterName");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(PARAMETER_NAME)");
            String propertyName = "ParameterName";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("Use_Email_ID_as_User_ID")) {
            String propertyValue = jsonObject.optString("Use_Email_ID_as_User_ID");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(EMAIL_ID_AS_USER_ID)");
            String propertyName = "Use_Email_ID_as_User_ID";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("Alphabet")) {
            String propertyValue = jsonObject.optString("Alphabet");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(ALPHABET)");
            String propertyName = "Alphabet";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("Number")) {
            String propertyValue = jsonObject.optString("Number");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(NUMBER)");
            String propertyName = "Number";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("Security_Level")) {
            String propertyValue = jsonObject.optString("Security_Level");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(SECURITY_LEVEL)");
            String propertyName = "Security_Level";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        // The key 8-32_Characters is matched literally, digits and hyphen included.
        if (jsonObject.has("8-32_Characters")) {
            String propertyValue = jsonObject.optString("8-32_Characters");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(PASSWORD_CHARACTERS_RANGE)");
            String propertyName = "8-32_Characters";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("Uppercase")) {
            String propertyValue = jsonObject.optString("Uppercase");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(UPPERCASE)");
            String propertyName = "Uppercase";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("Special_Character")) {
            String propertyValue = jsonObject.optString("Special_Character");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(SPECIAL_CHARACTER)");
            String propertyName = "Special_Character";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("URL_Link")) {
            String propertyValue = jsonObject.optString("URL_Link");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(URL_LINK)");
            String propertyName = "URL_Link";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("Choose")) {
            String propertyValue = jsonObject.optString("Choose");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(CHOOSE)");
            String propertyName = "Choose";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        if (jsonObject.has("HelpIcon")) {
            String propertyValue = jsonObject.optString("HelpIcon");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(HELP_ICON)");
            String propertyName = "HelpIcon";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }

        // Validation_Against_CIS is the last key checked, so its entry, when present, ends the
        // list.
        if (jsonObject.has("Validation_Against_CIS")) {
            String propertyValue = jsonObject.optString("Validation_Against_CIS");
            Preconditions.checkValueNotNull(propertyValue, "jsonObject.optString(VALIDATION_AGAINST_CIS)");
            String propertyName = "Validation_Against_CIS";
            Preconditions.checkValueNotNull(controlName, "controlName");
            arrayList.add(new ControlProperty(controlName, propertyName, propertyValue));
        }
        return arrayList;
    }

}
