package dynamicform2;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Factory used by moduleLazy to build the InputModule.
 */
public final class DynamicFormInputModuleFactory extends LambdaBase implements Function0 {
    public static final DynamicFormInputModuleFactory INSTANCE = new DynamicFormInputModuleFactory();

    public DynamicFormInputModuleFactory() {
        super(0);
    }

    @Override
    public Object create() {
        // Each call returns a fresh module.
        return new DynamicFormInputAdapter.InputModule();
    }
}
