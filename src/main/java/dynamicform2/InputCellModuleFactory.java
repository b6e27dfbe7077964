/*
 * Supplies InputCellAdapter's InputModule through a no-argument Kotlin function. The shared
 * INSTANCE holds no state, so one object serves every caller.
 */
package dynamicform2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new InputModule on each invoke call.
 */
public final class InputCellModuleFactory extends Lambda implements Function0 {

    public static final InputCellModuleFactory INSTANCE = new InputCellModuleFactory();

    @Override
    public Object invoke() {
        return new InputCellAdapter.InputModule();
    }

    public InputCellModuleFactory() {
        // The arity is 0 to match invoke, which takes no arguments.
        super(0);
    }
}
