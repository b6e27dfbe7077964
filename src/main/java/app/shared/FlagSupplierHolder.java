/*
 * Holds a static INSTANCE whose get delegates to a Suppliers.memoize supplier wrapping one
 * FlagGroupImpl made in the constructor through InstanceSupplier.
 */
package app.shared;

public final class FlagSupplierHolder implements AutoPayStepOneFragment {
    public static FlagSupplierHolder INSTANCE = new FlagSupplierHolder();
    public final AutoPayStepOneFragment<FlagGroup> supplier;

    public FlagSupplierHolder() {
        final FlagGroupImpl flags = new FlagGroupImpl();
        InstanceSupplier instanceSupplier = new InstanceSupplier<>(flags);
        this.supplier = Suppliers.memoize(instanceSupplier);
    }

    @Override
    public final Object get() {
        return this.supplier.get();
    }
}
