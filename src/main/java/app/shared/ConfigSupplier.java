/*
 * Singleton supplier that wraps ConfigFactory in a SupplierDelegate, passes that through
 * Helpers.memoize, and returns what it yields, cast to ConfigResult.
 */
package app.shared;

public final class ConfigSupplier implements AutoPayStepOneFragment {
    public static ConfigSupplier INSTANCE = new ConfigSupplier();
    public final AutoPayStepOneFragment<ConfigResult> supplier;

    public ConfigSupplier() {
        this.supplier = Helpers.memoize(new SupplierDelegate(new ConfigFactory()));
    }

    @Override
    public final Object get() {
        return (ConfigResult) this.supplier.get();
    }
}
