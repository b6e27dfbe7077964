/*
 * A zero-argument function that returns a new UpDownModule on each invoke; ValueUsageItem's lazy
 * module provider is built on it.
 */
package comparison;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpDownModuleFactory extends Lambda implements Function0 {
    public static final UpDownModuleFactory INSTANCE = new UpDownModuleFactory();

    public UpDownModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ValueUsageItem.UpDownModule();
    }
}
