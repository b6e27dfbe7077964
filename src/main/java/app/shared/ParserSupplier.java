/*
 * Singleton supplier that wraps ParserFactory in a SupplierDelegate, passes that through
 * Helpers.memoize, and returns what it yields as a ParserResult.
 */
package app.shared;

public final class ParserSupplier implements AutoPayStepOneFragment {
    public static ParserSupplier INSTANCE = new ParserSupplier();
    public final AutoPayStepOneFragment<ParserResult> supplier;

    public ParserSupplier() {
        this.supplier = Helpers.memoize(new SupplierDelegate(new ParserFactory()));
    }

    @Override
    public final Object get() {
        return (ParserResult) this.supplier.get();
    }
}
