/*
 * Reacts to LiveData emissions for a RegistrationFragment, with kind choosing the branch. Kind 0
 * receives CustomerDetails and stores it as the fragment's currentSection. When it is non-null, it
 * fills the form fields looked up by ids "137", "138", "38" and "16" with trimmed customer values.
 * Any other kind receives a Boolean. Both branches dismiss the dialog first and end by calling
 * goToNextStep.
 */
package app.registration;

import androidx.lifecycle.Observer;

import app.common.CommonHelper;
import app.common.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import bh.CustomerDetails;
import bh.PhoneSelection;
import bh.RegistrationForm;

public final class RegistrationDataObserver implements Observer {
    public final int kind;
    public final RegistrationFragment owner;

    public RegistrationDataObserver(RegistrationFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object data) {
        String name;
        int kind = this.kind;
        // Empty fallback, reused for the first-name response when no name is found and for the
        // email response when the trimmed alternate email is null.
        String response = "";
        RegistrationFragment registrationFragment = this.owner;
        switch (kind) {
            case 0:
                CustomerDetails customerDetails = (CustomerDetails) data;
                Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
                registrationFragment.dismissDialog();
                // Assigned even when null, which replaces any earlier section.
                registrationFragment.currentSection = customerDetails;
                if (customerDetails != null) {
                    // Prefill the customer's details; commercial customers use the trading name
                    RegistrationForm firstNameField = registrationFragment.findField("137", false);
                    if (firstNameField != null) {
                        String controlId = firstNameField.controlId;
                        CustomerDetails section = registrationFragment.currentSection;
                        // The customer type is compared ignoring case. With customerType "COM" the
                        // trading name is used, and with any other type the first name is used. If
                        // the section or the trimmed result is null, the field gets "".
                        firstNameField.setResponse(controlId, (section == null || (name = section.trimmed(StringsKt.equals(section.customerType, "COM", true) ? section.tradingName : section.firstName)) == null) ? response : name);
                    }
                    if (firstNameField != null) {
                        // The field is locked even when it was filled with "".
                        firstNameField.enabled = false;
                    }
                    RegistrationForm lastNameField = registrationFragment.findField("138", false);
                    if (lastNameField != null) {
                        String controlId = lastNameField.controlId;
                        CustomerDetails section = registrationFragment.currentSection;
                        String lastName;
                        if (section != null) {
                            // Commercial customers always get an empty last name, because the
                            // trading name already went into the first field.
                            if (StringsKt.equals(section.customerType, "COM", true)) {
                                lastName = "";
                            } else {
                                lastName = section.trimmed(section.lastName);
                            }
                            if (lastName == null) {
                                lastName = "";
                            }
                        } else {
                            lastName = "";
                        }
                        lastNameField.setResponse(controlId, lastName);
                    }
                    if (lastNameField != null) {
                        lastNameField.enabled = false;
                    }
                    RegistrationForm phoneField = registrationFragment.findField("38", false);
                    if (phoneField != null) {
                        PhoneSelection phoneSelection = CommonHelper.helper.parsePhoneSelection(phoneField);
                        CustomerDetails section = registrationFragment.currentSection;
                        String phoneNumber;
                        // A blank mobile phone falls back to the home phone. For example,
                        // mobilePhone "" with a homePhone set passes the homePhone to trimmed.
                        if (section == null || (phoneNumber = section.trimmed(ViewUtilsKt.isBlankString(section.mobilePhone) ? section.homePhone : section.mobilePhone)) == null) {
                            phoneNumber = "";
                        }
                        // The number is kept both on the selection and in its JSON payload
                        phoneSelection.phoneNumber = phoneNumber;
                        phoneSelection.putJsonValue(phoneSelection.json, "phoneNumber", phoneNumber);
                        // The field's response is the whole JSON payload as a string, not just the
                        // number.
                        phoneField.setResponse(phoneField.controlId, String.valueOf(phoneSelection.json));
                    }
                    CustomerDetails currentSection = registrationFragment.currentSection;
                    // The email field is only written when the trimmed alternate email has a
                    // value. Otherwise any existing response is left as it is.
                    if (ViewUtilsKt.hasValue(currentSection != null ? currentSection.trimmed(currentSection.alternateEmail) : null)) {
                        RegistrationForm emailField = registrationFragment.findField("16", false);
                        if (emailField != null) {
                            String controlId = emailField.controlId;
                            CustomerDetails section = registrationFragment.currentSection;
                            if (section != null) {
                                String trimmed = section.trimmed(section.alternateEmail);
                                if (trimmed != null) {
                                    response = trimmed;
                                }
                            }
                            emailField.setResponse(controlId, response);
                        }
                    }
                }
                // Reached whether or not customer details arrived, so a null emission still
                // advances the step.
                registrationFragment.goToNextStep();
                return;
            default:
                Boolean bool = (Boolean) data;
                Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
                registrationFragment.dismissDialog();
                // A null Boolean throws here, before goToNextStep.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                bool.booleanValue();
                // The step advances whether the emitted value is true or false.
                registrationFragment.goToNextStep();
                return;
        }
    }
}
