package review;

import functions.Function0;

import lambdas.LambdaBase;

/**
 * Each a() call returns a new SimpleListModule; INSTANCE holds no state.
 */
public final class SimpleListModuleFactory extends LambdaBase implements Function0 {
    public static final SimpleListModuleFactory INSTANCE = new SimpleListModuleFactory();

    public SimpleListModuleFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new ContactAdapter.SimpleListModule();
    }
}
