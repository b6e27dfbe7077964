/*
 * Creates a new EventModule on each invoke. DemandResponseEventDelegate wraps the single INSTANCE
 * with StringResolver.lazy to supply view-holder modules.
 */
package app.renvevio;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EventModuleFactory extends Lambda implements Function0 {

    public static final EventModuleFactory INSTANCE = new EventModuleFactory();

    public EventModuleFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new DemandResponseEventDelegate.EventModule();
    }
}
