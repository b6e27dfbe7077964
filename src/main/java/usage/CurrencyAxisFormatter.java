/*
 * Labels the usage overview chart: the left axis gets a currency-prefixed value, and the x axis
 * gets the times of the fragment's filtered rate tiers. The currency symbol comes from
 * AppConfig.settings, which is fetched synchronously whenever that map is empty, and falls back to
 * "$".
 */
package usage;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.common.ViewUtilsKt;
import app.task.QueryTask;
import config.AppConfig;
import mi.ChartValueFormatter;
import app.log.ErrorLogger;
import app.usage.RateTier;

public final class CurrencyAxisFormatter extends ChartValueFormatter {
    /**
     * Supplies the filtered rate tiers on each x-axis call, so labels follow the fragment's
     * current rates.
     */
    public final UsageOverviewFragment fragment;

    public CurrencyAxisFormatter(UsageOverviewFragment usageOverviewFragment) {
        this.fragment = usageOverviewFragment;
    }

    @Override
    public String formatLeftAxisValue(float f, com.github.mikephil.charting.components.AxisBase chartAxisLabelInfo) {
        StringBuilder builder = new StringBuilder();
        // Load the configuration first when it has not been fetched yet.
        if (AppConfig.settings.isEmpty()) {
            // get() blocks the calling thread until the task ends; failures are logged and the
            // label is still built.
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
        String str = AppConfig.settings.get("CurrencyFormat");
        // The symbol comes directly before the number, with no space, and every value goes through
        // formatFloat.
        return builder.append(str == null ? "$" : str).append(ViewUtilsKt.formatFloat(f, 0, 1)).toString();
    }

    @Override
    public String formatXAxisLabel(int i, com.github.mikephil.charting.components.XAxis chartEntryInfo) {
        // With no rates the label is empty, which also keeps the modulo below from dividing by
        // zero.
        if (this.fragment.getFilteredRates().isEmpty()) {
            return "";
        }
        ArrayList<RateTier> filteredRates = this.fragment.getFilteredRates();
        // Indexes wrap around the rate list, e.g. with 5 rates, x index 7 reads rate 2.
        int size = i % filteredRates.size();
        return filteredRates.get(size).currentTime;
    }
}
