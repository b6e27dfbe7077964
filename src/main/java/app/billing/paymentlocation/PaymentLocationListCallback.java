package app.billing.paymentlocation;

/**
 * Interface with no methods, implemented by PaymentLocationListFragment.
 */
public interface PaymentLocationListCallback {
}
