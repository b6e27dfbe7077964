package app.ranking;

import lambdas.LambdaBase;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that creates a new, empty SavingTipsModule on every invoke.
 */
public final class SavingTipsModuleFactory extends LambdaBase implements Function0 {
    public static final SavingTipsModuleFactory INSTANCE = new SavingTipsModuleFactory();
    public SavingTipsModuleFactory() { super(0); }
    @Override
    public Object invoke() { return new SavingTipsAdapter.SavingTipsModule(); }
}
