/*
 * Singleton provider of DataFlags. The constructor wraps one DataFlagsImpl in an InstanceProvider
 * passed through Providers.memoize, and get returns what that supplier yields.
 */
package app.shared;

public final class DataHolder implements Provider {
    public static DataHolder INSTANCE = new DataHolder();

    public final Provider<DataFlags> supplier;

    public DataHolder() {
        DataFlagsImpl value = new DataFlagsImpl();
        InstanceProvider supplier = new InstanceProvider(value);
        this.supplier = Providers.memoize(supplier);
    }

    @Override
    public final Object get() {
        return (DataFlags) supplier.get();
    }
}
