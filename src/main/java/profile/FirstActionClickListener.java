/*
 * Handles clicks for three buttons of the security question dialog, with the action chosen by
 * mode. Mode 0 validates the question and answer fields, mode 1 closes the dialog, and any other
 * mode submits the profile update. The mode is fixed when the listener is built, so each button
 * gets its own instance.
 */
package profile;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import checks.Preconditions;

public final class FirstActionClickListener implements View.OnClickListener {

    public final int mode;
    public final SecurityQuestionDialog owner;

    public FirstActionClickListener(SecurityQuestionDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                SecurityQuestionDialog dialog = this.owner;
                // Each branch checks the owner first, so a null owner fails at once instead of
                // partway through the action.
                Preconditions.checkNotNullParameter(dialog, "this$0");
                Context ctx = view.getContext();
                Preconditions.checkNotNullExpressionValue(ctx, "it.context");
                // The validator reports its outcome to a ValidationCallback bound to the same
                // dialog, so the result is handled there and not in this listener.
                PasswordValidator validator = new PasswordValidator(ctx, null);
                validator.listener = new ValidationCallback(dialog);
                ValidatedTextInput field1 = dialog.questionField;
                // Both fields must already exist, so this branch only works after the dialog has
                // built its views; otherwise checkNotNull throws before any validation starts.
                Preconditions.checkNotNull(field1);
                ValidationBuilder rules1 = field1.validationHelper;
                ValidatedTextInput field2 = dialog.answerField;
                Preconditions.checkNotNull(field2);
                ValidationBuilder rules2 = field2.validationHelper;
                // The question rules are passed first and the answer rules second; both field
                // helpers take part in one validation pass.
                validator.validateWith(rules1, rules2);
                break;

            case 1:
                DialogFragment base = this.owner;
                Preconditions.checkNotNullParameter(base, "this$0");
                base.dismiss();
                break;

            default:
                // Every mode other than 0 and 1 lands here, so an unexpected mode value submits
                // the update rather than doing nothing.
                SecurityQuestionDialog self = this.owner;
                Preconditions.checkNotNullParameter(self, "this$0");
                self.submitProfileUpdate();
                break;
        }
    }
}
