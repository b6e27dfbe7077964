/*
 * Zero-argument Kotlin function passed to StringResolver.lazy by PaymentRowAdapter; each invoke
 * call creates a new PaymentRowModule.
 */
package app.billing.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaymentRowModuleFactory extends Lambda implements Function0 {
    public static final PaymentRowModuleFactory INSTANCE = new PaymentRowModuleFactory();

    public PaymentRowModuleFactory() {
        super(0);
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return new PaymentRowAdapter.PaymentRowModule();
    }
}
