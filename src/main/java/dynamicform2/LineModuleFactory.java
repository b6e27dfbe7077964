/*
 * Zero-argument function that creates a new LineModule on each invoke, feeding LineCellAdapter's
 * module provider.
 */
package dynamicform2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LineModuleFactory extends Lambda implements Function0 {

    public static final LineModuleFactory INSTANCE = new LineModuleFactory();

    @Override
    public Object invoke() {
        return new LineCellAdapter.LineModule();
    }

    public LineModuleFactory() {
        super(0);
    }
}
