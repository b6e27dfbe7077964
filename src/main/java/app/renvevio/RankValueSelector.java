/*
 * Makes a chart point's own value its plotted value, so RankAdapter's bars show 10.0 and 13.0.
 */
package app.renvevio;

import app.usage.ChartComparator;
import app.usage.ChartData;

public final class RankValueSelector extends ChartComparator
{

  //region [public Method]
  @Override
  public float getChartValue(ChartData scmChartData)
  {
    return scmChartData.getValue();
  }
  //endregion
}
