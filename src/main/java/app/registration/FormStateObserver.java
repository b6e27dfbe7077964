/*
 * Reacts to LiveData emissions for a RegistrationFragment, with kind choosing the branch. Kind 0
 * receives RegistrationFormData: it replaces the fragment's form groups, hands security questions
 * and phone types to the two lazily created adapters, refreshes the stepper, pre-fills some
 * controls and then shows the current step. Any other kind receives a ResultEvent and shows its
 * message in an alert dialog. Both branches first dismiss the fragment's dialog.
 */
package app.registration;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.common.ScmAlertDialog;
import app.common.ScmAlertDialog.DialogHelper;

import app.forms.PhoneType;
import app.forms.SecurityQuestion;

import app.registration.security.InputCellAdapter;
import app.registration.security.SecurityQuestionAdapterDelegate;

import app.response2.ResultEvent;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import bh.RegistrationForm;
import bh.RegistrationFormData;
import bh.RegistrationFormGroup;

public final class FormStateObserver implements Observer {
    /**
     * 0 selects the form-data branch, and every other value selects the error-event branch.
     */
    public final int kind;
    public final RegistrationFragment owner;

    public FormStateObserver(RegistrationFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object data) {
        int kind = this.kind;
        RegistrationFragment fragment = this.owner;
        switch (kind) {
            case 0:
                RegistrationFormData registrationFormData = (RegistrationFormData) data;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                // Clearing before addAll makes a repeated emission replace the groups instead of
                // appending a second copy.
                fragment.registrationForms.clear();
                fragment.registrationForms.addAll(registrationFormData.formGroups);
                SecurityQuestionAdapterDelegate securityQuestionAdapterDelegate = (SecurityQuestionAdapterDelegate) fragment.formPagerAdapter.getValue();
                ArrayList<SecurityQuestion> securityQuestions = registrationFormData.securityQuestions;
                // Throws a NullPointerException if the lazy adapter value is null, before its
                // items are overwritten.
                Objects.requireNonNull(securityQuestionAdapterDelegate);
                Intrinsics.checkNotNullParameter(securityQuestions, "<set-?>");
                securityQuestionAdapterDelegate.items = securityQuestions;
                InputCellAdapter phoneTypeAdapterDelegate = (InputCellAdapter) fragment.contactPagerAdapter.getValue();
                ArrayList<PhoneType> phoneTypes = registrationFormData.phoneTypes;
                Objects.requireNonNull(phoneTypeAdapterDelegate);
                Intrinsics.checkNotNullParameter(phoneTypes, "<set-?>");
                phoneTypeAdapterDelegate.phoneTypes = phoneTypes;
                // Runs only after registrationForms already holds the new groups.
                fragment.updateStepper();
                // Pre-check checkboxes and disclaimers that are flagged "1"
                for (RegistrationFormGroup registrationFormGroup : fragment.registrationForms) {
                    ArrayList<RegistrationForm> forms = registrationFormGroup.forms;
                    // Groups without a forms list are skipped.
                    if (forms != null) {
                        for (RegistrationForm registrationForm : forms) {
                            String type = registrationForm.controlType;
                            // The hash only narrows the candidates, and the equals call inside
                            // each case confirms the actual string. Only the checkbox and
                            // disclaimerControl cases change anything. The other listed types, and
                            // any type not listed, leave the form as it is.
                            switch (type.hashCode()) {
                                case -1184689342:
                                    // The flag compare ignores case, so "1" matches and a null or
                                    // "0" flag does not. On a match the response for this form's
                                    // controlId is set to "1".
                                    if (type.equals("disclaimerControl") && StringsKt.equals(registrationForm.enabledFlag, "1", true)) {
                                        registrationForm.setResponse(registrationForm.controlId, "1");
                                        break;
                                    } else {
                                        break;
                                    }
                                case 5318500:
                                    // A radiogroup gets no prefill, like the types below.
                                    type.equals("radiogroup");
                                    break;
                                case 99639:
                                    type.equals("dob");
                                    break;
                                case 100358090:
                                    type.equals("input");
                                    break;
                                case 102727412:
                                    type.equals("label");
                                    break;
                                case 1216985755:
                                    type.equals("password");
                                    break;
                                case 1536891843:
                                    if (type.equals("checkbox") && StringsKt.equals(registrationForm.enabledFlag, "1", true)) {
                                        registrationForm.setResponse(registrationForm.controlId, "1");
                                        break;
                                    } else {
                                        break;
                                    }
                            }
                        }
                    }
                }
                // Called last, so the step is drawn with the pre-filled responses already in
                // place.
                fragment.showCurrentStep();
                return;
            default:
                ResultEvent resultEvent = (ResultEvent) data;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                DialogHelper dialogHelper = ScmAlertDialog.helper;
                String message = resultEvent.message;
                FragmentActivity activity = fragment.getActivity();
                // Throws if the fragment is no longer attached to an activity, so the dialog is
                // never shown without one.
                Intrinsics.checkNotNull(activity);
                // Shows the error message with the dialog's default options
                DialogHelper.showMessage(dialogHelper, message, activity, null, false, null, null, null, null, null, null, false, 2044);
                return;
        }
    }
}
