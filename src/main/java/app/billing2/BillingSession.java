/*
 * Exposes one shared instance whose mutable value starts empty; the constructor reads the clock
 * and discards the result.
 */
package app.billing2;

public final class BillingSession {
    public static final BillingSession instance = new BillingSession();
    public static final BillingSession empty = null;
    public String value = "";

    public BillingSession() {
        System.currentTimeMillis();
    }
}
