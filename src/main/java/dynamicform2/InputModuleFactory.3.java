package dynamicform2;

import functions.Factory;
import lambdas.BaseLambda;

/**
 * Factory used by moduleLazy to build the InputModule.
 */
public final class InputModuleFactory extends BaseLambda implements Factory {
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
