/*
 * A zero-argument function that returns a new ProjectedUsageModule on each invoke;
 * GaugeUsageItem's lazy module provider is built on it.
 */
package comparison;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProjectedUsageModuleFactory extends Lambda implements Function0 {
    public static final ProjectedUsageModuleFactory INSTANCE = new ProjectedUsageModuleFactory();

    public ProjectedUsageModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GaugeUsageItem.ProjectedUsageModule();
    }
}
