package app.account.model;

/**
 * One row of a bill's discounts (listBillDiscountDetails), one per array entry. The parser reads
 * recid, Type, AppliesTo, Description and Amount but keeps none of them.
 */
public final class DiscountDetail {
}
