/*
 * Holds a static INSTANCE whose get delegates to a Suppliers.memoize supplier wrapping one
 * FlagGroupBImpl made in the constructor through InstanceSupplier.
 */
package app.shared;

public final class FlagSupplierHolderB implements AutoPayStepOneFragment {
    public static FlagSupplierHolderB INSTANCE = new FlagSupplierHolderB();
    public final AutoPayStepOneFragment<FlagGroupB> supplier;

    public FlagSupplierHolderB() {
        final FlagGroupBImpl flags = new FlagGroupBImpl();
        InstanceSupplier instanceSupplier = new InstanceSupplier<>(flags);
        this.supplier = Suppliers.memoize(instanceSupplier);
    }

    @Override
    public final Object get() {
        return this.supplier.get();
    }
}
