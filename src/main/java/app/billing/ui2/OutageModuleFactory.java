/*
 * Zero-argument Kotlin function handed to StringResolver.lazy in OutageListAdapter; every invoke
 * returns a new OutageModule.
 */
package app.billing.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OutageModuleFactory extends Lambda implements Function0 {
    public static final OutageModuleFactory INSTANCE = new OutageModuleFactory();

    public OutageModuleFactory() {
        super(0);
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return new OutageListAdapter.OutageModule();
    }
}
