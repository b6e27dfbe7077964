package app.registration.security;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a fresh DisclaimerModule on every invoke(); the single instance feeds
 * DisclaimerCellDelegate.moduleLazy.
 */
public final class DisclaimerModuleFactory extends Lambda implements Function0 {
    public static final DisclaimerModuleFactory instance = new DisclaimerModuleFactory();
    
    @Override
    public Object invoke() {
        return new DisclaimerCellDelegate.DisclaimerModule();
    }
    
    public DisclaimerModuleFactory() {
        super(0);
    }
}
