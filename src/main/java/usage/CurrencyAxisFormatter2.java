/*
 * Formats left-axis labels of the compare chart. Each value is written as a whole number with the
 * fragment's unit: in front when the unit equals the configured currency format, otherwise after
 * it with a space. If the app config map is still empty, it first runs the shared query task
 * synchronously.
 */
package usage;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing.ui.AutoPayUtils;
import mi.ChartValueFormatter;
import com.github.mikephil.charting.components.AxisBase;
import config.AppConfig;
import app.log.ErrorLogger;
import app.task.QueryTask;
import checks.Preconditions;

public final  class CurrencyAxisFormatter2 extends ChartValueFormatter {

    public final CompareUsageFragment fragment;

    public CurrencyAxisFormatter2(CompareUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String formatLeftAxisValue(float value, AxisBase axis) {
        String unit = this.fragment.getUnit();
        AppConfig companion = AppConfig.INSTANCE;
        // With no config values yet, runs the shared query task on a one-off single-thread
        // executor and blocks this call until it finishes. shutdown lets the thread end once the
        // task is done, and an interruption or task failure is only logged.
        if (AppConfig.values.isEmpty()) {
            QueryTask metricInstance = QueryTask.metricInstance;
            ArrayList configList = new ArrayList();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future decodedResponse = executor.submit(metricInstance);
            executor.shutdown();
            ArrayList obj = configList;
            try {
                obj = (ArrayList) decodedResponse.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException l) {
                ErrorLogger.log(l);
            }
        }
        AppConfig c2 = AppConfig.INSTANCE;
        String  currencyFormat = AppConfig.values.get("CurrencyFormat");
        if(currencyFormat == null){
            currencyFormat = "$";
        }
        // A missing CurrencyFormat entry falls back to "$". The (int) cast truncates toward zero,
        // so 12.7 with unit "kWh" gives "12 kWh".
        if (Preconditions.areEqual(unit , currencyFormat)) {
            return AutoPayUtils.newBuilder(unit).append((int) value).toString();
        } else {
            return ((int) value) + " " + unit;
        }
    }
}
