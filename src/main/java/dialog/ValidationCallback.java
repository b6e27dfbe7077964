/*
 * Connects a phone-field validation to ChangePhoneDialog. A failure is ignored, while a success
 * calls updatePhone, so ClickListener saves only after validation passes.
 */
package dialog;

import app.password.PasswordValidator;

import java.util.List;

public final class ValidationCallback
  implements app.password.PasswordValidator.ValidationListener
{

    @Override
    public void onValidationFailed(List<String> errors)
    {
        // nothing to do on failure
    }

    @Override
    public void onValidationSuccess(List<String> values)
    {
        fragment.updatePhone();
    }

    public ValidationCallback(ChangePhoneDialog fragment)
    {
        this.fragment = fragment;
    }

    public final ChangePhoneDialog fragment;
}
