/*
 * A single shared slider change listener. Its callback only reads
 * BudgetMyBillFragment.DEFAULT_INT.
 */
package app.billing.ui;

import com.google.android.material.slider.Slider;


public final class SliderListener implements Slider.OnChangeListener {

    public static final SliderListener INSTANCE = new SliderListener();

    @Override
    public final void onValueChange(Slider obj, float f, boolean z) {
        Slider slider = obj;
        int defaultInt = BudgetMyBillFragment.DEFAULT_INT;
    }
}
