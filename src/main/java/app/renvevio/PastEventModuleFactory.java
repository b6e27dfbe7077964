/*
 * Zero-argument function returning a new PastEventDelegate.PastEventModule per invoke, used as
 * PastEventDelegate's lazy module source.
 */
package app.renvevio;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PastEventModuleFactory extends Lambda implements Function0 {

    public static final PastEventModuleFactory INSTANCE = new PastEventModuleFactory();

    public PastEventModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PastEventDelegate.PastEventModule();
    }
}
