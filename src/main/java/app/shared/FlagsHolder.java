/*
 * Singleton provider of FlagValues. The constructor wraps one FlagValuesImpl in an
 * InstanceProvider passed through Providers.memoize. The static isEnabled reads the flag through
 * INSTANCE.
 */
package app.shared;

public final class FlagsHolder implements Provider {
    public static FlagsHolder INSTANCE = new FlagsHolder();

    public final Provider<FlagValues> supplier;

    public FlagsHolder() {
        FlagValuesImpl flagsProvider = new FlagValuesImpl();
        InstanceProvider supplier = new InstanceProvider(flagsProvider);
        this.supplier = Providers.memoize(supplier);
    }

    public static boolean isEnabled() {
        return ((FlagValues) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return (FlagValues) supplier.get();
    }
}
