/*
 * Routes a click on one of the quiet-hours screen's controls by a fixed action code. Code 0
 * validates the start time field and saves the preferences through TimezoneCallback only when that
 * validation succeeds. Code 1 opens the time picker for the stop time, and every other code
 * navigates back. The code and the owning fragment are fixed when the listener is built.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import app.ui.BaseFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final QuietHoursFragment owner;

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                QuietHoursFragment fragment = this.owner;
                checks.Preconditions.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.getContext();
                // A detached fragment has no context, and in that case the click is dropped
                // without validating or saving.
                if (context != null) {
                    PasswordValidator validator = new PasswordValidator(context, null);
                    validator.listener = (PasswordValidator.ValidationListener) (new TimezoneCallback(fragment));
                    ValidatedTextInput startInput = fragment.startTimePicker;
                    checks.Preconditions.checkNotNull(startInput);
                    validator.validateWith(new ValidationBuilder[]{startInput.validationHelper});
                }
                break;
            case 1:
                QuietHoursFragment pickerOwner = this.owner;
                checks.Preconditions.checkNotNullParameter(pickerOwner, "this$0");
                pickerOwner.showTimePicker(pickerOwner.stopTimePicker, pickerOwner.stopCalendar);
                break;
            default:
                // The default branch needs the owner to also be a BaseFragment, or this cast
                // throws.
                BaseFragment baseFragment = (BaseFragment) this.owner;
                checks.Preconditions.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.goBack();
        }
    }

    public ActionClickListener(QuietHoursFragment owner, int actionType) {
        super();
        this.actionType = actionType;
        this.owner = owner;
    }
}
