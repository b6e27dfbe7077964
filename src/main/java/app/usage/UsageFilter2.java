/*
 * Holds usage filter state: a mode number, per-mode flags for which periods, units and alerts are
 * allowed, the meter list and the current FilterSelection. Companion.create builds a filter and
 * attaches a FilterSelection. It then lets applyFlags turn permission keys from
 * CommonHelper.helper into the flags, and picks the starting unit label and period code.
 * setUsageMode reruns the same flag logic on an existing filter. The feature-key set in
 * AppConfig.featureFlags is shared by all filters and is filled from the database the first time
 * applyFlags finds it empty.
 */
package app.usage;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.HideShowData;
import app.billing.ui.AppUtils2;
import app.common.CommonHelper;
import config.AppConfig;
import app.log.ErrorLogger;
import app.task.DatabaseQueryTask;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UsageFilter2 {
    public static final Companion Companion = new Companion(null);
    public MeterInfo meter;
    /**
     * In applyFlags, mode 2 reads the Water keys and mode 3 the Gas keys; 1 and any other value
     * start from the Power keys.
     */
    public int usageMode = 1;
    public int displayMode = 2;
    public boolean showDailyFilter;
    public boolean hourlyEnabled;
    public boolean fifteenMinuteEnabled;
    public boolean kwhOrCcfEnabled;
    public boolean cfEnabled;
    public boolean galEnabled;
    public boolean dollarEnabled;
    public boolean monthlyEnabled;
    public boolean seasonalEnabled;
    public boolean biMonthlyEnabled;
    public boolean highUsageAlertEnabled;
    public boolean usageAlertEditOnly;
    public boolean dailyEnabled;
    public boolean powerService;
    public boolean weatherOverlayEnabled;
    public ArrayList<MeterInfo> meters = new ArrayList<>();
    /**
     * Null until Companion.create assigns it. getFilterSelection throws if it is read before then,
     * and both setUsageMode and applyPowerFlags read it.
     */
    public FilterSelection filterSelection;
    public boolean monthlyAverageEnabled;
    public boolean highestYearEnabled;
    /** Decimal places of the usage values shown. */
    public int periodCount = 2;

    /**
     * periodCode is set to "M" or "D" by create and setUsageMode, and label holds the unit code
     * chosen by create.
     */
    public static final class FilterSelection {
        public boolean selectionEnabled;

        public boolean dailyView;
        public Date startDate;

        public String label = "";

        public String periodCode = "";

        /** Consumed and generated bars side by side instead of one bar per period. */
        public boolean netUsage;

        public FilterSelection(int usageMode) {
        }

        public final void setPeriodCode(String periodCode) {
            this.periodCode = periodCode;
        }

        public final void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Reads the monthly-average and highest-this-year permissions once, at construction.
     * filterSelection stays unset here, so a filter made directly needs one before setUsageMode,
     * or before applyFlags on a mode that uses the Power keys.
     */
    public UsageFilter2() {
        super();
        boolean showLatest = CommonHelper.helper.isAllowedItem("Usage.SoFar");

        monthlyAverageEnabled = CommonHelper.helper.isAllowedItem("Usage.MonthlyAverage");

        highestYearEnabled = CommonHelper.helper.isAllowedItem("Usage.HighestThisYear");

        CommonHelper.helper.isAllowedItem("ProjectUsage");
    }

    /**
     * Returns the selection, or throws Kotlin's uninitialized-property exception while
     * filterSelection is still null; this is the check that callers rely on.
     */
    public final FilterSelection getFilterSelection() {
        FilterSelection selection = this.filterSelection;
        if (selection != null) {
            return selection;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("filterSelection");
            throw null;
        }
    }

    /**
     * Switches an existing filter to another mode: the period code becomes "D" for mode 4 and "M"
     * otherwise, then all flags are recomputed. The label and showDailyFilter set by create are
     * left as they were. When isConfigured is false, user selection is also switched off.
     */
    public final void setUsageMode(int usageMode, boolean isConfigured) {
        this.usageMode = usageMode;
        if (usageMode == 4) {
            this.getFilterSelection().periodCode = "D";
        } else {
            this.getFilterSelection().periodCode = "M";
        }

        Companion.applyFlags(usageMode, isConfigured, this);
        if (!isConfigured) {
            this.getFilterSelection().selectionEnabled = false;
        }

    }

    public final void setMeters(ArrayList<MeterInfo> meters) {
        this.meters = meters;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * The selection is created before applyFlags because the Power path calls
         * getFilterSelection. The start date is the current time and the period is "M". The label
         * follows the unit flags that applyFlags has just set; for example, mode 2 with Water.HCF
         * denied and Water.GAL allowed picks "G", and with both denied picks "D".
         */
        public final UsageFilter2 create(int usageMode, boolean allowed) {
            UsageFilter2 filter = new UsageFilter2();
            filter.usageMode = usageMode;
            filter.filterSelection = new FilterSelection(usageMode);
            applyFlags(usageMode, allowed, filter);
            FilterSelection selection = filter.getFilterSelection();
            selection.startDate = new Date();
            selection.setPeriodCode("M");
            filter.showDailyFilter = false;
            String label;
            switch (usageMode) {
                case 2:
                    if (filter.kwhOrCcfEnabled) {
                        label = "W";
                    } else if (filter.galEnabled) {
                        label = "G";
                    } else {
                        label = "D";
                    }

                    selection.setLabel(label);
                    break;
                case 3:
                    if (filter.kwhOrCcfEnabled) {
                        label = "CF";
                    } else {
                        label = "D";
                    }

                    selection.setLabel(label);
                    break;
                // Mode 4 reaches the last branch of applyFlags, so kwhOrCcfEnabled here comes from
                // the Power.kWh key. This is also the only mode that starts on the daily period
                // code and shows the daily filter.
                case 4:
                    if (filter.kwhOrCcfEnabled) {
                        label = "K";
                    } else {
                        label = "D";
                    }

                    selection.setLabel(label);
                    selection.setPeriodCode("D");
                    filter.showDailyFilter = true;
                    break;
                default:
                    if (filter.kwhOrCcfEnabled) {
                        label = "K";
                    } else {
                        label = "D";
                    }

                    selection.setLabel(label);
            }

            return filter;
        }

        /**
         * First resets the flags that only some modes set, so none lingers from an earlier mode,
         * then fills the rest from the mode's keys. The hourly, daily and fifteen-minute flags
         * also need allowed to be true; monthly and seasonal do not.
         */
        public final void applyFlags(int serviceType, boolean allowed, UsageFilter2 filter) {
            filter.powerService = false;
            filter.fifteenMinuteEnabled = false;
            filter.biMonthlyEnabled = false;
            filter.cfEnabled = false;
            filter.galEnabled = false;
            if (serviceType != 1) {
                if (serviceType != 2) {
                    if (serviceType != 3) {
                        // Any mode other than 1, 2 or 3 starts from the Power flags and keeps
                        // their unit, dollar and alert flags, then turns off the power marker and
                        // every period flag.
                        this.applyPowerFlags(filter, allowed);
                        filter.powerService = false;
                        filter.hourlyEnabled = false;
                        filter.dailyEnabled = false;
                        filter.fifteenMinuteEnabled = false;
                        filter.monthlyEnabled = false;
                        filter.seasonalEnabled = false;
                    } else {
                        filter.hourlyEnabled = CommonHelper.helper.isAllowedItem("Gas.Hourly") && allowed;
                        filter.dailyEnabled = CommonHelper.helper.isAllowedItem("Gas.Daily") && allowed;
                        filter.monthlyEnabled = CommonHelper.helper.isAllowedItem("Gas.Monthly");
                        filter.seasonalEnabled = CommonHelper.helper.isAllowedItem("Gas.Seasonal");
                        filter.kwhOrCcfEnabled = CommonHelper.helper.isAllowedItem("Gas.CCF");
                        filter.dollarEnabled = CommonHelper.helper.isAllowedItem("Gas.$");
                        filter.highUsageAlertEnabled = CommonHelper.helper.isAllowedItem("Water.HighUsageAlert");
                        filter.usageAlertEditOnly = CommonHelper.helper.isEditOnly("Usage.Gas.UsageAlert.EditOnly");
                    }
                } else {
                    filter.hourlyEnabled = CommonHelper.helper.isAllowedItem("Water.Hourly") && allowed;
                    filter.dailyEnabled = CommonHelper.helper.isAllowedItem("Water.Daily") && allowed;
                    filter.monthlyEnabled = CommonHelper.helper.isAllowedItem("Water.Monthly");
                    filter.seasonalEnabled = CommonHelper.helper.isAllowedItem("Water.Seasonal");
                    filter.biMonthlyEnabled = CommonHelper.helper.isAllowedItem("Water.BiMonthly");
                    filter.kwhOrCcfEnabled = CommonHelper.helper.isAllowedItem("Water.HCF");
                    filter.cfEnabled = CommonHelper.helper.isAllowedItem("Water.CF");
                    filter.galEnabled = CommonHelper.helper.isAllowedItem("Water.GAL");
                    filter.dollarEnabled = CommonHelper.helper.isAllowedItem("Water.$");
                    filter.highUsageAlertEnabled = CommonHelper.helper.isAllowedItem("Water.HighUsageAlert");
                    filter.usageAlertEditOnly = CommonHelper.helper.isEditOnly("Usage.Water.UsageAlert.EditOnly");
                }
            } else {
                this.applyPowerFlags(filter, allowed);
            }

            // Load the feature keys from the database when none are cached yet
            if (AppConfig.featureFlags.size() <= 0) {
                DatabaseQueryTask task = DatabaseQueryTask.GET_HIDE_SHOW_DATA;
                Object result = new ArrayList<>();
                // Runs the query on a fresh single thread and blocks this thread on get until it
                // ends. Calling shutdown right after submit still lets the submitted task
                // complete.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                // On interruption or a failed query the error is only logged and result stays the
                // empty list. Nothing is then added, and the next call tries the load again.
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                // Assumes the task returns an ArrayList of HideShowData. The loop advances only by
                // the index addAndAdvance returns, so it ends only if that index moves past the
                // current one.
                ArrayList list = (ArrayList) result;
                int size = list.size();
                for (int index = 0; index < size; ) {
                    index = AppUtils2.addAndAdvance((HideShowData) list.get(index), AppConfig.featureFlags, index, 1);
                }
            }

            filter.weatherOverlayEnabled = AppConfig.featureFlags.contains("Usage.IsWeatherOverlay") && allowed;
        }

        /**
         * Sets the Power period, unit, dollar and alert flags and marks the filter as power. The
         * getFilterSelection call keeps no value; its effect is to throw when filterSelection is
         * still null.
         */
        public final void applyPowerFlags(UsageFilter2 filter, boolean allowed) {
            filter.hourlyEnabled = CommonHelper.helper.isAllowedItem("Power.Hourly") && allowed;
            filter.dailyEnabled = CommonHelper.helper.isAllowedItem("Power.Daily") && allowed;
            filter.fifteenMinuteEnabled = CommonHelper.helper.isAllowedItem("Power.15") && allowed;
            filter.monthlyEnabled = CommonHelper.helper.isAllowedItem("Power.Monthly");
            filter.seasonalEnabled = CommonHelper.helper.isAllowedItem("Power.Seasonal");
            filter.kwhOrCcfEnabled = CommonHelper.helper.isAllowedItem("Power.kWh");
            filter.dollarEnabled = CommonHelper.helper.isAllowedItem("Power.$");
            filter.powerService = true;
            filter.getFilterSelection();
            filter.highUsageAlertEnabled = CommonHelper.helper.isAllowedItem("Power.HighUsageAlert");
            filter.usageAlertEditOnly = CommonHelper.helper.isEditOnly("Usage.Power.UsageAlert.EditOnly");
        }
    }
}
