/*
 * Represents one displayed registration field built from a RegistrationFieldData, and checks its
 * answer through FormValidator. fromIntermediate looks up the localized title, then builds a
 * FieldState with the caption, error text, length limits and mandatory flag. It also maps the
 * numeric scpControlType and the controlType to a type string such as "input", "password" or
 * "phone". The user's answer is kept as a single ChoiceItem in savedResponses. getRules passes
 * that answer, or for phone fields the parsed number, type and country, into ValidationBuilder
 * objects along with the helper's field validators. state is null until fromIntermediate assigns
 * it, and getDisplayTitle allows for that.
 */
package bh;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.forms.FormValidator;
import app.input.InputResult;
import app.password.ValidationBuilder;
import app.common.CommonHelper;
import app.common.ViewUtilsKt;
import checks.Preconditions;
import res.StringResolver;
import text.StringUtils;

public final class RegistrationForm extends FormValidator {
    public boolean enabled = true;

    public String controlId = "";
    public String title = "";
    /**
     * Stays "label" only on forms not built by fromIntermediate; that method always overwrites it,
     * using "" when the control type is not recognized.
     */
    public String type = "label";
    public String parameterName = "";
    public String enabledFlag = "";
    /**
     * Holds at most one entry in practice: setResponse clears the list, and getFirstResponse adds
     * a placeholder only when the list is empty.
     */
    public final ArrayList<ChoiceItem> savedResponses = new ArrayList<>();
    public JSONObject json = new JSONObject();
    public String value = "";
    public String controlType = "";
    public boolean isRequired;
    public String helpText = "";
    public boolean requires6To15Characters;
    public boolean requiresAlphabet;
    public boolean requiresNumber;
    public boolean requiresSpecialCharacter;
    public boolean requiresUppercase;
    public String securityAnswer = "";
    public String answerName = "";

    /**
     * Null until fromIntermediate sets it.
     */
    public FieldState state;

    public final String getDisplayTitle() {
        FieldState fieldState = state;
        // A null state counts as not optional, so the title is shown without the suffix.
        boolean isOptional = fieldState != null && !fieldState.isMandatory();
        if (isOptional) {
            // For example, title "Email" with mandatory "0" gives "Email (" + the localized
            // optional label + ")".
            StringBuilder builder = new StringBuilder();
            builder.append(title);
            builder.append(" (");
            builder.append(StringResolver.getString(R.string.ML_SERVICE_Place_Optional));
            builder.append(')');
            return builder.toString();
        } else {
            return title;
        }
    }

    public final ChoiceItem getFirstResponse() {
        // Adds an empty placeholder when needed, so callers can set id and value without checking
        // whether the list is empty.
        if (savedResponses.isEmpty()) {
            ChoiceItem placeholder = new ChoiceItem("", "");
            savedResponses.clear();
            savedResponses.add(placeholder);
        }
        return savedResponses.get(0);
    }

    public final void setResponse(String id, String value) {
        Preconditions.checkParameterNotNull(id, "id");
        Preconditions.checkParameterNotNull(value, "value");
        // Clearing first makes getFirstResponse create a fresh placeholder, so the previous
        // ChoiceItem is never changed and the list ends with exactly one entry.
        savedResponses.clear();
        getFirstResponse().id = id;
        getFirstResponse().value = value;
    }

    @Override
    public List<ValidationBuilder> getRules() {
        ArrayList<ValidationBuilder> result = new ArrayList<>();

        // Phone fields check three inputs that CommonHelper parses from this form; the result
        // order is number, phone type, country code.
        if (Preconditions.areEqual(type, "phone")) {
            CommonHelper.Companion helper = CommonHelper.helper;
            PhoneSelection ctrl = helper.parsePhoneContact(this);

            ValidationBuilder phoneNumberInput = new ValidationBuilder(ctrl.phoneNumber);
            // A missing phone type or country is checked as empty text.
            ValidationBuilder phoneTypeInput = new ValidationBuilder(ctrl.phoneType != null ? ctrl.phoneType.value : "");
            ValidationBuilder countryCodeInput = new ValidationBuilder(ctrl.countryCode != null ? ctrl.countryCode.code : "");

            List<InputResult> phoneTypeRuleResults = new ArrayList<>();
            for (InputResult rule : phoneTypeRuleResults) {
                phoneTypeInput.addBaseRule(rule);
            }
            List<InputResult> countryRuleResults = new ArrayList<>();
            for (InputResult rule : countryRuleResults) {
                countryCodeInput.addBaseRule(rule);
            }

            // Only the phone number input gets the helper's field validators.
            List<InputResult> fieldValidators = CommonHelper.helper.getFieldValidators(this);
            for (InputResult validator : fieldValidators) {
                phoneNumberInput.addBaseRule(validator);
            }
            result.add(phoneNumberInput);
            result.add(phoneTypeInput);
            result.add(countryCodeInput);
        } else {
            // getFirstResponse may add a placeholder here, so a form with no answer is checked
            // against "".
            String singleValue = getFirstResponse().value;
            ValidationBuilder builder = new ValidationBuilder(singleValue);

            List<InputResult> fieldValidators = CommonHelper.helper.getFieldValidators(this);
            for (InputResult validator : fieldValidators) {
                builder.addBaseRule(validator);
            }
            result.add(builder);
        }

        return result;
    }

