/*
 * Returns a new EfficiencyGoalDelegate.EfficiencyGoalModule on each invoke; the zero given to
 * Lambda is its arity, matching Function0's no-argument call.
 */
package app.renvevio;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EfficiencyGoalModuleFactory extends Lambda implements Function0 {

    public static final EfficiencyGoalModuleFactory INSTANCE = new EfficiencyGoalModuleFactory();

    public EfficiencyGoalModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new EfficiencyGoalDelegate.EfficiencyGoalModule();
    }
}
