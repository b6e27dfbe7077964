/*
 * Zero-argument function used as the initializer of PaymentScheduleAdapter's lazy module; invoke
 * returns a new PaymentScheduleModule whose view fields are all null until a bind fills them.
 */
package app.billing.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaymentScheduleModuleFactory extends Lambda<PaymentScheduleAdapter.PaymentScheduleModule> implements Function0<PaymentScheduleAdapter.PaymentScheduleModule> {
    public static final PaymentScheduleModuleFactory INSTANCE = new PaymentScheduleModuleFactory();

    public PaymentScheduleModuleFactory() {
        // 0 is the arity given to Lambda, matching the argument-free invoke.
        super(0);
    }

    @Override
    public PaymentScheduleAdapter.PaymentScheduleModule invoke() {
        return new PaymentScheduleAdapter.PaymentScheduleModule();
    }
}
