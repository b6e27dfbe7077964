/*
 * Receives the duration picked in the plan-duration dialog, stores it as the fragment's
 * selectedDuration and refreshes the fields.
 */
package app.billing.ui;

import app.chooser.BankOption;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import checks.Preconditions;

public final class PlanDurationSelectListener implements ItemSelectListener {
    public final EnrollPaymentPlanStepOneFragment owner;

    public PlanDurationSelectListener(EnrollPaymentPlanStepOneFragment enrollPaymentPlanStepOneFragment) {
        this.owner = enrollPaymentPlanStepOneFragment;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        Preconditions.checkNotNullParameter(optionItem, "item");
        EnrollPaymentPlanStepOneFragment owner = this.owner;
        // The item must be non-null and a BankOption, or the cast throws; updateFieldValues runs
        // only after the new duration is stored.
        owner.selectedDuration = (BankOption) optionItem;
        owner.updateFieldValues();
    }
}