    public static final RegistrationForm fromIntermediate(RegistrationFieldData intermediate) {
        Preconditions.checkParameterNotNull(intermediate, "registrationDataIntermediate");

        RegistrationForm form = new RegistrationForm();
        // Falls back to a new empty object when the intermediate has no json.
        form.json = intermediate.json != null ? intermediate.json : new JSONObject();

        Preconditions.checkParameterNotNull(intermediate.controlId, "<set-?>");
        form.controlId = intermediate.controlId;

        form.title = CommonHelper.helper.getLocalizedLabel(intermediate.multiLingual);
        // A blank localized label falls back to the raw controlName.
        if (ViewUtilsKt.isBlankString(form.title)) {
            Preconditions.checkParameterNotNull(intermediate.controlName, "<set-?>");
            form.title = intermediate.controlName;
        }

        FieldState state = new FieldState();

        CommonHelper.Companion helper = CommonHelper.helper;
        // This first error message is the general case; it may be replaced below for password,
        // checkbox and contact-type controls, or by the fallbacks if it is blank.
        state.setErrorMessage(String.valueOf(helper.toSpanned(intermediate.invalidErrorMessage)));
        String defaultLabel = helper.getLocalizedControlText(intermediate.multiLingual);
        state.caption = defaultLabel;

        // Password controls get a two-part message: the localized password-validation prefix, a
        // break, then a strength label chosen by securityLevel. For example, securityLevel "1"
        // gives prefix + " <br /> " + the medium label.
        if (Preconditions.areEqual(intermediate.scpControlType, "2")) {
            String prefix = helper.getLocalizedLabel("ML_Err_PwdValidation");
            String strengthLabel;
            if (StringUtils.equalsText(intermediate.securityLevel, "0", true)) {
                strengthLabel = helper.getLocalizedLabel("ML_Security_High");
            } else if (StringUtils.equalsText(intermediate.securityLevel, "1", true)) {
                strengthLabel = helper.getLocalizedLabel("ML_Security_Medium");
            } else {
                strengthLabel = helper.getLocalizedLabel("ML_Security_Low");
            }
            // line breaks are shown as HTML breaks
            Pattern pattern = Pattern.compile("(\r\n|\n)");
            // Both CRLF and LF line breaks become "<br />", so a two-line label shows as two lines
            // after toSpanned.
            strengthLabel = pattern.matcher(strengthLabel).replaceAll("<br />");
            StringBuilder pwdValidation = new StringBuilder(prefix);
            pwdValidation.append(" <br /> ");
            pwdValidation.append(strengthLabel);
            state.setErrorMessage(String.valueOf(helper.toSpanned(pwdValidation.toString())));
        } else if (Preconditions.areEqual(intermediate.scpControlType, "13")) {
            state.setErrorMessage(helper.getLocalizedControlText(intermediate.multiLingual));
        } else if (Preconditions.areEqual(intermediate.scpControlType, "16")) {
            state.setErrorMessage(helper.getLocalizedControlText(intermediate.multiLingual));
        } else if (Preconditions.areEqual(intermediate.controlType, "Username")) {
            // no extra message for this control type
        }

        // Builds "<prefix> <controlName>", which is used as the caption only when the localized
        // caption is blank.
        String prefix = helper.getPleaseEnterPrefix();
        StringBuilder fallbackMessage = new StringBuilder();
        fallbackMessage.append(prefix);
        fallbackMessage.append(' ');
        fallbackMessage.append(intermediate.controlName);

        if (ViewUtilsKt.isBlankString(state.caption)) {
            Preconditions.checkParameterNotNull(fallbackMessage.toString(), "<set-?>");
            state.caption = fallbackMessage.toString();
        }
        // Error text falls back in order: first the raw invalidErrorMessage without toSpanned,
        // then the fixed "Please enter valid data".
        if (ViewUtilsKt.isBlankString(state.errorMessage)) {
            state.setErrorMessage(intermediate.invalidErrorMessage);
        }
        if (ViewUtilsKt.isBlankString(state.errorMessage)) {
            state.setErrorMessage("Please enter valid data");
        }

        // Both limits come from the raw strings in RegistrationFieldData and are converted through
        // parseIntOrZero.
        state.minLength = ViewUtilsKt.parseIntOrZero(intermediate.minLength, 0, 1);
        state.maxLength = ViewUtilsKt.parseIntOrZero(intermediate.maxLength, 0, 1);
        Preconditions.checkParameterNotNull(intermediate.mandatory, "<set-?>");
        state.mandatory = intermediate.mandatory;
        form.state = state;

        String type;
        String scpControlType = intermediate.scpControlType;
        // Switching on hashCode and then calling equals matches exact strings: 49, 50, 1570, 1571
        // and 1573 are the hashes of "1", "2", "13", "14" and "16" (for example "13" is 49*31 + 51
        // = 1570). The equals check rejects other strings that share a hash, and any code that
        // does not match leaves the type as "".
        switch (scpControlType.hashCode()) {
            case 49:
                if (scpControlType.equals("1")) {
                    // Generic controls ("1") are refined by controlType, ignoring letter case:
                    // "dateofbirth" gives "dob", "phone" gives "phone", "CPassword" gives
                    // "password", and anything else gives "input".
                    if (StringUtils.equalsText(intermediate.controlType, "DateOfBirth", true)) {
                        type = "dob";
                    } else if (StringUtils.equalsText(intermediate.controlType, "Phone", true)) {
                        type = "phone";
                    } else if (StringUtils.equalsText(intermediate.controlType, "CPassword", true)) {
                        type = "password";
                    } else {
                        type = "input";
                    }
                    break;
                }
                type = "";
                break;
            case 50:
                if (scpControlType.equals("2")) {
                    type = "password";
                    break;
                }
                type = "";
                break;
            case 1570:
                if (scpControlType.equals("13")) {
                    type = "checkbox";
                    break;
                }
                type = "";
                break;
            case 1571:
                if (scpControlType.equals("14")) {
                    type = "question";
                    break;
                }
                type = "";
                break;
            case 1573:
                if (scpControlType.equals("16")) {
                    type = "contact_type";
                    break;
                }
                type = "";
                break;
            default:
                type = "";
                break;
        }
        form.type = type;

        // Only "input" fields get a specific input type; all other fields keep FieldState's
        // default "TEXT".
        if (Preconditions.areEqual(form.type, "input")) {
            FieldState inputState = form.state;
            if (inputState != null) {
                String inputType;
                // Matching here is case-sensitive, unlike the checks above; controlType is
                // non-null because fromJson reads it with optString.
                switch (intermediate.controlType) {
                    case "UserID":
                        inputType = "USERID";
                        break;
                    case "ABN":
                        inputType = "ABN";
                        break;
                    case "Email":
                        inputType = "EMAIL";
                        break;
                    case "Phone":
                        inputType = "PHONE";
                        break;
                    case "CustomerNo":
                    case "Account":
                        inputType = "ACCOUNT";
                        break;
                    case "ZipCode":
                        inputType = "POSTCODE";
                        break;
                    default:
                        // FieldState.getInputType reports an empty input type as "TEXT".
                        String default_inputType = "";
                        inputType = default_inputType;
                        break;
                }
                inputState.inputType = inputType;
            }
        }

        Preconditions.checkParameterNotNull(intermediate.parameterName, "<set-?>");
        form.parameterName = intermediate.parameterName;
        // The flag is "1" only for control ids "135" and "136", and "0" for every other id.
        String flagValue = (Preconditions.areEqual(intermediate.controlId, "136") || Preconditions.areEqual(intermediate.controlId, "135")) ? "1" : "0";
        form.enabledFlag = flagValue;
        Preconditions.checkParameterNotNull(intermediate.value, "<set-?>");
        form.value = intermediate.value;
        Preconditions.checkParameterNotNull(intermediate.controlType, "<set-?>");
        form.controlType = intermediate.controlType;

        // isRequired comes from the helpIcon flag, using the same "1" or case-insensitive "true"
        // test as parseFlag.
        form.isRequired = Preconditions.areEqual(intermediate.helpIcon, "1") || StringUtils.equalsText(intermediate.helpIcon, "true", true);
        Preconditions.checkParameterNotNull(intermediate.helpIconText, "<set-?>");
        form.helpText = intermediate.helpIconText;
        form.requires6To15Characters = intermediate.hasLength6To15;
        form.requiresAlphabet = intermediate.hasAlphabet;
        form.requiresNumber = intermediate.hasNumber;
        form.requiresSpecialCharacter = intermediate.hasSpecialCharacter;
        form.requiresUppercase = intermediate.hasUppercase;
        Preconditions.checkParameterNotNull(intermediate.securityAnswer, "<set-?>");
        form.securityAnswer = intermediate.securityAnswer;
        Preconditions.checkParameterNotNull(intermediate.answerName, "<set-?>");
        form.answerName = intermediate.answerName;

        // A PaperlessBill parameter, in any letter case, replaces helpText with a fixed resource
        // string; this runs last, so it overrides helpIconText.
        if (StringUtils.equalsText(intermediate.parameterName, "PaperlessBill", true)) {
            form.helpText = helper.getResourceString(R.string.Registration_Paperless_Info);
        }

        return form;
    }
}
