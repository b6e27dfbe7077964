/*
 * Formats chart labels for the budget fragment's chart. Left-axis values become whole-number
 * currency labels, and the CurrencyFormat config entry decides where the symbol goes. X-axis
 * indexes become month-and-year text read from the owner's entries list.
 */
package app.billing.ui;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import config.AppConfig;
import app.task.QueryTask;
import app.log.ErrorLogger;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import mi.ChartValueFormatter;
import checks.Preconditions;

public final class CurrencyValueFormatter extends ChartValueFormatter {
    public final BudgetMyBillFragment owner;

    public CurrencyValueFormatter(BudgetMyBillFragment autoPayPresenter) {
        this.owner = autoPayPresenter;
    }

    @Override
    public String formatLeftAxisValue(float f10, AxisBase axisLabelFormat) {
        String currencyDefaultValue = "$";
        // When the config map is empty, the query task runs on a one-off thread and this call
        // blocks until it ends; interruption or failure is only logged, and formatting carries on
        // with whatever CurrencyFormat holds.
        if (AppConfig.configMap.isEmpty()) {
            QueryTask queryTask =
                    QueryTask.metricInstance;

            Object result = new ArrayList<>();

            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future future = executorService.submit(queryTask);
            // Shutting down right after submit still lets the queued task run, and lets the
            // executor's thread end once it finishes.
            executorService.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e10) {
                ErrorLogger.log(e10);

            } catch (ExecutionException e11) {
                ErrorLogger.log(e11);

            }
            ArrayList arrayList = (ArrayList) result;
        }
        CharSequence charSequenceP = null;

        String str2 = AppConfig.configMap.get("CurrencyFormat");

        if (str2 != null) {
            currencyDefaultValue = str2;
        }

        // The int cast truncates toward zero, so 12.7 becomes 12 and -3.9 becomes -3. With "$" the
        // number is appended to a builder seeded with "$"; with any other CurrencyFormat, 12.7
        // gives "12 $".
        if (Preconditions.areEqual("$", currencyDefaultValue)) {

            charSequenceP = AutoPayUtils.newBuilder("$").append((int) f10).toString();

        } else {

            charSequenceP = ((int) f10) + " $";

        }
        return charSequenceP.toString();
    }

    @Override
    public String formatXAxisLabel(int i10, XAxis chartEntryInfo) {
        // Indexes outside 0 to size minus 1 return an empty label; with three entries, index 3 or
        // -1 gives "".
        if (i10 >= 0 && i10 < this.owner.entries.size()) {
            return this.owner.entries.get(i10).month + " " + this.owner.entries.get(i10).year;
        }
        return "";
    }
}
