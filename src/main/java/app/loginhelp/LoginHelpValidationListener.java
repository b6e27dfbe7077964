/*
 * Turns a successful validation pass into a login-help submission. On success it reads the
 * filtered text of the fragment's e-mail, account and comments inputs, stores the e-mail in
 * emailValue and calls submitLoginHelp. On failure it only checks the error list is non-null and
 * leaves the fragment untouched.
 */
package app.loginhelp;

import checks.Preconditions;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;

import java.util.List;

public final class LoginHelpValidationListener implements PasswordValidator.ValidationListener {
    public final LoginHelpFragment fragment;

    public LoginHelpValidationListener(LoginHelpFragment loginHelpFragment) {
        this.fragment = loginHelpFragment;
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Preconditions.checkNotNullParameter(list, "values");
        LoginHelpFragment loginHelpFragment = this.fragment;
        ValidatedTextInput emailInput = loginHelpFragment.emailInput;
        String empty = "";
        // A missing e-mail input gives "" and missing comments give "". A missing account input
        // leaves accountNumber null, and the check before submitting rejects that.
        String filteredText = emailInput != null ? emailInput.getFilteredText() : "";
        loginHelpFragment.emailValue = filteredText;
        ValidatedTextInput serviceAccountInput = this.fragment.serviceAccountInput;
        String comments = null;
        String accountNumber;
        if (serviceAccountInput != null) {
            accountNumber = serviceAccountInput.getFilteredText();
        } else {
            accountNumber = null;
        }
        ValidatedTextInput commentsInput = this.fragment.commentsInput;
        if (commentsInput != null) {
            comments = commentsInput.getFilteredText();
        }
        LoginHelpFragment target = this.fragment;
        String emailValue = target.emailValue;
        Preconditions.checkNotNull(emailValue);
        Preconditions.checkNotNull(accountNumber);
        target.submitLoginHelp(emailValue, accountNumber, comments != null ? comments : empty);
    }

    @Override
    public void onValidationFailed(List<String> list) {
        Preconditions.checkNotNullParameter(list, "errors");
    }
}
