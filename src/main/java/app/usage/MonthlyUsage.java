/*
 * One month of usage for a comparison chart; formatMonthYear joins monthName and a year with a
 * space and reformats from MM yyyy to MMM yyyy, so monthName holds a numeric month.
 */
package app.usage;

import app.common.DateUtils;

public final class MonthlyUsage {

    public String monthName = "";

    public String monthAbbrev = "";

    public String unit = "";

    public String colorCode = "";
    public double usageAmount;
    public double billedAmount;

    public final String formatMonthYear(String year) {
        return DateUtils.INSTANCE.convertDateFormat(this.monthName + " " + year, "MM yyyy", "MMM yyyy");
    }
}
