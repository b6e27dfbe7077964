/*
 * Builds a new, empty SavingTipsAdapter.SavingTipsModule each time invoke runs, acting as the
 * zero-argument Kotlin function behind the adapter's lazy module.
 */
package app.ranking;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class SavingTipsModuleFactory extends Lambda implements Function0 {
    public static final SavingTipsModuleFactory INSTANCE = new SavingTipsModuleFactory();
    public SavingTipsModuleFactory() { super(0); }
    @Override
    public Object invoke() { return new SavingTipsAdapter.SavingTipsModule(); }
}
