/*
 * Click handler for the usage overview screen. With clickType 0 it copies the fragment's meters
 * and selected meter into the usage filter and opens the shared filter sheet, whose result returns
 * through a UsageDataListener. Any other value asks the fragment's communication listener to open
 * the download module with the selected meter and utility type.
 */
package usage;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.filter.UsageFilterSheet2;
import analytics.AnalyticsTracker;
import app.usage.MeterInfo;
import app.usage.UsageFilter2;

public final class UsageDetailClickListener implements View.OnClickListener {
    public final UsageOverviewFragment fragment;
    public final int clickType;

    public UsageDetailClickListener(UsageOverviewFragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType){
            case 0: {
                // The filter data is updated first so the sheet opens with the current meter list
                // and selection.
                fragment.getUsageFilterData().setMeters(fragment.meters);
                fragment.getUsageFilterData().meter = fragment.meter;
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                int utilityType = fragment.meterType;
                UsageFilter2 usageFilter = fragment.getUsageFilterData();
                UsageDataListener callback = new UsageDataListener(fragment);
                // The sheet is one shared instance, so unit type, filter and listener are set on
                // every click, replacing earlier values.
                UsageFilterSheet2 dialog = UsageFilterSheet2.instance;
                dialog.setUnitType(utilityType);
                dialog.setPaymentOption(usageFilter);
                dialog.setListener(callback);
                dialog.show(childFragmentManager, "UsageDialogFragment");
                break;
            }
            default: {
                AnalyticsTracker listener = fragment.getFragmentCommListener();
                if (listener != null) {
                    MeterInfo selectedMeter = fragment.meter;
                    int utilityType = fragment.meterType;
                    Bundle bundle = new Bundle();
                    // Without a selected meter only the utility type goes in the bundle; without a
                    // communication listener the click does nothing.
                    if (selectedMeter != null) {
                        bundle.putString("METER_DATE_KEY", selectedMeter.meterNumber);
                    }
                    bundle.putInt("UTILITY_TYPE_KEY", utilityType);
                    listener.openModule("GREEN_BUTTOON_DOWNLOAD", bundle);
                }
                break;
            }
        }
    }
}
