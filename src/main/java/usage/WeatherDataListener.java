/*
 * Reacts to loaded weather data for UsageOverviewFragment by hiding its loader and redrawing the
 * usage chart.
 */
package usage;

import kotlin.jvm.internal.Intrinsics;
import listeners.DataListener;
import app.usage.BitmapHolder;

import java.util.List;

public final class WeatherDataListener implements DataListener<Object> {
    public final UsageOverviewFragment fragment;

    public WeatherDataListener(UsageOverviewFragment usageOverviewFragment) {
        this.fragment = usageOverviewFragment;
    }

    @Override
    public void onDataLoaded(List<? extends BitmapHolder> weatherData) {
        // The list itself is not read here, but a null list throws before the loader is hidden.
        Intrinsics.checkNotNullParameter(weatherData, "weatherData");
        this.fragment.hideLoading();
        this.fragment.renderUsageChart();
    }
}
