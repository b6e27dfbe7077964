package dynamicform2;

import functions.Factory;
import lambdas.BaseLambda;

/**
 * Factory used by moduleLazy to build the OptionChooserModule.
 */
public final class OptionChooserModuleFactory extends BaseLambda implements Factory {
    public static final OptionChooserModuleFactory INSTANCE = new OptionChooserModuleFactory();

    public OptionChooserModuleFactory() {
        super(0);
    }

    @Override
    public Object create() {
        // Each call returns a fresh module.
        return new OptionChooserAdapter.OptionChooserModule();
    }
}
