/*
 * Validation listener for DirectDebitStep1Fragment's form. On success it reads date of birth, ABN,
 * customer number and post code from the fragment's inputs. It keeps only one identity value,
 * depending on the ABN radio button, and sends the direct-debit request through the fragment's
 * EBillViewModel. On failure it only checks that the error list is non-null.
 */
package app.billing.ui;

import app.common.DateUtils;
import app.billing.EBillViewModel;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.sus.scm_cosd.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SubmitCallback implements PasswordValidator.ValidationListener {

    public final DirectDebitStep1Fragment fragment;

    public SubmitCallback(DirectDebitStep1Fragment directDebitStep1Fragment) {
        this.fragment = directDebitStep1Fragment;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        DirectDebitStep1Fragment directDebitStep1Fragment = this.fragment;
        DateUtils dateUtils = DateUtils.INSTANCE;
        ValidatedTextInput validatedTextInput = directDebitStep1Fragment.dobInput;
        // The date of birth is converted from the fragment's dateFormat to MM/dd/yyyy. A missing
        // input is converted as an empty string.
        String dateStr = dateUtils.convertDateFormat(validatedTextInput != null ? validatedTextInput.getFilteredText() : "", directDebitStep1Fragment.dateFormat, "MM/dd/yyyy");
        // 2 when the ABN option is selected, 1 otherwise
        int idType = ((SCMRadioButton) directDebitStep1Fragment.findCachedView(R.id.rbABN)).isChecked() ? 2 : 1;
        ValidatedTextInput validatedTextInput2 = directDebitStep1Fragment.abnInput;
        String abn = validatedTextInput2 != null ? validatedTextInput2.getFilteredText() : null;
        // The ABN, customer number and post code inputs must all exist. A null one throws
        // NullPointerException, even when that value is blanked later.
        Intrinsics.checkNotNull(abn);
        ValidatedTextInput validatedTextInput3 = directDebitStep1Fragment.customerNumberInput;
        final String customerNumber = validatedTextInput3 != null ? validatedTextInput3.getFilteredText() : null;
        Intrinsics.checkNotNull(customerNumber);
        ValidatedTextInput validatedTextInput4 = directDebitStep1Fragment.postCodeInput;
        final String postCode = validatedTextInput4 != null ? validatedTextInput4.getFilteredText() : null;
        Intrinsics.checkNotNull(postCode);
        // Only one identifier is sent: type 1 blanks the ABN and keeps the date, and type 2 blanks
        // the date and keeps the ABN. For example, with rbABN checked the request gets "2", an
        // empty date and the ABN text.
        if (idType == 1) {
            abn = "";
        } else if (idType == 2) {
            dateStr = "";
        }
        directDebitStep1Fragment.dismissKeyboard();
        EBillViewModel eBillViewModel = directDebitStep1Fragment.viewModel;
        // viewModel is a late-initialised field. Reaching this point before it is set throws
        // UninitializedPropertyAccessException.
        if (eBillViewModel != null) {
            // The arguments go in this order: customer number, post code, id type as text, date,
            // ABN.
            eBillViewModel.requestDirectDebit(customerNumber, postCode, String.valueOf(idType), dateStr, abn);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
