package usage;

/**
 * One row of a bill's usage breakdown (listBillUsageDetail), one per array entry. The parser reads
 * recid, Tarrif, Description, Seq, Consumption, Rate and Charge but keeps none of them.
 */
public final class UsageDetail {
}
