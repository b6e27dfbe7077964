package app.account.model;

/**
 * One row of a bill's discounts (listBillDiscountDetails), one per array entry, holding the recid,
 * Type, AppliesTo, Description and Amount the parser reads.
 */
public final class DiscountDetail {
    public String recid;
    public String type;
    public String appliesTo;
    public String description;
    public String amount;
}
