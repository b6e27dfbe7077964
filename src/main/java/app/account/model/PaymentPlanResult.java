/*
 * Holds a message and a plan id, together with a PaymentPlan that stays null until assigned.
 */
package app.account.model;

public final class PaymentPlanResult {
    public String message = "";
    public String planId = "";
    public PaymentPlan paymentPlan;
}
