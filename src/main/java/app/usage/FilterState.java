/*
 * Holds which usage-chart options are shown, as booleans plus a selectable option, and sets them
 * from app permissions through the shared Companion. applyFilter picks a utility by its integer
 * code, always runs setCompareFilters first and then overwrites only that utility's unit flags
 * from CommonHelper.helper.isAllowedItem. Flags a branch does not touch keep their earlier values.
 * filterSelection starts null and nothing here assigns it, so a caller must set it before
 * applyFilter.
 */
package app.usage;

import java.util.ArrayList;

import app.common.CommonHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilterState {

    /**
     * Single FilterSetup instance holding no state; all state lives in the FilterState passed to
     * its methods.
     */
    public static final FilterSetup Companion = new FilterSetup(null);
    public FilterOption filterSelection;
    public boolean showCompareAll;
    public boolean showCompareMe;
    public boolean showCompareUtility;
    public boolean showCompareZip;
    public boolean showCubicFeet;
    public boolean showDollar;
    public boolean showGallon;
    public boolean showPrimaryUnit;

    /**
     * Meters to choose from, with selectedItem as the current pick; FilterSetup does not touch
     * either.
     */
    public ArrayList<MeterInfo> items = new ArrayList<>();

    public MeterInfo selectedItem;

    public FilterState(DefaultConstructorMarker marker) {
    }

    public static final class FilterOption {

        public String title = "";

        public String subtitle = "";
        public boolean selected;

        public FilterOption(int flags) {
        }
    }

    public static final class FilterSetup {
        public FilterSetup(DefaultConstructorMarker marker) {
        }

        /**
         * Codes 2 and 3 take the water and gas branches; 1 and every other value, including 0 or
         * negatives, fall through to the power flags.
         */
        public final void applyFilter(int i2, FilterState filterState) {
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 3) {
                        setPowerFilters(filterState);
                        return;
                    }
                    setCompareFilters(filterState);
                    CommonHelper.AppHelper appHelper = CommonHelper.helper;
                    filterState.showPrimaryUnit = appHelper.isAllowedItem("Gas.CCF");
                    filterState.showDollar = appHelper.isAllowedItem("Gas.$");
                    return;
                }
                setCompareFilters(filterState);
                CommonHelper.AppHelper appHelper2 = CommonHelper.helper;
                filterState.showPrimaryUnit = appHelper2.isAllowedItem("Water.HCF");
                // Only the water branch writes showGallon and showCubicFeet, so after switching
                // from water to gas or power they still hold the water values.
                filterState.showGallon = appHelper2.isAllowedItem("Water.GAL");
                filterState.showDollar = appHelper2.isAllowedItem("Water.$");
                filterState.showCubicFeet = appHelper2.isAllowedItem("Water.CF");
                return;
            }
            setPowerFilters(filterState);
        }

        public final void setCompareFilters(FilterState filterState) {
            CommonHelper.AppHelper appHelper = CommonHelper.helper;
            filterState.showCompareAll = appHelper.isAllowedItem("Compare.All");
            filterState.showCompareMe = appHelper.isAllowedItem("Compare.Me");
            filterState.showCompareUtility = appHelper.isAllowedItem("Compare.Utility");
            filterState.showCompareZip = appHelper.isAllowedItem("Compare.Zip");
            appHelper.isAllowedItem("Compare.Summary");
            filterState.getFilterSelection();
            appHelper.isAllowedItem("Water.WaterAllocation");
            // This dereferences filterSelection and throws NullPointerException if it was never
            // set.
            filterState.getFilterSelection().selected = appHelper.isAllowedItem("Water.BiMonthly");
            appHelper.isAllowedItem("Usage.SoFar");
            appHelper.isAllowedItem("ProjectUsage");
        }

        public final void setPowerFilters(FilterState filterState) {
            setCompareFilters(filterState);
            CommonHelper.AppHelper appHelper = CommonHelper.helper;
            filterState.showPrimaryUnit = appHelper.isAllowedItem("Power.kWh");
            filterState.showDollar = appHelper.isAllowedItem("Power.$");
        }
    }

    public final FilterOption getFilterSelection() {
        return this.filterSelection;
    }
}
