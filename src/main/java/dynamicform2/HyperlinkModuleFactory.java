package dynamicform2;

import kotlin.jvm.functions.Function0;
import lambdas.LambdaBase;

/**
 * Creates a new HyperlinkModule on each invoke call.
 */
public final class HyperlinkModuleFactory extends LambdaBase implements Function0 {

    public static final HyperlinkModuleFactory INSTANCE = new HyperlinkModuleFactory();

    @Override
    public Object invoke() {
        return new HyperlinkCellAdapter.HyperlinkModule();
    }

    public HyperlinkModuleFactory() {
        super(0);
    }
}
