/*
 * A zero-argument function that returns a new TimeOfUseModule on each invoke; SummaryUsageItem's
 * lazy module provider is built on it.
 */
package comparison;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimeOfUseModuleFactory extends Lambda implements Function0 {
    public static final TimeOfUseModuleFactory INSTANCE = new TimeOfUseModuleFactory();

    public TimeOfUseModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SummaryUsageItem.TimeOfUseModule();
    }
}
