/*
 * Zero-argument function used as the initializer of YouMayAlsoAdapter's lazy module; invoke
 * returns a fresh YouMayAlsoModule with no views attached.
 */
package app.billing.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class YouMayAlsoModuleFactory extends Lambda<YouMayAlsoAdapter.YouMayAlsoModule> implements Function0<YouMayAlsoAdapter.YouMayAlsoModule> {
    public static final YouMayAlsoModuleFactory INSTANCE = new YouMayAlsoModuleFactory();

    public YouMayAlsoModuleFactory() {
        // 0 is the arity passed to Lambda, matching the argument-free invoke.
        super(0);
    }

    @Override
    public YouMayAlsoAdapter.YouMayAlsoModule invoke() {
        return new YouMayAlsoAdapter.YouMayAlsoModule();
    }
}
