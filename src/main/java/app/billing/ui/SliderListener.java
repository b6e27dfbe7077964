package app.billing.ui;

import com.google.android.material.slider.Slider;

import widgets.ErrorHandler;

/**
 * Stateless slider change handler shared through INSTANCE; onValueChange currently does nothing
 * with the value.
 */
public final class SliderListener implements ErrorHandler {

    public static final SliderListener INSTANCE = new SliderListener();

    @Override
    public final void onValueChange(Object obj, float f, boolean z) {
        Slider slider = (Slider) obj;
        int defaultInt = BudgetMyBillFragment.DEFAULT_INT;
    }
}
