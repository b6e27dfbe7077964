/*
 * Stores the meter picked in the chooser on the UsageFilterSheet2. When filter state exists, it
 * sets the usage mode from the sheet's unit type and the meter's ami value, then rebinds the
 * filters with the current selection and selectedDate.
 */
package app.filter;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.usage.MeterInfo;
import app.usage.UsageFilter2;

public final class MeterDetailSelectListener implements ItemSelectListener {
    public final UsageFilterSheet2 owner;

    public MeterDetailSelectListener(UsageFilterSheet2 sheet) {
        this.owner = sheet;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        UsageFilterSheet2 sheet = this.owner;
        // The cast needs MeterInfo rows, which MeterDetailClickListener supplies.
        MeterInfo meter = sheet.selectedMeter = (MeterInfo) item;
        UsageFilter2 filterState = sheet.getPaymentOption();
        // Without filter state the meter is still stored, but nothing is rebound.
        if (filterState != null) {
            filterState.setUsageMode(sheet.getUnitType(), meter.ami);
            sheet.bindFilters(sheet.getUnitType(), filterState.getFilterSelection().label, filterState, sheet.selectedDate,
                    filterState.getFilterSelection().netUsage, filterState.getFilterSelection().periodCode);
        }
    }
}
