/*
 * Formats left-axis values of the usage overview chart. The unit goes before the number when it
 * matches the configured currency symbol, and after it otherwise. The unit and period code are
 * read from the owning UsageOverviewFragment on every call. The currency symbol comes from
 * AppConfig.settings, which is fetched synchronously whenever that map is empty.
 */
package usage;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing.ui.AutoPayUtils;
import app.common.ViewUtilsKt;
import app.task.QueryTask;
import config.AppConfig;
import mi.ChartValueFormatter;
import kotlin.jvm.internal.Intrinsics;
import app.log.ErrorLogger;

public final class CostAxisFormatter extends ChartValueFormatter {
    /**
     * Source of the unit and the current filter selection; it is read on each call, so labels
     * follow filter changes without a new formatter.
     */
    public final UsageOverviewFragment fragment;

    public CostAxisFormatter(UsageOverviewFragment usageOverviewFragment) {
        this.fragment = usageOverviewFragment;
    }

    @Override
    public String formatLeftAxisValue(float f, com.github.mikephil.charting.components.AxisBase chartAxisLabelInfo) {
        String unit = this.fragment.getUnit();
        // Load the configuration first when it has not been fetched yet.
        if (AppConfig.settings.isEmpty()) {
            // The task runs on a one-thread executor, and get() blocks the calling thread until it
            // finishes; shutdown() right after submit lets that thread end once the task
            // completes. Interruption or task failure is only logged, and formatting goes on with
            // whatever the settings hold.
            QueryTask queryTask = QueryTask.metricInstance;
            Object result = new ArrayList<>();
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            Future submittedTask = singleThreadExecutor.submit(queryTask);
            singleThreadExecutor.shutdown();
            try {
                result = submittedTask.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
            }
            ArrayList list = (ArrayList) result;
        }
        String currencyFormat = AppConfig.settings.get("CurrencyFormat");
        // A missing CurrencyFormat entry falls back to "$", so a unit of "$" takes the currency
        // layout even when settings could not be loaded.
        if (Intrinsics.areEqual(unit, currencyFormat == null ? "$" : currencyFormat)) {
            StringBuilder builder = AutoPayUtils.newBuilder(unit);
            // Minute periods ("MI") go through formatFloat; other periods cast to int and truncate
            // toward zero, e.g. 12.7 becomes "12".
            builder.append(Intrinsics.areEqual(this.fragment.getUsageFilterData().getFilterSelection().periodCode, "MI") ? ViewUtilsKt.formatFloat(f, 0, 1) : String.valueOf((int) f));
            return builder.toString();
        }
        // Non-currency units follow the number after a space, e.g. 12.7 with unit "kWh" and period
        // "M" gives "12 kWh".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Intrinsics.areEqual(this.fragment.getUsageFilterData().getFilterSelection().periodCode, "MI") ? ViewUtilsKt.formatFloat(f, 0, 1) : String.valueOf((int) f));
        stringBuilder.append(' ');
        stringBuilder.append(unit);
        return stringBuilder.toString();
    }
}
