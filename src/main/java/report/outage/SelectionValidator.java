/*
 * Validates the property-address choice on the report-outage screen and reports "Please select
 * property address." on failure. The input string is ignored, and the result depends only on the
 * fragment's selectedAddress.
 */
package report.outage;

import app.input.InputResult;
import outage.AddressForm;
import outage.TaggedValue;

public final class SelectionValidator extends InputResult {
    public final ReportOutageFragment fragment;

    public SelectionValidator(ReportOutageFragment reportOutageFragment) {
        super("Please select property address.");
        this.fragment = reportOutageFragment;
    }

    @Override
    public boolean isValid(String input) {
        TaggedValue selectedAddress = this.fragment.selectedAddress;
        AddressForm addressForm = null;
        Integer type;
        if (selectedAddress != null) {
            type = selectedAddress.key;
        } else {
            type = null;
        }
        boolean valid = false;
        // Key 1 is valid with no further checks. Key 2 is valid only if its value is an
        // AddressForm whose isValid is true. A null selection, a null key or any other key is
        // invalid; for example, key 2 with a non-AddressForm value gives false.
        if (type == null || type.intValue() != 2) {
            if (type != null && type.intValue() == 1) {
                valid = true;
            }
        } else {
            TaggedValue selected = this.fragment.selectedAddress;
            Object value;
            if (selected != null) {
                value = selected.value;
            } else {
                value = null;
            }
            if (value instanceof AddressForm) {
                addressForm = (AddressForm) value;
            }
            if (addressForm != null) {
                valid = addressForm.isValid();
            }
        }
        return valid;
    }
}
