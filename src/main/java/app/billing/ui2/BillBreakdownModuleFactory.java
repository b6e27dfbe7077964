/*
 * Creates a new BillBreakdownModule on each invoke; BillBreakdownAdapter passes the shared
 * INSTANCE to StringResolver.lazyOf.
 */
package app.billing.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BillBreakdownModuleFactory extends Lambda implements Function0 {
    public static final BillBreakdownModuleFactory INSTANCE = new BillBreakdownModuleFactory();

    @Override
    public Object invoke() {
        return new BillBreakdownAdapter.BillBreakdownModule();
    }

    public BillBreakdownModuleFactory() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }
}
