package dynamicform2;

import function.Function0;
import lambda.LambdaBase;

/**
 * Creates a new LineModule on each invoke call.
 */
public final class LineModuleFactory extends LambdaBase implements Function0 {

    public static final LineModuleFactory INSTANCE = new LineModuleFactory();

    @Override
    public Object invoke() {
        return new LineCellAdapter.LineModule();
    }

    public LineModuleFactory() {
        super(0);
    }
}
