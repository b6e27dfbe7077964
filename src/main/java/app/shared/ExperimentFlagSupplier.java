/*
 * Singleton supplier that wraps ExperimentFlagFactory in a SupplierDelegate, passes that through
 * Helpers.memoize, and returns what it yields as a BooleanFlag.
 */
package app.shared;

public final class ExperimentFlagSupplier implements AutoPayStepOneFragment {
    public static ExperimentFlagSupplier INSTANCE = new ExperimentFlagSupplier();
    public final AutoPayStepOneFragment<BooleanFlag> supplier;

    public ExperimentFlagSupplier() {
        this.supplier = Helpers.memoize(new SupplierDelegate(new ExperimentFlagFactory()));
    }

    @Override
    public final Object get() {
        return (BooleanFlag) this.supplier.get();
    }
}
