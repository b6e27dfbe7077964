/*
 * Zero-argument function that builds a new empty HyperlinkModule on each invoke, feeding
 * HyperlinkCellAdapter's module provider.
 */
package dynamicform2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HyperlinkModuleFactory extends Lambda implements Function0 {

    public static final HyperlinkModuleFactory INSTANCE = new HyperlinkModuleFactory();

    @Override
    public Object invoke() {
        return new HyperlinkCellAdapter.HyperlinkModule();
    }

    public HyperlinkModuleFactory() {
        super(0);
    }
}
