/*
 * Turns a successful direct-debit form validation into a fetchDirectDebit request on the
 * fragment's AutoPayViewModel. It reads the date of birth, ABN, customer name and postcode inputs
 * from DirectDebitStep1Fragment2 and converts the date of birth to MM/dd/yyyy. The ABN radio
 * button then chooses between sending customer type 2 with an empty date of birth or type 1 with
 * an empty ABN. The fragment's viewModel must be set before validation succeeds.
 */
package app.billing.ui;

import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.sus.scm_cosd.R;

import app.billing.AutoPayViewModel;
import app.common.DateUtils;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;

import java.util.List;

/**
 * Form-submit and validation callback for the direct-debit billing setup.
 */
public final class BillingSubmitListener implements PasswordValidator.ValidationListener {

    public final DirectDebitStep1Fragment2 fragment;

    public BillingSubmitListener(DirectDebitStep1Fragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        // Nothing else happens on failure.
        checks.Preconditions.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> data) {
        checks.Preconditions.checkNotNullParameter(data, "values");

        // Convert DOB to MM/dd/yyyy format from the user-specified format
        DateUtils dateUtils = DateUtils.INSTANCE;
        ValidatedTextInput dobField = fragment.dateOfBirthField;
        // A missing date field converts an empty string. The source pattern is the fragment's
        // dateFormat, so a day-first input comes out month-first.
        String dob = dateUtils.convertDateFormat(
                dobField != null ? dobField.getFilteredText() : "",
                fragment.dateFormat, "MM/dd/yyyy");

        // Determine if ABN is selected
        int customerType;
        // A checked ABN button gives type 2 and an unchecked one gives type 1.
        if (((SCMRadioButton) fragment.findViewCached(R.id.rbABN)).isChecked()) {
            customerType = 2;
        } else {
            customerType = 1;
        }

        ValidatedTextInput abnField = fragment.abnField;
        String abn = abnField != null ? abnField.getFilteredText() : null;
        // ABN, name and postcode must all be non-null. A missing ABN input fails this check even
        // for type 1, where the ABN is discarded below.
        checks.Preconditions.checkNotNull(abn);

        ValidatedTextInput nameField = fragment.customerNameField;
        String customerName = nameField != null ? nameField.getFilteredText() : null;
        checks.Preconditions.checkNotNull(customerName);

        ValidatedTextInput postcodeField = fragment.postCodeField;
        String postcode = postcodeField != null ? postcodeField.getFilteredText() : null;
        checks.Preconditions.checkNotNull(postcode);

        String customerType2 = String.valueOf(customerType);

        // Clear the other customer type field (ABN vs DOB)
        if (customerType == 1) {
            // Type 1 sends an empty ABN and type 2 an empty date, so only the chosen identifier
            // reaches the view model.
            abn = "";
        } else if (customerType == 2) {
            dob = "";
        }

        fragment.dismissKeyboard();
        AutoPayViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Argument order is name, postcode, type as text, date of birth, ABN.
        viewModel.fetchDirectDebit(customerName, postcode, customerType2, dob, abn);
    }
}
