/*
 * Reacts to changes on one of two live-data streams of a usage overview fragment, and writes all
 * of its results back onto that fragment. For a usage summary it stores the summary. It then
 * either posts a weather request built from the summary's location and date range, or closes the
 * dialog and draws the chart. For a meter list it replaces the fragment's meters, prepends an
 * "All" entry when there are several, and selects the first entry. It then sets the usage mode
 * from that entry's AMI flag and refreshes the header, data and buttons.
 */
package usage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import androidx.lifecycle.Observer;

import app.auth.ApiClient;

import app.usage.MeterInfo;
import app.usage.UsageFilter2;
import app.usage.UsageSummary;

import app.viewmodel.UsageViewModel;

import response.ParserHolder;

/**
 * Observer for the usage overview: kind 0 receives the usage data, any other kind the meter list.
 */
public final class WeatherObserver implements Observer {
    public final int kind;
    public final UsageOverviewFragment owner;

    public WeatherObserver(UsageOverviewFragment usageOverviewFragment, int i) {
        this.kind = i;
        this.owner = usageOverviewFragment;
    }

    /**
     * Handles new usage data (requesting the weather data when the filter selection is enabled) or a new meter list.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                UsageOverviewFragment usageOverviewFragment = this.owner;
                UsageSummary usageSummary = (UsageSummary) obj;
                usageOverviewFragment.usageData = usageSummary;
                // The summary's decimalPlaces value is copied into the filter's periodCount field.
                usageOverviewFragment.getUsageFilterData().periodCount = usageSummary.decimalPlaces;
                if (usageOverviewFragment.getUsageFilterData().getFilterSelection().selectionEnabled) {
                    usageOverviewFragment.dismissKeyboard();
                    // Chart entries are emptied here and stay empty until something refills them.
                    usageOverviewFragment.chartEntries.clear();
                    UsageViewModel compareViewModel = usageOverviewFragment.viewModel;
                    // This is the same summary stored at the top of this case.
                    UsageSummary currentUsage = usageOverviewFragment.usageData;
                    UsageFilter2.FilterSelection filterSelection = usageOverviewFragment.getUsageFilterData().getFilterSelection();
                    ParserHolder parserHolder = compareViewModel.getRepository();
                    HashMap hashMap = new HashMap();
                    // The period code is converted to text, and the other entries are taken
                    // unchanged from the summary.
                    hashMap.put("WeatherType", "" + filterSelection.periodCode);
                    hashMap.put("ZipCode", currentUsage.zipCode);
                    hashMap.put("WeatherFromDate", currentUsage.fromDate);
                    hashMap.put("WeatherToDate", currentUsage.toDate);
                    hashMap.put("CityName", currentUsage.cityName);
                    hashMap.put("StateName", currentUsage.stateName);
                    hashMap.put("CountryName", currentUsage.countryName);
                    // The request goes out under the GET_WEATHER_DATA tag, and the case returns
                    // right away, so the chart is not drawn on this path.
                    ApiClient.post$default(parserHolder, "https://service.example/API/Usage/GetWeatherData", "GET_WEATHER_DATA", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
                    return;
                }
                // Reached only when the filter selection is disabled.
                usageOverviewFragment.dismissDialog();
                usageOverviewFragment.renderUsageChart();
                return;
            default:
                UsageOverviewFragment fragment = this.owner;
                ArrayList<MeterInfo> arrayList = (ArrayList) obj;
                fragment.dismissDialog();
                // The new list replaces the previous meters instead of adding to them.
                fragment.meters.clear();
                fragment.meters.addAll(arrayList);
                boolean selectedIsAmi = false;
                // With zero or one meter no All entry is added. For example, meters [AMI, non-AMI]
                // give firstNonAmiIndex 1, so All.ami is false and the list becomes [All, AMI,
                // non-AMI].
                if (fragment.meters.size() > 1) {
                    MeterInfo empty = new MeterInfo();
                    Iterator<MeterInfo> it = fragment.meters.iterator();
                    int firstNonAmiIndex = 0;
                    // Scans for the index of the first non-AMI meter, or -1 when every meter is
                    // AMI; only the -1 test is used afterwards.
                    while (true) {
                        if (!it.hasNext()) {
                            firstNonAmiIndex = -1;
                            break;
                        } else if (!it.next().ami) {
                            break;
                        } else {
                            firstNonAmiIndex++;
                        }
                    }
                    // The "All" entry counts as AMI only when every meter is AMI.
                    empty.ami = firstNonAmiIndex == -1;
                    empty.meterNumber = "All";
                    // Inserting at position 0 makes All the entry selected below.
                    fragment.meters.add(0, empty);
                }
                fragment.getUsageFilterData().setMeters(fragment.meters);
                // The first entry, which is All when it exists, becomes the selection in both the
                // filter and the fragment, and an empty list clears both.
                if (!fragment.meters.isEmpty()) {
                    MeterInfo firstMeter = fragment.meters.get(0);
                    fragment.getUsageFilterData().meter = fragment.meters.get(0);
                    fragment.meter = firstMeter;
                } else {
                    fragment.meter = null;
                    fragment.getUsageFilterData().meter = null;
                }
                UsageFilter2 usageFilterData = fragment.getUsageFilterData();
                int meterType = fragment.meterType;
                MeterInfo selectedMeter = fragment.getUsageFilterData().meter;
                // A null selection counts as not AMI.
                if (selectedMeter != null && selectedMeter.ami) {
                    selectedIsAmi = true;
                }
                // The mode depends on the selected meter, so it is set only after the selection
                // above.
                usageFilterData.setUsageMode(meterType, selectedIsAmi);
                fragment.updateMeterHeader();
                fragment.refreshUsageData();
                fragment.setupUtilityButtons();
                return;
        }
    }
}
