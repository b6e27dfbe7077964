/*
 * A plain mutable holder with no checks: month and year are ints, and the three amounts are
 * doubles that start at 0.0.
 */
package app.account.model;

/**
 * One month of the budget chart (_BillingGetMyBudgetBillData): month and year of the bill, the
 * consumption so far, the monthly budget and the zip-code average consumption.
 */
public final class BudgetBillData {
   public int mod;
   public int yod;
   public double currentConsumed;
   public double monthlyBudget;
   public double zipConsumed;
}
