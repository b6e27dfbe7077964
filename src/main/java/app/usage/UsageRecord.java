/*
 * Mutable holder of one period's date parts, usage and generation as doubles, colors and season.
 * The strings start as "" and the doubles as 0, while weatherDay stays null until assigned.
 */
package app.usage;

/**
 * One bar of the usage chart: a period of objUsageGenerationResultSetTwo as UsageSummary.parse
 * reads it, plus the weather day matched to it.
 */
public final class UsageRecord {
    public String month = "";
    public String year = "";
    public String usageDate = "";
    public double usageValue;
    public String demandValue = "";
    public String hourly = "";
    public String toDate = "";
    public String usageColorCode = "";
    public String seasonName = "";
    public double generationValue;
    public String solarGenerationColor = "";
    public WeatherDay weatherDay;
}
