/*
 * Writes one value of type TValue into a caller-supplied context.
 */
package app.writer;

import java.io.IOException;

public interface ValueWriter<TValue, TContext> {
    void write(TValue value, TContext context) throws IOException;
}
