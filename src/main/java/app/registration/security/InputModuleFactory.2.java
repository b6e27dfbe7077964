package app.registration.security;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Builds a fresh InputModule on every create(); the single instance feeds
 * InputCellDelegate.moduleLazy.
 */
public final class InputModuleFactory extends LambdaBase implements Function0 {
    public static final InputModuleFactory instance = new InputModuleFactory();
    
    @Override
    public Object create() {
        return new InputCellDelegate.InputModule();
    }
    
    public InputModuleFactory() {
        super(0);
    }
}
