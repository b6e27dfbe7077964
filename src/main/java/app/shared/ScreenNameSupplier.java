/*
 * Singleton supplier that wraps ScreenNameFactory in a SupplierDelegate, passes that through
 * Helpers.memoize, and returns what it yields as a ScreenName.
 */
package app.shared;

public final class ScreenNameSupplier implements AutoPayStepOneFragment {
    public static ScreenNameSupplier INSTANCE = new ScreenNameSupplier();
    public final AutoPayStepOneFragment<ScreenName> supplier;

    public ScreenNameSupplier() {
        this.supplier = Helpers.memoize(new SupplierDelegate(new ScreenNameFactory()));
    }

    @Override
    public final Object get() {
        return (ScreenName) this.supplier.get();
    }
}
