/*
 * Stores the meter picked in the chooser dialog on the fragment and has the fragment refresh its
 * selection display.
 */
package app.greenbutton;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.usage.MeterInfo;
import checks.Preconditions;

public final class MeterSelectedListener implements ItemSelectListener {
    public final GreenButtonDownloadFragment fragment;

    public MeterSelectedListener(GreenButtonDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        Preconditions.checkNotNullParameter(item, "item");
        // Items must be MeterInfo instances, or this cast throws ClassCastException.
        fragment.selectedMeter = (MeterInfo) item;
        fragment.refreshSelection();
    }
}
