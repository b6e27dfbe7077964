/*
 * Holds a static INSTANCE whose get delegates to a Suppliers.memoize supplier wrapping one
 * FlagGroupCImpl made in the constructor through InstanceSupplier.
 */
package app.shared;

public final class FlagSupplierHolderC implements AutoPayStepOneFragment {
    public static FlagSupplierHolderC INSTANCE = new FlagSupplierHolderC();
    public final AutoPayStepOneFragment<FlagGroupC> supplier;

    public FlagSupplierHolderC() {
        final FlagGroupCImpl flags = new FlagGroupCImpl();
        InstanceSupplier instanceSupplier = new InstanceSupplier<>(flags);
        this.supplier = Suppliers.memoize(instanceSupplier);
    }

    @Override
    public final Object get() {
        return this.supplier.get();
    }
}
