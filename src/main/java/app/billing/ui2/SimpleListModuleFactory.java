/*
 * Zero-argument function used as the initializer of SimpleListAdapter's lazy module; invoke
 * returns a fresh SimpleListModule with no views attached.
 */
package app.billing.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SimpleListModuleFactory extends Lambda<SimpleListAdapter.SimpleListModule> implements Function0<SimpleListAdapter.SimpleListModule> {
    public static final SimpleListModuleFactory INSTANCE = new SimpleListModuleFactory();

    public SimpleListModuleFactory() {
        // 0 is the arity handed to Lambda, matching invoke taking no arguments.
        super(0);
    }

    @Override
    public SimpleListAdapter.SimpleListModule invoke() {
        return new SimpleListAdapter.SimpleListModule();
    }
}
