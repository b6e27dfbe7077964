/*
 * Handles a pick in the campaign chooser: finds the sheet's FilterOption whose label equals the
 * picked label, stores it as the selected campaign and refreshes the campaign display.
 */
package app.filter;

import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.usage.FilterOption;
import app.usage.UsageFilter;

import kotlin.text.StringsKt;

public final class CampaignSelectListener implements ItemSelectListener {
    public final UsageFilterSheet owner;

    public CampaignSelectListener(UsageFilterSheet sheet) {
        this.owner = sheet;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        UsageFilterSheet sheet = this.owner;
        UsageFilter filterData = sheet.filterData;
        FilterOption match = null;
        if (filterData != null) {
            Iterable items = filterData.items;
            if (items != null) {
                Object found = null;
                for (Object candidate : items) {
                    // Case-sensitive; the first match wins, so duplicate labels resolve to the
                    // earlier campaign.
                    if (StringsKt.equals(((FilterOption) candidate).label, item.getLabel(), false)) {
                        found = candidate;
                        break;
                    }
                }
                match = (FilterOption) found;
            }
        }
        // With no filter data, no items or no match, null is stored and shown, clearing the
        // previous choice.
        sheet.selectedCampaign = match;
        sheet.updateCampaignDisplay(match);
    }
}
