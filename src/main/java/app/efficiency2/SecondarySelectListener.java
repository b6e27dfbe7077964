/*
 * Handles a pick from an option chooser for an EnergyAssistanceFragment by saving the chosen
 * OptionItem as the fragment's householdItem and showing its label in householdSizeField.
 */
package app.efficiency2;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.inputs.ValidatedTextInput;
import checks.Preconditions;

public final class SecondarySelectListener implements ItemSelectListener {
    public final EnergyAssistanceFragment owner;

    public SecondarySelectListener(EnergyAssistanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        Preconditions.checkNotNullParameter(item, "item");
        // Stored before the field check, so the choice is kept even when the field view is gone.
        owner.householdItem = item;
        ValidatedTextInput field = owner.householdSizeField;
        if (field != null) {
            field.setText(item.getLabel());
        }
    }
}
