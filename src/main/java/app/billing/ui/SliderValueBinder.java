/*
 * Copies the slider's value into the manual amount field when the user lifts a finger from the
 * slider. Touches still in progress are ignored.
 */
package app.billing.ui;

import app.inputs.ValidatedTextInput;
import com.google.android.material.slider.Slider;

public final class SliderValueBinder implements Slider.OnSliderTouchListener {
    public final BudgetMyBillFragment fragment;

    public SliderValueBinder(BudgetMyBillFragment budgetMyBillFragment) {
        this.fragment = budgetMyBillFragment;
    }

    @Override
    public void onStartTrackingTouch(Slider source) {
    }

    @Override
    public void onStopTrackingTouch(Slider source) {
        Slider slider = source;
        ValidatedTextInput validatedTextInput = this.fragment.manualSetInput;
        if (validatedTextInput != null) {
            // The float is truncated, not rounded, so a value of 37.8 becomes "37".
            String value = String.valueOf((int) slider.getValue());
            validatedTextInput.editText.setText(value);
        }
    }
}
