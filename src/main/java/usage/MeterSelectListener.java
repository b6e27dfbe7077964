/*
 * Receives the user's meter choice for EnergyUsageDataFragment, stores it as the fragment's
 * selected meter, and shows its title and id in the meter row's subtitle.
 */
package usage;

import android.widget.TextView;

import app.chooser.BankOption;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import kotlin.jvm.internal.Intrinsics;

public final class MeterSelectListener implements ItemSelectListener {
    public final EnergyUsageDataFragment fragment;

    public MeterSelectListener(EnergyUsageDataFragment energyUsageDataFragment) {
        this.fragment = energyUsageDataFragment;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        Intrinsics.checkNotNullParameter(optionItem, "item");
        EnergyUsageDataFragment energyUsageDataFragment = this.fragment;
        // The option must be a BankOption; any other OptionItem throws ClassCastException here.
        energyUsageDataFragment.selectedMeter = (BankOption) optionItem;
        BankOption meter = energyUsageDataFragment.selectedMeter;
        Intrinsics.checkNotNull(meter);
        // The subtitle is the title, a space and the option id, e.g. title "Water" with id "42"
        // gives "Water 42".
        String sb = meter.title +
                        " " +
                        energyUsageDataFragment.selectedMeter.optionId;
        // The subtitle is skipped when the meter row was not found in the view.
        TextView meterSubtitle = energyUsageDataFragment.meterSubtitle;
        if (meterSubtitle != null) {
            meterSubtitle.setText(sb);
        }
    }
}
