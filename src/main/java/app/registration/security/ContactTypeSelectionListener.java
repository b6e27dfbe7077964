/*
 * Handles a choice from the contact-type chooser: the option's id is stored as the form's response
 * under its controlId, while the row's input shows the option's title.
 */
package app.registration.security;

import checks.Preconditions;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import bh.RegistrationForm;
import app.inputs.ValidatedTextInput;

public final class ContactTypeSelectionListener implements ItemSelectListener {
    public final InputCellAdapter.InputModule.InputModuleData moduleData;
    public final ValidatedTextInput contentView;

    public ContactTypeSelectionListener(InputCellAdapter.InputModule.InputModuleData inputModuleData, ValidatedTextInput validatedTextInput) {
        this.moduleData = inputModuleData;
        this.contentView = validatedTextInput;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        Preconditions.checkNotNullParameter(optionItem, "item");
        RegistrationForm registrationForm = this.moduleData.registrationData;
        // The stored id, not the title, is what InputCellAdapter's bind later matches against
        // PhoneType.masterCode when it rebuilds the displayed text.
        registrationForm.setResponse(registrationForm.controlId, optionItem.getOptionId());
        this.contentView.setText(optionItem.getTitle());
    }
}
