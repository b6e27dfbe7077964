package app.efficiency2

import app.usage.ChartComparator
import app.usage.ChartData
import app.usage.SimpleChartData

/**
 * Reads the rank, the secondary label and the value of [SimpleChartData] chart items.
 */
internal class UsageSeriesAccessor : ChartComparator() {
    /**
     * The bar colour is the item's rank.
     */
    override fun getColor(scmChartData: ChartData): Int = (scmChartData as SimpleChartData).rank
    /**
     * Each item must be a SimpleChartData with a non-null secondaryLabel, or this throws.
     */
    override fun getLabel(o1: ChartData): String = (o1 as SimpleChartData).secondaryLabel!!
    override fun getChartValue(scmChartData: ChartData): Float = scmChartData.value
}
