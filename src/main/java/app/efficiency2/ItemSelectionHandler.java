/*
 * Stores the picked option as the fragment's incomeItem and, when the income field exists, shows
 * the option's title in it; the option is stored even when the field is null.
 */
package app.efficiency2;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.inputs.ValidatedTextInput;

public final class ItemSelectionHandler implements ItemSelectListener {
    public final EnergyAssistanceFragment fragment;

    public ItemSelectionHandler(EnergyAssistanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        this.fragment.incomeItem = item;
        ValidatedTextInput incomeField = this.fragment.incomeField;
        if (incomeField != null) {
            incomeField.setText(item.getTitle());
        }
    }
}
