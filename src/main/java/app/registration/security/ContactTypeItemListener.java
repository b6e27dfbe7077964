/*
 * Handles a pick from the contact type chooser. The option becomes the phone model's type and its
 * value is written under "contactType" in the model's JSON. That JSON text is stored as the form
 * response for the form's controlId, and the module rebinds the contact input.
 */
package app.registration.security;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.inputs.ValidatedTextInput;
import checks.Preconditions;
import bh.KeyValuePair;
import bh.PhoneSelection;
import bh.RegistrationForm;

/**
 * Binds on contact type select
 */
public final class ContactTypeItemListener implements ItemSelectListener {

    public final PhoneNumberAdapterDelegate.DelegateModule.ModuleData moduleFactory;
    public final ValidatedTextInput contactView;

    public ContactTypeItemListener(PhoneNumberAdapterDelegate.DelegateModule.ModuleData moduleFactory, ValidatedTextInput contactView) {
        this.moduleFactory = moduleFactory;
        this.contactView = contactView;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        Preconditions.checkParameterNotNull(optionItem, "item");
        PhoneSelection phoneModel = this.moduleFactory.getPhoneModel();
        // The chooser must supply KeyValuePair items here; any other OptionItem throws
        // ClassCastException.
        phoneModel.phoneType = (KeyValuePair) optionItem;
        phoneModel.putJsonValue(phoneModel.json, "contactType", phoneModel.phoneType.value);
        RegistrationForm data = this.moduleFactory.getData();
        data.setResponse(data.controlId, String.valueOf(phoneModel.json));
        this.moduleFactory.bindContactType(this.contactView);
    }

}
