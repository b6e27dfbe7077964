package app.writer;

/**
 * A ValueWriter whose context is a {@link ChainedWriter}.
 */
public interface TypedWriter<T> extends ValueWriter<T, ChainedWriter> {

 }
