/*
 * Routes clicks from four kinds of usage views through one View.OnClickListener: the int type
 * chosen at construction selects the branch that runs, and the fragment held in instance is cast
 * to the class that branch expects. Type 0 opens a from-date picker and type 1 opens the shared
 * demand response filter sheet. Type 2 dismisses a compare sheet. Any other value copies a filter
 * sheet's controls into its filter selection and hands the filter to that sheet's listener.
 * Nothing is kept between clicks except the two final fields.
 */
package usage;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.SegmentedGroup;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.sus.scm_cosd.R;

import app.common.DateSelectionListener;
import app.common.DateUtils;
import app.filter.UsageCompareSheet;
import app.filter.UsageFilterSheet;
import app.filter.UsageFilterSheet2;
import kotlin.jvm.internal.Intrinsics;
import app.usage.UsageFilter;
import app.usage.UsageFilter2;

/**
 * Click listener shared by several usage screens; the type picks the action for the given fragment.
 */
public final class ControlClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0, 1 and 2 have their own cases, and every other value takes
     * the default filter-sheet branch.
     */
    public final int type;
    /**
     * The fragment whose state the branch reads and updates; its runtime class must match the
     * branch picked by type, since each case casts it and a mismatch throws ClassCastException.
     */
    public final Object instance;

    /**
     * Callers pass the fragment and the branch number together; nothing here checks that they
     * agree.
     */
    public ControlClickListener(Fragment fragment, int i) {
        this.type = i;
        instance = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                EnergyUsageDataFragment energyUsageDataFragment = (EnergyUsageDataFragment) instance;
                Intrinsics.checkNotNullParameter(energyUsageDataFragment, "this$0");
                Context context = energyUsageDataFragment.getContext();
                // Without a context the fragment is not attached, so the click does nothing.
                // Otherwise the picker is hosted by the child fragment manager, opens on the
                // fragment's current fromDate, and reports the chosen date through a
                // DateSelectionListener bound to the fragment.
                if (context != null) {
                    DateUtils instanceObj = DateUtils.INSTANCE;
                    FragmentManager childFragmentManagerObj = energyUsageDataFragment.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManagerObj, "childFragmentManager");
                    DateUtils.showDatePicker(instanceObj, childFragmentManagerObj, new DateSelectionListener(energyUsageDataFragment, 3), "Choose From Date", null, null, energyUsageDataFragment.fromDate, null, 88);
                }
                break;
            case 1:
                UsageDemandResponseFragment usageDemandResponseFragment = (UsageDemandResponseFragment) instance;
                int i = UsageDemandResponseFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(usageDemandResponseFragment, "this$0");
                // The filter data is refilled with the current campaign list and selection before
                // the sheet is shown, so the sheet opens on the fragment's present state.
                usageDemandResponseFragment.getDemandResponseFilterData().setItems(usageDemandResponseFragment.getCampaigns());
                usageDemandResponseFragment.getDemandResponseFilterData().selectedItem = usageDemandResponseFragment.selectedCampaign;
                UsageFilterSheet.Companion companion = UsageFilterSheet.Companion;
                // UsageFilterSheet.INSTANCE is one static sheet, so each click overwrites its
                // listener and filterData; both must be set before show.
                UsageFilterSheet filterSheet = UsageFilterSheet.INSTANCE;
                FragmentManager childFragmentManager2 = usageDemandResponseFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
                UsageFilter filterData = usageDemandResponseFragment.getDemandResponseFilterData();
                UsageSelectionListener listener = new UsageSelectionListener(usageDemandResponseFragment);
                filterSheet.setListener(listener);
                filterSheet.filterData = filterData;
                filterSheet.show(childFragmentManager2, "DemandResponseDialogFragment");
                break;
            case 2:
                // Only closes the compare sheet; no filter state is changed.
                DialogFragment compareSheet = (UsageCompareSheet) instance;
                UsageCompareSheet.Companion companion2 = UsageCompareSheet.Companion;
                Intrinsics.checkNotNullParameter(compareSheet, "this$0");
                compareSheet.dismiss();
                break;
            default:
                UsageFilterSheet2 usageFilterSheet = (UsageFilterSheet2) instance;
                UsageFilterSheet2 unused = UsageFilterSheet2.none;
                Intrinsics.checkNotNullParameter(usageFilterSheet, "this$0");
                // Maps the checked unit button to a unit code. rbUsageUnitType1 gives "D",
                // rbUsageUnitType2 derives the code from getUnitType, and rbUsageCF gives "CF". No
                // selection or a missing group leaves "G".
                RadioGroup segmentGroup = (SegmentedGroup) usageFilterSheet.findCachedView(R.id.segmentGroup);
                Integer checkedRadioButtonId = segmentGroup != null ? Integer.valueOf(segmentGroup.getCheckedRadioButtonId()) : null;
                String str = "G";
                if (checkedRadioButtonId != null && checkedRadioButtonId.intValue() == R.id.rbUsageUnitType1) {
                    str = "D";
                } else if (checkedRadioButtonId != null && checkedRadioButtonId.intValue() == R.id.rbUsageUnitType2) {
                    int i2 = usageFilterSheet.getUnitType();
                    // Unit types 1 and 4 give "K", 2 gives "W", and any other value gives "CF";
                    // for example, getUnitType() returning 3 yields "CF".
                    str = i2 != 1 ? i2 != 2 ? i2 != 4 ? "CF" : "K" : "W" : "K";
                } else if (checkedRadioButtonId != null && checkedRadioButtonId.intValue() == R.id.rbUsageCF) {
                    str = "CF";
                }
                // Maps the checked duration button to a period code: month M, day D, hour H,
                // minute MI, seasonal S, bi-monthly B. It defaults to "M" when nothing matches or
                // the group is absent.
                FlexBoxRadioGroup durationGroup = (FlexBoxRadioGroup) usageFilterSheet.findCachedView(R.id.rgDuration);
                Integer checkedRadioButtonId2 = durationGroup != null ? Integer.valueOf(durationGroup.getCheckedRadioButtonId()) : null;
                String str2 = "M";
                if (checkedRadioButtonId2 != null && checkedRadioButtonId2.intValue() == R.id.rbMonth) {
                    str2 = "M";
                } else if (checkedRadioButtonId2 != null && checkedRadioButtonId2.intValue() == R.id.rbDay) {
                    str2 = "D";
                } else if (checkedRadioButtonId2 != null && checkedRadioButtonId2.intValue() == R.id.rbHour) {
                    str2 = "H";
                } else if (checkedRadioButtonId2 != null && checkedRadioButtonId2.intValue() == R.id.rbMinute) {
                    str2 = "MI";
                } else if (checkedRadioButtonId2 != null && checkedRadioButtonId2.intValue() == R.id.rbSeasonal) {
                    str2 = "S";
                } else if (checkedRadioButtonId2 != null && checkedRadioButtonId2.intValue() == R.id.rbBiMonthly) {
                    str2 = "B";
                }
                UsageFilter2 usageFilter = usageFilterSheet.getPaymentOption();
                UsageFilter2.FilterSelection filters = usageFilter != null ? usageFilter.getFilterSelection() : null;
                // The sheet must already hold a filter with a selection; otherwise checkNotNull
                // throws and nothing is applied.
                Intrinsics.checkNotNull(filters);
                CompoundButton netUsageSwitch = (SCMSwitchButton) usageFilterSheet.findCachedView(R.id.swNetUsage);
                filters.dailyView = netUsageSwitch != null ? netUsageSwitch.isChecked() : false;
                CompoundButton weatherSwitch = (SCMSwitchButton) usageFilterSheet.findCachedView(R.id.swWeather);
                // The weather flag survives only for hourly or daily periods: with the weather
                // switch on, period "M" stores false and period "H" stores true.
                filters.selectionEnabled = (weatherSwitch != null ? weatherSwitch.isChecked() : false) && (Intrinsics.areEqual(str2, "H") || Intrinsics.areEqual(str2, "D"));
                filters.periodCode = str2;
                filters.label = str;
                // The period, unit code and chosen start date are written into the selection
                // object returned by getFilterSelection.
                filters.startDate = usageFilterSheet.selectedDate;
                // The filter is read again and given the sheet's selected meter before it is
                // handed on; with no listener set, nothing is notified.
                UsageFilter2 usageFilter2 = usageFilterSheet.getPaymentOption();
                if (usageFilter2 != null) {
                    usageFilter2.meter = usageFilterSheet.selectedMeter;
                }
                UsageFilterSheet2.FilterApplyListener filterApplyListener = usageFilterSheet.getListener();
                if (filterApplyListener != null) {
                    Intrinsics.checkNotNull(usageFilter2);
                    filterApplyListener.onFilterApplied(usageFilter2);
                    break;
                }
                break;
        }
    }
}
