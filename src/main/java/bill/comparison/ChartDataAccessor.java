/*
 * Adapts chart entries for a ChartComparator: color comes from the SimpleChartData rank field, the
 * label from its secondaryLabel, and the plotted value from the ChartData interface itself.
 */
package bill.comparison;

import app.usage.ChartComparator;
import app.usage.ChartData;
import app.usage.SimpleChartData;

import checks.Preconditions;

public final class ChartDataAccessor extends ChartComparator {
   @Override
   public int getColor(ChartData scmChartData) {
      // The cast requires every entry to be a SimpleChartData; any other ChartData throws
      // ClassCastException.
      return ((SimpleChartData)scmChartData).rank;
   }

   @Override
   public String getLabel(ChartData chartData) {
      String label = ((SimpleChartData)chartData).secondaryLabel;
      Preconditions.checkNotNull(label);
      return label;
   }

   @Override
   public float getChartValue(ChartData scmChartData) {
      return scmChartData.getValue();
   }
}
