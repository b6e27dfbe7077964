package app.registration.security;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a fresh PasswordModule on every invoke(); the single instance feeds
 * PasswordCellDelegate.moduleLazy.
 */
public final class PasswordModuleFactory extends Lambda implements Function0 {
    public static final PasswordModuleFactory instance = new PasswordModuleFactory();
    
    @Override
    public Object invoke() {
        return new PasswordCellDelegate.PasswordModule();
    }
    
    public PasswordModuleFactory() {
        super(0);
    }
}
