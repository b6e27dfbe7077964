/*
 * Zero-argument function that returns a new HeaderDelegate.HeaderModule on each invoke, serving as
 * HeaderDelegate's lazy module source.
 */
package app.renvevio;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HeaderModuleFactory extends Lambda implements Function0 {

    public static final HeaderModuleFactory INSTANCE = new HeaderModuleFactory();

    public HeaderModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new HeaderDelegate.HeaderModule();
    }
}
