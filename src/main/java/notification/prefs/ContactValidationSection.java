/*
 * Supplies the validation rules for one contact field and picks them by mode: 1 checks an email
 * address, 2 to 4 check a phone number, and any other mode adds no checks. getRules wraps the
 * chosen validators in a single ValidationBuilder over data, which the FormValidator base then
 * uses.
 */
package notification.prefs;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonHelper;

import email.EmailValidation;

import app.password.ValidationBuilder;

import app.forms.FormValidator;

import app.input.InputResult;

import strings.StringResolver;

import session.SessionManager;

import validation2.MaskedLengthValidator;
import validation2.PhoneNumberValidator;
import validation2.RequiredValidator;

public final class ContactValidationSection extends FormValidator {
    public final int mode;
    public String hint;
    public String data;

    public ContactValidationSection(int mode, String hint, String data) {
        super();
        this.mode = mode;
        this.hint = hint;
        this.data = data;
    }

    // Uses an empty hint or data where the matching bit of defaultsMask is set.
    public ContactValidationSection(int mode, String hint, String data, boolean flag, int defaultsMask) {
        // Example: a defaultsMask of 6 sets both bit 2 and bit 4, so hint and data both become "";
        // a mask of 2 blanks only hint and keeps data.
        this(mode, (defaultsMask & 2) != 0 ? "" : hint, (defaultsMask & 4) != 0 ? "" : data);
    }

    @Override
    public List<ValidationBuilder> getRules() {
        ArrayList<ValidationBuilder> builder = new ArrayList<ValidationBuilder>(0);
        ValidationBuilder validationBuilder = new ValidationBuilder(data);
        // Every validator from buildValidators goes into the same builder in list order, so the
        // returned list always has exactly one element, even when mode matches no case and the
        // builder has no rules.
        for (InputResult rule : buildValidators()) {
            validationBuilder.addBaseRule(rule);
        }
        builder.add(validationBuilder);
        return builder;
    }

    public final ArrayList<InputResult> buildValidators() {
        ArrayList<InputResult> validators;
        switch (mode) {
            case 1:
                validators = SessionManager.toArrayList(new InputResult[]{
                        new RequiredValidator(StringResolver.getString(R.string.ML_GuestUser_Error_Email), true),
                        new EmailValidation(StringResolver.getString(R.string.ML_Connectme_ErrMsg_ValidEmailID), false, 2)});
                break;
            case 2:
            case 3:
            case 4:
                CommonHelper.AppHelper helper;
                // Phone modes check, in order, that a value is present, that it has a phone
                // format, and that its length lies between the configured minimum and maximum,
                // measured against the "(###) ###-####" mask. Returning here instead of breaking
                // gives the same result as the email case's path.
                return SessionManager.toArrayList(new InputResult[]{
                        new RequiredValidator((helper = CommonHelper.helper).getResourceString(R.string.ML_EmptyPrimaryContactNumber), true),
                        new PhoneNumberValidator(helper.getResourceString(R.string.ML_InvalidPrimaryContactNumber), true),
                        new MaskedLengthValidator(app.common.FieldLengthLimits.instance.getMinPhoneLength(), app.common.FieldLengthLimits.instance.getMaxPhoneLength(),
                                helper.getResourceString(R.string.ML_InvalidPrimaryContactNumber), "(###) ###-####", false,
                                false, 48)});
            default:
                validators = new ArrayList<>();
        }

        return validators;
    }
}
