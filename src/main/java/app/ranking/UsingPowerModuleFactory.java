/*
 * Creates a new, empty UsingPowerAdapter.UsingPowerModule whenever invoke runs, acting as the
 * zero-argument Kotlin function behind the adapter's lazy module.
 */
package app.ranking;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class UsingPowerModuleFactory extends Lambda implements Function0 {
    public static final UsingPowerModuleFactory INSTANCE = new UsingPowerModuleFactory();
    public UsingPowerModuleFactory() { super(0); }
    @Override
    public Object invoke() { return new UsingPowerAdapter.UsingPowerModule(); }
}
