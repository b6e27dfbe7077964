package app.registration.security;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Builds a fresh InputModule on every create(); the single instance feeds
 * InputCellDelegate.moduleLazy.
 */
public final class InputCellModuleFactory extends LambdaBase implements Function0 {
    public static final InputCellModuleFactory instance = new InputCellModuleFactory();
    
    @Override
    public Object create() {
        return new InputCellDelegate.InputModule();
    }
    
    public InputCellModuleFactory() {
        super(0);
    }
}
