/*
 * Receives validation results for the budget bill form. On success it hides the keyboard and, when
 * the fragment's view model is set, sends the slider's current value as text together with the
 * fragment's notificationFlag to setBudgetBill; on failure it only checks the error list for null.
 */
package app.billing.ui;

import app.billing.BudgetBillViewModel;
import checks.Preconditions;
import app.password.PasswordValidator;
import com.google.android.material.slider.Slider;

import java.util.List;

public final class SliderValueListener implements PasswordValidator.ValidationListener {
    public final BudgetMyBillFragment fragment;

    public SliderValueListener(BudgetMyBillFragment budgetMyBillFragment) {
        this.fragment = budgetMyBillFragment;
    }

    @Override // app.password.PasswordValidator.ValidationListener
    public void onValidationSuccess(List<String> params) {
        Preconditions.checkNotNullParameter(params, "values");
        this.fragment.dismissKeyboard();
        BudgetBillViewModel viewModel = this.fragment.viewModel;
        if (viewModel != null) {
            BudgetMyBillFragment budgetMyBillFragment = this.fragment;
            Slider slider = budgetMyBillFragment.budgetSlider;
            // A missing slider passes a null Float to String.valueOf, which yields the text
            // "null", not an empty string.
            String string = String.valueOf(slider != null ? Float.valueOf(slider.getValue()) : null);
            Integer num = budgetMyBillFragment.notificationFlag;
            // notificationFlag must be set before validation can succeed while a view model is
            // present.
            Preconditions.checkNotNull(num);
            viewModel.setBudgetBill(string, num);
        }
    }


    @Override // app.password.PasswordValidator.ValidationListener
    public void onValidationFailed(List<String> params) {
        Preconditions.checkNotNullParameter(params, "errors");
    }
}
