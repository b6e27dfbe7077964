/*
 * Handles a frequency choice in EnrollPaymentPlanStepOneFragment. The chosen item becomes
 * selectedFrequency, any earlier duration choice is cleared, and the fragment recomputes its field
 * values.
 */
package app.billing.ui;

import app.chooser.BankOption;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;

public final class ItemSelectionListener implements ItemSelectListener {
    public final EnrollPaymentPlanStepOneFragment host;

    public ItemSelectionListener(EnrollPaymentPlanStepOneFragment fragment) {
        this.host = fragment;
    }

    @Override // app.chooser.ItemSelectListener
    public void onOptionSelected(OptionItem item) {
        checks.Preconditions.checkNotNullParameter(item, "item");
        // The duration is cleared before updateFieldValues, so that call runs with no duration
        // set.
        this.host.selectedDuration = null;
        // An item that is not a BankOption fails this cast with ClassCastException.
        this.host.selectedFrequency = (BankOption) item;
        this.host.updateFieldValues();
    }
}
