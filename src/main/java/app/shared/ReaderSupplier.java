/*
 * Supplies a FlagReader by memoizing an InstanceProvider built around a new FlagReaderImpl; get
 * casts the delegate's result.
 */
package app.shared;

public final class ReaderSupplier implements AutoPayStepOneFragment {
    public static ReaderSupplier INSTANCE = new ReaderSupplier();
    public final AutoPayStepOneFragment<FlagReader> delegate;

    public ReaderSupplier() {
        InstanceProvider instanceProvider = new InstanceProvider<>(new FlagReaderImpl());
        this.delegate = MemoizingProvider.memoize(instanceProvider);
    }

    @Override
    public final Object get() {
        return (FlagReader) this.delegate.get();
    }
}
