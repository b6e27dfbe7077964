package dynamicform2;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Factory used by moduleLazy to build the InputModule.
 */
public final class InputModuleFactory extends LambdaBase implements Function0 {
    public static final InputModuleFactory INSTANCE = new InputModuleFactory();

    public InputModuleFactory() {
        super(0);
    }

    @Override
    public Object create() {
        // Each call returns a fresh module.
        return new DynamicFormInputAdapter.InputModule();
    }
}
