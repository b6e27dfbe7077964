/*
 * Holds a single nullable amount as a boxed Double.
 */
package app.account.model;

public final class PaymentAmount {
    public Double amount;
}
