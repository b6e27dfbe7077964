/*
 * Parses the JSON description of one registration field into string fields and boolean
 * password-rule flags, and keeps the source object in json. Every key is read with optString, so
 * absent keys give empty text and no string field is left null. The password-rule flags go through
 * parseFlag, and MLControlType is normalized so that later exact comparisons against "Password"
 * match. RegistrationForm.fromIntermediate uses these values to build the displayed form field.
 */
package bh;

import org.json.JSONObject;

import checks.Preconditions;
import text.StringUtils;

/**
 * Model for a single registration form field.
 */
public final class RegistrationFieldData {
    /**
     * Compared against "135" and "136" in RegistrationForm to choose the enabled flag.
     */
    public String controlId = "";
    public String controlName = "";
    /**
     * Key passed to the localization lookups that produce the field's title, caption and some
     * error texts.
     */
    public String multiLingual = "";
    public String controlType = "";
    /**
     * Numeric code stored as text; RegistrationForm maps "1", "2", "13", "14" and "16" to field
     * types and gives every other value an empty type.
     */
    public String scpControlType = "";
    public String parameterName = "";
    public String helpIcon = "";
    /**
     * Kept as raw text; RegistrationForm converts both limits to ints through parseIntOrZero.
     */
    public String minLength = "";
    public String maxLength = "";
    public String mandatory = "";
    public String invalidErrorMessage = "";
    public String helpIconText = "";
    public String value = "";
    /**
     * In RegistrationForm, "0" selects the high-strength password message, "1" the medium one, and
     * any other text the low one.
     */
    public String securityLevel = "";
    /**
     * Each of these flags comes from parseFlag on the matching key, so a flag is false when its
     * key is absent.
     */
    public boolean hasLength6To15;
    public boolean hasAlphabet;
    public boolean hasNumber;
    public boolean hasSpecialCharacter;
    public boolean hasUppercase;
    public String securityAnswer = "";
    public String answerName = "";
    public JSONObject json;

