/*
 * Two click actions for BudgetMyBillFragment, chosen by the type field. Type 0 validates the
 * manual-set input field and passes the outcome to SliderValueListener. Any other type closes the
 * hosting activity.
 */
package app.billing.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 runs validation, and every other value finishes the
     * activity.
     */
    public final int type;

    public final BudgetMyBillFragment fragment;

    public ActionClickListener(BudgetMyBillFragment budgetMyBillFragment, int type) {
        this.type = type;
        this.fragment = budgetMyBillFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                BudgetMyBillFragment budgetMyBillFragment = this.fragment;
                Intrinsics.checkNotNullParameter(budgetMyBillFragment, "this$0");
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                // The validator reports through the listener set next, so the result reaches the
                // fragment only via SliderValueListener.
                PasswordValidator formValidator = new PasswordValidator(context, null);
                formValidator.listener = new SliderValueListener(budgetMyBillFragment);
                ValidationBuilder[] items = new ValidationBuilder[1];
                // manualSetInput must be set before a type-0 click, because checkNotNull throws
                // NullPointerException when it is null.
                ValidatedTextInput validatedInput = budgetMyBillFragment.manualSetInput;
                Intrinsics.checkNotNull(validatedInput);
                items[0] = validatedInput.validationHelper;
                // The array holds only the manual-set field's helper, so no other input of the
                // fragment takes part in this validation.
                formValidator.validateWith(items);
                return;
            }
            default: {
                Fragment hostFragment = this.fragment;
                Intrinsics.checkNotNullParameter(hostFragment, "this$0");
                // getActivity returns null while the fragment is detached; the finish call is then
                // skipped instead of failing.
                Activity activity = hostFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
        }
    }
}
