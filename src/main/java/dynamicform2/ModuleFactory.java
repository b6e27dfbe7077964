package dynamicform2;

import functions.ValueFactory;

import lambdas.LambdaBase;

/**
 * Supplies the lazily created module for DynamicFormDelegate.
 */
public final class ModuleFactory extends LambdaBase implements ValueFactory {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override // functions.ValueFactory
    public Object create() {
        return new DynamicFormDelegate.DynamicFormModule();
    }
}
