/*
 * Supplies a ModuleConfig. The constructor wraps a new ModuleConfigImpl in an InstanceProvider and
 * memoizes it, and get returns the delegate's result cast to ModuleConfig.
 */
package app.shared;

public final class ModuleSupplier implements AutoPayStepOneFragment {
    public static ModuleSupplier INSTANCE = new ModuleSupplier();
    public final AutoPayStepOneFragment<ModuleConfig> delegate;

    public ModuleSupplier() {
        ModuleConfigImpl moduleConfigImpl = new ModuleConfigImpl();
        InstanceProvider instanceProvider = new InstanceProvider<>(moduleConfigImpl);
        this.delegate = MemoizingProvider.memoize(instanceProvider);
    }

    @Override
    public final Object get() {
        return (ModuleConfig) this.delegate.get();
    }
}
