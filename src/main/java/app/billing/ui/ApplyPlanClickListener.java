/*
 * Handles clicks on the pre-login payments step two screen by building a PasswordValidator over
 * the owning fragment's input fields and running it. The mode given at construction picks the
 * path: 0 validates the phone, email, payment mode, amount and confirm-email fields with a
 * PersonalDetailsValidationCallback as listener, and any other value validates only the amount
 * field with a PaymentMethodCallback. Each path sets the listener before calling validateWith, so
 * the callback is in place when the validator reports.
 */
package app.billing.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import java.util.Objects;

public final class ApplyPlanClickListener implements View.OnClickListener {
    /**
     * Selects the click path: 0 runs the full-form check, and every other value, such as 1, runs
     * the amount-only check.
     */
    public final int mode;
    public final PreLoginPaymentsStepTwoFragment owner;

    public ApplyPlanClickListener(PreLoginPaymentsStepTwoFragment preLoginPaymentsStepTwo, int i) {
        this.mode = i;
        this.owner = preLoginPaymentsStepTwo;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                validateAllFields(this.owner);
                return;
            default:
                validateAmountField(this.owner);
                return;
        }
    }

    /**
     * Needs the fragment attached to an activity and all five fields present, or requireNonNull
     * throws NullPointerException before any validation runs. The array order fixes the order in
     * which the helpers reach validateWith.
     */
    private static void validateAllFields(PreLoginPaymentsStepTwoFragment fragment) {
        Activity activity = fragment.getActivity();
        Context applicationContext = activity != null ? activity.getApplicationContext() : null;
        Objects.requireNonNull(applicationContext);
        PasswordValidator passwordValidator = new PasswordValidator(applicationContext, null);
        passwordValidator.listener = new PersonalDetailsValidationCallback(fragment);
        ValidationBuilder[] validationBuilderArr = new ValidationBuilder[5];
        ValidatedTextInput validatedTextInput = fragment.primaryPhoneField;
        Objects.requireNonNull(validatedTextInput);
        validationBuilderArr[0] = validatedTextInput.validationHelper;
        ValidatedTextInput validatedTextInput2 = fragment.emailField;
        Objects.requireNonNull(validatedTextInput2);
        validationBuilderArr[1] = validatedTextInput2.validationHelper;
        ValidatedTextInput validatedTextInput3 = fragment.paymentModeField;
        Objects.requireNonNull(validatedTextInput3);
        validationBuilderArr[2] = validatedTextInput3.validationHelper;
        ValidatedTextInput validatedTextInput4 = fragment.amountField;
        Objects.requireNonNull(validatedTextInput4);
        validationBuilderArr[3] = validatedTextInput4.validationHelper;
        ValidatedTextInput validatedTextInput5 = fragment.confirmEmailField;
        Objects.requireNonNull(validatedTextInput5);
        validationBuilderArr[4] = validatedTextInput5.validationHelper;
        passwordValidator.validateWith(validationBuilderArr);
    }

    /**
     * Same setup as the full-form path, but the array has one element holding only the amount
     * field's helper.
     */
    private static void validateAmountField(PreLoginPaymentsStepTwoFragment fragment) {
        Activity activity = fragment.getActivity();
        Context applicationContext = activity != null ? activity.getApplicationContext() : null;
        Objects.requireNonNull(applicationContext);
        PasswordValidator passwordValidator = new PasswordValidator(applicationContext, null);
        passwordValidator.listener = new PaymentMethodCallback(fragment);
        ValidationBuilder[] validationBuilderArr = new ValidationBuilder[1];
        ValidatedTextInput validatedTextInput = fragment.amountField;
        Objects.requireNonNull(validatedTextInput);
        validationBuilderArr[0] = validatedTextInput.validationHelper;
        passwordValidator.validateWith(validationBuilderArr);
    }
}
