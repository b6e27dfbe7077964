/*
 * Bridges validation to saving: once every field passes, it calls the fragment's
 * saveMailingAddress. Failure only null-checks the error list.
 */
package app.mailingaddress;

import java.util.List;

import app.password.PasswordValidator;
import kotlin.jvm.internal.Intrinsics;

public final class ValidationCallback implements PasswordValidator.ValidationListener {

    public final MailingAddressFragment fragment;

    public ValidationCallback(MailingAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        // Saving happens only on this success path. Field values listed in values are not passed
        // on, so saveMailingAddress reads them from the fragment itself.
        this.fragment.saveMailingAddress();
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }
}
