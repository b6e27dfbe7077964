package comparison;

import checks.Preconditions;
import app.usage.ChartComparator;
import app.usage.ChartData;

/**
 * A chart comparator whose chart value for an entry is simply that entry's getValue result, after
 * a null check.
 */
public final class UpDownValueProvider extends ChartComparator {
    @Override
    public float getChartValue(ChartData scmChartData) {
        Preconditions.checkParameterNotNull(scmChartData, "scmChartData");
        return scmChartData.getValue();
    }
}
