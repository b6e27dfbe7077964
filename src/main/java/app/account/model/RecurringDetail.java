package app.account.model;

/**
 * One row of a bill's recurring charges (listBillRecurringDetails), one per array entry, holding
 * the recid, Description, Period, Rate and Charge the parser reads.
 */
public final class RecurringDetail {
    public String recid;
    public String description;
    public String period;
    public String rate;
    public String charge;
}
