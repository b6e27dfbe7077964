/*
 * Singleton supplier that wraps ThreeStateFlagFactory in a SupplierDelegate, passes that through
 * Helpers.memoize, and returns what it yields as ThreeStateFlags.
 */
package app.shared;

public final class SupplierHolderThree implements AutoPayStepOneFragment {
    public static SupplierHolderThree INSTANCE = new SupplierHolderThree();
    public final AutoPayStepOneFragment<ThreeStateFlags> supplier;

    public SupplierHolderThree() {
        this.supplier = Helpers.memoize(new SupplierDelegate(new ThreeStateFlagFactory()));
    }

    @Override
    public final Object get() {
        return (ThreeStateFlags) this.supplier.get();
    }
}
