/*
 * Produces text labels for the chart's axes and bar values. getAxisLabel dispatches on the axis
 * type. Left Y values get a prefixed integer, and right Y values get the currency symbol from the
 * app settings, which are loaded first when empty. X values inside the axis range are formatted
 * from their index, and anything outside gives an empty string. The other overrides label values
 * as prefixed integers, and every one truncates floats with an int cast.
 */
package mi;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.log.ErrorLogger;

import config.AppConfig;

import com.github.mikephil.charting.components.YAxis;

import app.task.QueryTask;

public class ChartValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    public ChartValueFormatter() {}

    public ChartValueFormatter(com.github.mikephil.charting.data.CombinedData data) {}

    public String formatLeftAxisValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        return "YL_AL" + (int) value;
    }

    public String formatXAxisLabel(int index, com.github.mikephil.charting.components.XAxis axis) {
        return String.valueOf((float) index);
    }

    @Override
    public String getAxisLabel(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // Axes that are neither X nor Y fall through to the plain AL prefix.
        if (!(axis instanceof com.github.mikephil.charting.components.XAxis)) {
            StringBuilder stringBuilder;
            if (axis instanceof YAxis) {
                if (((YAxis) axis).getAxisDependency() == YAxis.AxisDependency.LEFT) {
                    return formatLeftAxisValue(value, axis);
                }
                stringBuilder = new StringBuilder();
                // Settings not loaded yet: load them synchronously before reading the currency format
                if (AppConfig.settings.isEmpty()) {
                    Object result = new ArrayList<>();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    // The query runs on a single-use thread, and future.get blocks the calling
                    // thread until it ends. shutdown only refuses new tasks, so the submitted one
                    // still completes.
                    Future<?> future = service.submit(QueryTask.metricInstance);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    ArrayList<?> loaded = (ArrayList<?>) result;
                }
                String string = AppConfig.settings.get("CurrencyFormat");
                // Without a CurrencyFormat setting the label falls back to a dollar sign, so 250.7
                // on the right axis becomes $250.
                if (string == null) {
                    string = "$";
                }
                stringBuilder.append(string);
                stringBuilder.append((int) value);
                return stringBuilder.toString();
            }
            stringBuilder = new StringBuilder();
            stringBuilder.append("AL");
            stringBuilder.append((int) value);
            return stringBuilder.toString();
        } else if ((int) value >= 0 && (int) value < (int) axis.getAxisMaximum()) {
            return formatXAxisLabel(((int) value) % ((int) axis.getAxisMaximum()), (com.github.mikephil.charting.components.XAxis) axis);
        } else {
            return "";
        }
    }

    @Override
    public String getBarLabel(com.github.mikephil.charting.data.BarEntry barEntry) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BL");
        stringBuilder.append(Integer.valueOf((int) barEntry.getY()));
        return stringBuilder.toString();
    }

    @Override
    public String getBarStackedLabel(float value, com.github.mikephil.charting.data.BarEntry barEntry) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SV_");
        stringBuilder.append((int) value);
        return stringBuilder.toString();
    }

    @Override
    public String getFormattedValue(float value) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("FV_");
        stringBuilder.append((int) value);
        return stringBuilder.toString();
    }

    public String formatAxisLabel(int index, com.github.mikephil.charting.components.AxisBase axis) {
        return getFormattedValue(index);
    }
}
