/*
 * Factory lambda that creates a new DynamicFormDelegate.DynamicFormModule on each invoke;
 * DynamicFormDelegate passes INSTANCE to its lazy module holder.
 */
package dynamicform2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ModuleFactory extends Lambda implements Function0 {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override // functions.ValueFactory
    public Object invoke() {
        return new DynamicFormDelegate.DynamicFormModule();
    }
}
