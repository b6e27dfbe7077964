/*
 * Collects the paper or e-billing choice from the e-bill edit dialog once its input passes
 * validation. On success it reads the paper radio button, the use-for-all-payments checkbox, the
 * email field and the billing account number. It hands these to the dialog's EmailSaveListener.
 * The views are unbound whether or not a listener is set. Failed validation does nothing beyond
 * checking its argument.
 */
package app.billing.ui;

import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.sus.scm_cosd.R;
import app.account.model.AccountDetails;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import checks.Preconditions;

import java.util.List;

public final class FormValidationCallback implements PasswordValidator.ValidationListener {
    public final EbillEditDialogFragment fragment;

    public FormValidationCallback(EbillEditDialogFragment ebillEditDialogFragment) {
        this.fragment = ebillEditDialogFragment;
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Preconditions.checkNotNullParameter(list, "values");
        EbillEditDialogFragment.EmailSaveListener emailSaveListener = this.fragment.listener;
        if (emailSaveListener != null) {
            // The delivery mode is "paper" when the paper radio button is checked and "ebilling"
            // otherwise.
            String selectedText = ((SCMRadioButton) this.fragment.findCachedView(R.id.rb_Paper)).isChecked() ? "paper" : "ebilling";
            boolean isChecked = ((SCMCheckBox) this.fragment.findCachedView(R.id.chkUseForAllPayment)).isChecked();
            boolean paperSelected = ((SCMRadioButton) this.fragment.findCachedView(R.id.rb_Paper)).isChecked();
            String str = "";
            String email;
            // Paper delivery sends an empty email, so the email field is only read, and must only
            // be initialised, for e-billing.
            if (paperSelected) {
                email = "";
            } else {
                ValidatedTextInput icvTextField = this.fragment.icvTextField;
                if (icvTextField == null) {
                    Preconditions.throwUninitializedProperty("icvTextField");
                    throw null;
                }
                email = icvTextField.getFilteredText();
            }
            // A missing account or account number is sent as an empty string.
            AccountDetails accountDetails = this.fragment.getBillingAccount();
            if (accountDetails != null) {
                String accountNumber = accountDetails.accountNumber;
                if (accountNumber != null) {
                    str = accountNumber;
                }
            }
            emailSaveListener.onEmailSaved(selectedText, isChecked, email, str);
        }
        // unbindViews runs on every successful validation, even when no listener is set.
        this.fragment.unbindViews();
    }

    @Override
    public void onValidationFailed(List<String> list) {
        Preconditions.checkNotNullParameter(list, "errors");
    }
}
