/*
 * Zero-argument function used as the initializer of DirectDebitAdapter's lazy module; invoke
 * builds a new, empty DirectDebitModule with no view attached.
 */
package app.billing.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DirectDebitModuleFactory extends Lambda<DirectDebitAdapter.DirectDebitModule> implements Function0<DirectDebitAdapter.DirectDebitModule> {
    public static final DirectDebitModuleFactory INSTANCE = new DirectDebitModuleFactory();

    public DirectDebitModuleFactory() {
        // 0 is the arity passed to Lambda, matching invoke taking no arguments.
        super(0);
    }

    @Override
    public DirectDebitAdapter.DirectDebitModule invoke() {
        return new DirectDebitAdapter.DirectDebitModule();
    }
}
