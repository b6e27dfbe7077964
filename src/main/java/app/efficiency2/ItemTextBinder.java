/*
 * Selection callback for the rent-or-own chooser on EnergyAssistanceTwoFragment. It shows the
 * chosen option's title in the ownership field and stores the option in the fragment's form data.
 */
package app.efficiency2;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.inputs.ValidatedTextInput;

public final class ItemTextBinder implements ItemSelectListener {
    
    public final EnergyAssistanceTwoFragment fragment;

    public ItemTextBinder(EnergyAssistanceTwoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        ValidatedTextInput ownershipField = this.fragment.ownershipField;
        if (ownershipField != null) {
            String title = item.getTitle();
            ownershipField.editText.setText(title);
        }

        // Stored even when the field is null, so the form data follows the selection regardless of
        // the UI.
        this.fragment.formData.rentOrOwn = item;
    }
}
