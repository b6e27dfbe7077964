/*
 * Supplies DynamicFormInputAdapter's InputModule through a no-argument Kotlin function. moduleLazy
 * calls invoke on the shared INSTANCE when the module is first read, so the module is not built
 * before then.
 */
package dynamicform2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory used by moduleLazy to build the InputModule.
 */
public final class DynamicFormInputModuleFactory extends Lambda implements Function0 {
    public static final DynamicFormInputModuleFactory INSTANCE = new DynamicFormInputModuleFactory();

    public DynamicFormInputModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Each call returns a fresh module.
        return new DynamicFormInputAdapter.InputModule();
    }
}
