/*
 * Singleton no-argument function (arity 0) whose invoke returns a new CheckboxModule;
 * CheckboxDelegate passes INSTANCE to StringResolver.lazy.
 */
package dynamicform2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class CheckboxModuleFactory extends Lambda implements Function0 {
    public static final CheckboxModuleFactory INSTANCE = new CheckboxModuleFactory();

    public CheckboxModuleFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CheckboxDelegate.CheckboxModule();
    }
}
