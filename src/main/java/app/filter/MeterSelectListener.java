/*
 * Stores the meter picked in the chooser on the UsageCompareSheet. When filter data exists, it
 * applies the filter for the sheet's unit type and rebinds the sheet with the selection title,
 * selectedDate and an empty string.
 */
package app.filter;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.usage.FilterState;
import app.usage.MeterInfo;

public final class MeterSelectListener implements ItemSelectListener {
    public final UsageCompareSheet owner;

    public MeterSelectListener(UsageCompareSheet sheet) {
        this.owner = sheet;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        UsageCompareSheet sheet = this.owner;
        // The cast needs MeterInfo rows, which MeterClickListener supplies.
        sheet.selectedMeter = (MeterInfo) item;
        FilterState filterData = sheet.getFilterData();
        // Without filter data the meter is still stored, but nothing is rebound.
        if (filterData != null) {
            int unitType = sheet.getUnitType();
            if (unitType == 4) {
                filterData.getFilterSelection();
            } else {
                filterData.getFilterSelection();
            }
            FilterState.Companion.applyFilter(unitType, filterData);
            sheet.bindFilters(sheet.getUnitType(), filterData.getFilterSelection().title, filterData, sheet.selectedDate, "");
        }
    }
}
