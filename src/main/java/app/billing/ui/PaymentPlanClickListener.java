/*
 * Click handler for the first enroll-payment-plan step, with the action chosen by the type number
 * given at construction. Type 0 gathers the validation helpers of the amount, start date,
 * frequency and duration inputs and validates them together, with PaymentScheduleCallback as the
 * listener for the outcome. Any other type opens a duration picker whose list depends on the
 * selected frequency and whose choice is passed to PlanDurationSelectListener.
 */
package app.billing.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.chooser.BankOption;
import app.chooser.ItemSelectionDialogFragment2;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import checks.Preconditions;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class PaymentPlanClickListener implements View.OnClickListener {
    public final int type;
    public final EnrollPaymentPlanStepOneFragment owner;

    public PaymentPlanClickListener(EnrollPaymentPlanStepOneFragment enrollPaymentPlanStepOneFragment, int i) {
        this.type = i;
        this.owner = enrollPaymentPlanStepOneFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        EnrollPaymentPlanStepOneFragment enrollPaymentPlanStepOneFragment = this.owner;
        if (i == 0) {
            Preconditions.checkNotNullParameter(enrollPaymentPlanStepOneFragment, "this$0");
            FragmentActivity activity = enrollPaymentPlanStepOneFragment.getActivity();
            Preconditions.checkNotNull(activity);
            PasswordValidator passwordValidator = new PasswordValidator(activity, null);
            // The listener is set before validateWith runs, so the outcome of this validation
            // reaches PaymentScheduleCallback.
            passwordValidator.listener = new PaymentScheduleCallback(enrollPaymentPlanStepOneFragment);
            ValidationBuilder[] validationBuilderArr = new ValidationBuilder[4];
            ValidatedTextInput amountInput = enrollPaymentPlanStepOneFragment.amountField;
            // Each input must already have been built by the fragment; a missing one throws, and
            // the message carries a property name such as icvAmountToPaid.
            if (amountInput == null) {
                Preconditions.throwUninitializedPropertyAccessException("icvAmountToPaid");
                throw null;
            }
            validationBuilderArr[0] = amountInput.validationHelper;
            ValidatedTextInput startDateInput = enrollPaymentPlanStepOneFragment.startDateField;
            if (startDateInput == null) {
                Preconditions.throwUninitializedPropertyAccessException("icvStartDate");
                throw null;
            }
            validationBuilderArr[1] = startDateInput.validationHelper;
            ValidatedTextInput frequencyInput = enrollPaymentPlanStepOneFragment.frequencyField;
            if (frequencyInput == null) {
                Preconditions.throwUninitializedPropertyAccessException("icvFrequency");
                throw null;
            }
            validationBuilderArr[2] = frequencyInput.validationHelper;
            ValidatedTextInput durationInput = enrollPaymentPlanStepOneFragment.durationField;
            if (durationInput == null) {
                Preconditions.throwUninitializedPropertyAccessException("icvDuration");
                throw null;
            }
            validationBuilderArr[3] = durationInput.validationHelper;
            // All four helpers are passed in one array, in the order amount, start date,
            // frequency, duration.
            passwordValidator.validateWith(validationBuilderArr);
            return;
        }
        Preconditions.checkNotNullParameter(enrollPaymentPlanStepOneFragment, "this$0");
        // With no frequency chosen the click does nothing, because the duration list depends on
        // it.
        if (enrollPaymentPlanStepOneFragment.selectedFrequency != null) {
            ArrayList arrayList = new ArrayList<>();
            String weeklyValue = EnrollPaymentPlanStepOneFragment.weeklyOption.value;
            BankOption frequency = enrollPaymentPlanStepOneFragment.selectedFrequency;
            // weekly plans offer the short duration list
            Iterable iterable = StringUtils.equalsIgnoreCase(weeklyValue, frequency != null ? frequency.value : null, true) ? enrollPaymentPlanStepOneFragment.shortDurationOptions : enrollPaymentPlanStepOneFragment.durationOptions;
            // Copies the chosen list into a fresh ArrayList for the dialog and remembers the
            // option whose value matches the current duration, ignoring case. The loop never stops
            // early, so with duplicate values the last match wins; with no match nothing is
            // preselected.
            Iterator it = iterable.iterator();
            BankOption selectedOption = null;
            while (it.hasNext()) {
                BankOption option = (BankOption) it.next();
                arrayList.add(option);
                String optionValue = option.value;
                BankOption duration = enrollPaymentPlanStepOneFragment.selectedDuration;
                // For example, a current duration valued "12 months" preselects an option valued
                // "12 MONTHS".
                if (StringUtils.equalsIgnoreCase(optionValue, duration != null ? duration.value : null, true)) {
                    selectedOption = option;
                }
            }
            ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
            builder.setTitle("Select Plan Duration");
            builder.setItems(arrayList, new PlanDurationSelectListener(enrollPaymentPlanStepOneFragment), selectedOption, null);
            // Using the child fragment manager ties the dialog to this fragment rather than to the
            // activity.
            FragmentManager childFragmentManager = enrollPaymentPlanStepOneFragment.getChildFragmentManager();
            Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            builder.show(childFragmentManager);
        }
    }
}
