/*
 * Zero-argument Kotlin function whose INSTANCE is handed to StringResolver.lazy by
 * BillingItemHolder; each invoke builds a new BillingHistoryModule.
 */
package app.billing.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BillingHistoryModuleFactory extends Lambda implements Function0 {
    public static final BillingHistoryModuleFactory INSTANCE = new BillingHistoryModuleFactory();

    public BillingHistoryModuleFactory() {
        super(0);
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return new BillingItemHolder.BillingHistoryModule();
    }
}
