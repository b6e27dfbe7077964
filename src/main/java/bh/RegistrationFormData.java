/*
 * Bundles the registration form groups with the security questions and phone types offered on the
 * form, and gives value-style equals, hashCode and toString over those three lists.
 */
package bh;

import java.util.ArrayList;

import app.forms.PhoneType;
import app.forms.SecurityQuestion;
import checks.Preconditions;

/**
 * Aggregated registration form model containing groups, questions, and phone types.
 */
public final class RegistrationFormData {
    /**
     * Not final, unlike the other two lists, so it can be replaced after construction.
     */
    public ArrayList<RegistrationFormGroup> formGroups;
    public final ArrayList<SecurityQuestion> securityQuestions;
    public final ArrayList<PhoneType> phoneTypes;

    public RegistrationFormData(
            ArrayList<RegistrationFormGroup> formGroups,
            ArrayList<SecurityQuestion> securityQuestions,
            ArrayList<PhoneType> phoneTypes
    ) {
        this.formGroups = formGroups;
        this.securityQuestions = securityQuestions;
        this.phoneTypes = phoneTypes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegistrationFormData)) {
            return false;
        }
        RegistrationFormData that = (RegistrationFormData) other;

        if (!Preconditions.areEqual(this.formGroups, that.formGroups)) {
            return false;
        }
        if (!Preconditions.areEqual(this.securityQuestions, that.securityQuestions)) {
            return false;
        }
        if (!Preconditions.areEqual(this.phoneTypes, that.phoneTypes)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three list hashes with the usual 31 multiplier; hashCode is called on each
        // list directly, so all three must be non-null here.
        int result = formGroups.hashCode();
        result = 31 * result + securityQuestions.hashCode();
        result = 31 * result + phoneTypes.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Labels formGroups as "registrationForms" in the output text.
        return "RegistrationFormData(" +
                "registrationForms=" + formGroups + ", " +
                "securityQuestions=" + securityQuestions + ", " +
                "phoneTypes=" + phoneTypes + ')';
    }
}
