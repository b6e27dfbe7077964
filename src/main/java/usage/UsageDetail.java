package usage;

/**
 * One row of a bill's usage breakdown (listBillUsageDetail), one per array entry, holding the
 * recid, Tarrif, Description, Seq, Consumption, Rate and Charge the parser reads.
 */
public final class UsageDetail {
    public String recid;
    public String tariff;
    public String description;
    public String seq;
    public String consumption;
    public String rate;
    public String charge;
}