    public static final RegistrationFieldData fromJson(JSONObject jsonObject) {
        // A null argument is treated as an empty object, which gives a field whose strings are all
        // "" and whose flags are all false.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        RegistrationFieldData field = new RegistrationFieldData();
        field.json = jsonObject;

        String controlId = jsonObject.optString("ControlID");
        Preconditions.checkExpressionNotNull(controlId, "innerJsonObject.optString(\"ControlID\")");
        field.controlId = controlId;

        String controlName = jsonObject.optString("ControlName");
        Preconditions.checkExpressionNotNull(controlName, "innerJsonObject.optString(\"ControlName\")");
        field.controlName = controlName;

        String multiLingualValue = jsonObject.optString("MultiLingual");
        Preconditions.checkExpressionNotNull(multiLingualValue, "innerJsonObject.optString(\"MultiLingual\")");
        field.multiLingual = multiLingualValue;

        field.controlType = jsonObject.optString("MLControlType");
        Preconditions.checkExpressionNotNull(field.controlType, "innerJsonObject.optString(\"MLControlType\")");
        // Any letter case of "password" is rewritten to exactly "Password"; for example "PASSWORD"
        // becomes "Password", while "Passwd" is kept unchanged.
        if (StringUtils.equalsText(field.controlType, "Password", true)) {
            field.controlType = "Password";
        }

        field.scpControlType = jsonObject.optString("SCPControlType");
        Preconditions.checkExpressionNotNull(field.scpControlType, "innerJsonObject.optString(\"SCPControlType\")");

        String isMobileValue = jsonObject.optString("IsMobile");
        Preconditions.checkExpressionNotNull(isMobileValue, "innerJsonObject.optString(\"IsMobile\")");

        field.parameterName = jsonObject.optString("ParameterName");
        Preconditions.checkExpressionNotNull(field.parameterName, "innerJsonObject.optString(\"ParameterName\")");

        field.helpIcon = jsonObject.optString("HelpIcon");
        Preconditions.checkExpressionNotNull(field.helpIcon, "innerJsonObject.optString(\"HelpIcon\")");

        // Stored unparsed, so values such as "abc" or "" are kept here and only dealt with where
        // the limits are converted.
        field.minLength = jsonObject.optString("Min_Length");
        Preconditions.checkExpressionNotNull(field.minLength, "innerJsonObject.optString(\"Min_Length\")");

        field.maxLength = jsonObject.optString("Max_Length");
        Preconditions.checkExpressionNotNull(field.maxLength, "innerJsonObject.optString(\"Max_Length\")");

        String typeValue = jsonObject.optString("Type");
        Preconditions.checkExpressionNotNull(typeValue, "innerJsonObject.optString(\"Type\")");

        field.mandatory = jsonObject.optString("Mandatory");
        Preconditions.checkExpressionNotNull(field.mandatory, "innerJsonObject.optString(\"Mandatory\")");

        String validationValue = jsonObject.optString("Validation_Against_CIS");
        Preconditions.checkExpressionNotNull(validationValue, "innerJsonObject.optStrin\u2026\"Validation_Against_CIS\")");

        field.invalidErrorMessage = jsonObject.optString("InvalidErrorMessage");
        Preconditions.checkExpressionNotNull(field.invalidErrorMessage, "innerJsonObject.optString(\"InvalidErrorMessage\")");

        field.helpIconText = jsonObject.optString("HelpIconText");
        Preconditions.checkExpressionNotNull(field.helpIconText, "innerJsonObject.optString(\"HelpIconText\")");

        field.value = jsonObject.optString("Value");
        Preconditions.checkExpressionNotNull(field.value, "innerJsonObject.optString(\"Value\")");

        field.securityLevel = jsonObject.optString("Security_Level");
        Preconditions.checkExpressionNotNull(field.securityLevel, "innerJsonObject.optString(\"Security_Level\")");

        // The key is the literal text "6-15_Characters" in the source object.
        String cond6To15 = jsonObject.optString("6-15_Characters");
        Preconditions.checkExpressionNotNull(cond6To15, "innerJsonObject.optString(\"6-15_Characters\")");
        field.hasLength6To15 = field.parseFlag(cond6To15);

        String cond_alphabet = jsonObject.optString("Alphabet");
        Preconditions.checkExpressionNotNull(cond_alphabet, "innerJsonObject.optString(\"Alphabet\")");
        field.hasAlphabet = field.parseFlag(cond_alphabet);

        String cond_number = jsonObject.optString("Number");
        Preconditions.checkExpressionNotNull(cond_number, "innerJsonObject.optString(\"Number\")");
        field.hasNumber = field.parseFlag(cond_number);

        String cond_special = jsonObject.optString("Special_Character");
        Preconditions.checkExpressionNotNull(cond_special, "innerJsonObject.optString(\"Special_Character\")");
        field.hasSpecialCharacter = field.parseFlag(cond_special);

        String cond_upper = jsonObject.optString("Uppercase");
        Preconditions.checkExpressionNotNull(cond_upper, "innerJsonObject.optString(\"Uppercase\")");
        field.hasUppercase = field.parseFlag(cond_upper);

        field.securityAnswer = jsonObject.optString("Security_Answer");
        Preconditions.checkExpressionNotNull(field.securityAnswer, "innerJsonObject.optString(\"Security_Answer\")");

        field.answerName = jsonObject.optString("AnsName");
        Preconditions.checkExpressionNotNull(field.answerName, "innerJsonObject.optString(\"AnsName\")");

        return field;
    }

    /**
     * True only for "1" or a case-insensitive "true"; "TRUE" gives true, while "yes", "0" and ""
     * give false.
     */
    public final boolean parseFlag(String value) {
        return Preconditions.areEqual(value, "1") || StringUtils.equalsText(value, "true", true);
    }
}
