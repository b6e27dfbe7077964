package app.account.model;

/**
 * Holds a single value string, left null until assigned.
 */
public final class PaymentReference {
    public String value;
}
