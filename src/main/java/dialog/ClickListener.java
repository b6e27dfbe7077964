/*
 * Handles clicks on ChangePhoneDialog, choosing its behaviour by the action code given at
 * construction. Action 0 validates the phone field before saving, and any other code saves at once
 * through updatePhone. A successful validation reaches updatePhone through ValidationCallback, so
 * that save happens in the callback rather than in onClick.
 */
package dialog;

import android.content.Context;
import android.view.View;

import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import dig.java.ExpirationMonthToIntKt;

public final class ClickListener
  implements android.view.View.OnClickListener
{

    public final int action;
    public final ChangePhoneDialog fragment;

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
            {
                ChangePhoneDialog dialog = fragment;
                // A secondary number is only validated when something was entered.
                boolean shouldValidate;
                // A primary number is always validated, even when it is empty.
                if (!dialog.isPrimary)
                {
                    ValidatedTextInput phoneField = dialog.phoneField;
                    shouldValidate = ExpirationMonthToIntKt.hasValue(phoneField.getFilteredText());
                } else
                {
                    shouldValidate = true;
                }
                if (shouldValidate)
                {
                    Context context = view.getContext();
                    // A fresh validator is built on each click, with the field's validationHelper
                    // as its single requirement. A failure leaves the dialog untouched, since the
                    // callback ignores it.
                    PasswordValidator validator = new PasswordValidator(context, null);
                    validator.listener = new ValidationCallback(dialog);
                    ValidationBuilder[] requirements = new ValidationBuilder[1];
                    ValidatedTextInput phoneField = dialog.phoneField;
                    requirements[0] = phoneField.validationHelper;
                    validator.validateWith(requirements);
                } else
                {
                    // Skipping validation here lets an empty secondary number be saved.
                    dialog.updatePhone();
                }
                return;
            }
            default:
            {
                fragment.updatePhone();
                return;
            }
        }
    }

    public ClickListener(ChangePhoneDialog fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }
}
