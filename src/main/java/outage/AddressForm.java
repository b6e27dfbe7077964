/*
 * Holds an address entered in a form, supplies validation rules for it and renders it as one line
 * of text. getRules attaches rules to the street and zip values, and zipValidators supplies the
 * zip rules. isValid is a quick check on the same two fields, and toString joins street, optional
 * city and zip.
 */
package outage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.forms.FormValidator;
import app.input.InputResult;
import session.SessionManager;
import app.common.FieldLengthLimits;
import app.common.ViewUtilsKt;
import app.password.ValidationBuilder;
import validation2.LengthRangeValidator;
import validation2.RequiredValidator;

public final class AddressForm extends FormValidator implements Serializable {

    public String street = "";
    public String city = "";
    public String zip = "";

    @Override
    public List<ValidationBuilder> getRules() {
        List mutableList = new ArrayList();
        // Each builder receives the field's string as it is at this moment, so reassigning street
        // or zip later does not change what an existing builder holds.
        ValidationBuilder forFieldName = new ValidationBuilder(street);
        ValidationBuilder forFieldName2 = new ValidationBuilder(zip);
        for (InputResult addBaseRule : SessionManager.arrayListOf(
                new InputResult[]{new RequiredValidator("Please enter street name.", true)})) {
            forFieldName.addBaseRule(addBaseRule);
        }
        Iterator<InputResult> it = zipValidators().iterator();
        while (it.hasNext()) {
            forFieldName2.addBaseRule(it.next());
        }
        // City gets no builder and so no rules; the returned order is street first, then zip.
        mutableList.add(forFieldName);
        mutableList.add(forFieldName2);
        return mutableList;
    }

    /**
     * Builds fresh validators on every call: a required check, then a length range check whose
     * minimum and maximum are both the configured maximum zip length.
     */
    public final ArrayList<InputResult> zipValidators() {
        return SessionManager.arrayListOf(new InputResult[]{new RequiredValidator("Please enter Zip Code.", true), new LengthRangeValidator(FieldLengthLimits.instance.getMaxZipCodeLength(), FieldLengthLimits.instance.getMaxZipCodeLength(), "Please enter valid Zip Code.", false, 8)});
    }

    /**
     * Looks only at street and zip, the same two fields that get rules in getRules.
     */
    public final boolean isValid() {
        return ViewUtilsKt.hasValue(street) && ViewUtilsKt.hasValue(zip);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(street);
        sb.append(',');
        // With an empty city nothing is inserted here, so street "1 Main" and zip "12345" give "1
        // Main, 12345".
        String sb2 = "";
        if (ViewUtilsKt.hasValue(city)) {
            sb2 = AppUtils.appendChar(AppUtils2.newBuilderWithChar(' '), city, ',');
        }
        sb.append(sb2);
        sb.append(' ');
        sb.append(zip);
        return sb.toString();
    }
}
