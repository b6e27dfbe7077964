package app.registration.security;

import kotlin.jvm.functions.Function0;
import lambdas.LambdaBase;

/**
 * Factory to initialize a module for Radio Group.
 */
public final class RadioGroupModuleFactory extends LambdaBase implements Function0<RadioGroupCellDelegate.RadioGroupModule> {

    /**
     * Shared instance for the delegate's lazy provider; each invoke returns a new
     * RadioGroupModule.
     */
    public static final RadioGroupModuleFactory INSTANCE = new RadioGroupModuleFactory();

    public RadioGroupModuleFactory() {
        super(0);
    }

    @Override
    public RadioGroupCellDelegate.RadioGroupModule invoke() {
        return new RadioGroupCellDelegate.RadioGroupModule();
    }
}
