/*
 * Mutable holder whose fields all start non-null: the text fields as "" and totalUsages as the
 * text "0".
 */
package app.usage;

/**
 * One point of the demand-response chart (an entry of Expected or Actual in
 * CampaignSummary.fromJson).
 */
public final class SourceData {
    public String usageDate = "";
    public String totalUsages = "0";
    public String color = "";
    public String seriesName = "";
}
