/*
 * Keeps the budget slider in step with a typed amount. After each edit the whole text is parsed as
 * an integer, and only values from 1 to 200 move the slider. Empty text and out-of-range numbers
 * leave the slider where it is. The before-change and on-change callbacks do nothing.
 */
package app.billing.ui;

import android.text.Editable;
import android.text.TextWatcher;

import checks.Preconditions;
import com.google.android.material.slider.Slider;

public final class AmountTextWatcher implements TextWatcher {
    public final BudgetMyBillFragment fragment;

    public AmountTextWatcher(BudgetMyBillFragment budgetMyBillFragment) {
        this.fragment = budgetMyBillFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Slider slider;
        // Cleared text returns before parsing, because Integer.parseInt cannot read an empty
        // string.
        if (Preconditions.areEqual(String.valueOf(editable), "")) {
            return;
        }
        int parseInt = Integer.parseInt(String.valueOf(editable));
        // Only values from 1 to 200 are applied to the slider.
        boolean z10 = false;
        if (parseInt >= 1 && parseInt < 201) {
            z10 = true;
        }
        if (z10) {
            slider = this.fragment.budgetSlider;
            // A null slider field drops the value instead of updating it.
            if (slider == null) {
                return;
            }
            // The same text is read again as a float, so typing "150" sets the slider to 150.0.
            slider.setValue(Float.parseFloat(String.valueOf(editable)));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
    }
}
