package dynamicform2;

import functions.Function0;
import lambdas.LambdaBase;

/**
 * Creates a new InputModule on each invoke call.
 */
public final class InputModuleFactory extends LambdaBase implements Function0 {

    public static final InputModuleFactory INSTANCE = new InputModuleFactory();

    @Override
    public Object invoke() {
        return new InputCellAdapter.InputModule();
    }

    public InputModuleFactory() {
        super(0);
    }
}
