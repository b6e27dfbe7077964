package app.writer;

/**
 * A ValueWriter whose context is a {@link NamedChainWriter}.
 */
public interface ChainedTypedWriter<T> extends ValueWriter<T, NamedChainWriter> { }
