/*
 * Holds a static INSTANCE whose get delegates to a Suppliers.memoize supplier wrapping one
 * FlagGroupDImpl made in the constructor through InstanceSupplier.
 */
package app.shared;

public final class FlagSupplierHolderD implements AutoPayStepOneFragment {
    public static FlagSupplierHolderD INSTANCE = new FlagSupplierHolderD();
    public final AutoPayStepOneFragment<FlagGroupD> supplier;

    public FlagSupplierHolderD() {
        final FlagGroupDImpl flags = new FlagGroupDImpl();
        InstanceSupplier instanceSupplier = new InstanceSupplier<>(flags);
        this.supplier = Suppliers.memoize(instanceSupplier);
    }

    @Override
    public final Object get() {
        return this.supplier.get();
    }
}
