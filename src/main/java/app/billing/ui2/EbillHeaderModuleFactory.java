/*
 * Zero-argument Kotlin function given to StringResolver.lazy by EbillHeaderAdapter; each invoke
 * call returns a fresh EbillHeaderModule instance.
 */
package app.billing.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EbillHeaderModuleFactory extends Lambda implements Function0 {
    public static final EbillHeaderModuleFactory INSTANCE = new EbillHeaderModuleFactory();

    public EbillHeaderModuleFactory() {
        super(0);
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return new EbillHeaderAdapter.EbillHeaderModule();
    }
}
