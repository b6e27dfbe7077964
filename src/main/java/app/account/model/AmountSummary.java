/*
 * Holds nullable boxed totals, a count and amount bounds, with no behavior.
 */
package app.account.model;

public final class AmountSummary {
    public Integer totalAmount;
    public Integer count;
    public Double minAmount;
    public Double maxAmount;
    public Double pageSize;
}
