/*
 * Supplies a ServiceConfig. The constructor wraps a new ServiceConfigImpl in an InstanceProvider
 * and memoizes it, and get returns the delegate's result cast to ServiceConfig.
 */
package app.shared;

public final class ServiceSupplier implements AutoPayStepOneFragment {
    public static ServiceSupplier INSTANCE = new ServiceSupplier();
    public final AutoPayStepOneFragment<ServiceConfig> delegate;

    public ServiceSupplier() {
        ServiceConfigImpl serviceConfigImpl = new ServiceConfigImpl();
        InstanceProvider instanceProvider = new InstanceProvider<>(serviceConfigImpl);
        this.delegate = MemoizingProvider.memoize(instanceProvider);
    }

    @Override
    public final Object get() {
        return (ServiceConfig) this.delegate.get();
    }
}
