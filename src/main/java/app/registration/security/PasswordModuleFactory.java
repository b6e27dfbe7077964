package app.registration.security;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Builds a fresh PasswordModule on every create(); the single instance feeds
 * PasswordCellDelegate.moduleLazy.
 */
public final class PasswordModuleFactory extends LambdaBase implements Function0 {
    public static final PasswordModuleFactory instance = new PasswordModuleFactory();
    
    @Override
    public Object create() {
        return new PasswordCellDelegate.PasswordModule();
    }
    
    public PasswordModuleFactory() {
        super(0);
    }
}
