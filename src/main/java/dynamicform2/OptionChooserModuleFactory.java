/*
 * Builds a new OptionChooserModule on each invoke; OptionChooserAdapter passes INSTANCE as the
 * factory for its lazily created module.
 */
package dynamicform2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OptionChooserModuleFactory extends Lambda implements Function0 {
    public static final OptionChooserModuleFactory INSTANCE = new OptionChooserModuleFactory();

    public OptionChooserModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new OptionChooserAdapter.OptionChooserModule();
    }
}
