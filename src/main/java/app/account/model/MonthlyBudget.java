/*
 * A mutable holder of one double, 0.0 until a parser sets it.
 */
package app.account.model;

/**
 * The budget the user set for a month (_BillingGetMyBudgetBillMonthlybudgetData).
 */
public final class MonthlyBudget {
   public double monthlyBudget;
}
