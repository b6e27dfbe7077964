/*
 * Handles a pick from the country chooser. The option becomes the phone model's country code and
 * its code goes under "country" in the model's JSON. That JSON text is saved as the form response
 * for controlId, and the input shows the option title before the module rebinds it.
 */
package app.registration.security;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.inputs.ValidatedTextInput;
import checks.Preconditions;
import bh.CountryCode;
import bh.PhoneSelection;
import bh.RegistrationForm;

/**
 * Binds code with country codes
 */
public final class CountryItemListener implements ItemSelectListener {

    public final PhoneNumberAdapterDelegate.DelegateModule.ModuleData moduleFactory;
    public final ValidatedTextInput countryView;

    public CountryItemListener(PhoneNumberAdapterDelegate.DelegateModule.ModuleData moduleFactory, ValidatedTextInput countryView) {
        this.moduleFactory = moduleFactory;
        this.countryView = countryView;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        Preconditions.checkParameterNotNull(optionItem, "item");
        PhoneSelection phoneModel = this.moduleFactory.getPhoneModel();
        // Options must be CountryCode instances or this cast throws ClassCastException.
        phoneModel.countryCode = (CountryCode) optionItem;
        phoneModel.putJsonValue(phoneModel.json, "country", phoneModel.countryCode.code);
        RegistrationForm data = this.moduleFactory.getData();
        data.setResponse(data.controlId, String.valueOf(phoneModel.json));
        this.countryView.setText(optionItem.getTitle());
        this.moduleFactory.bindCountryCode(this.countryView);
    }

}
