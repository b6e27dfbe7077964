package review;

import functions.Function0;

import lambdas.LambdaBase;

/**
 * Each a() call returns a new LoadMoreModule; INSTANCE holds no state.
 */
public final class LoadMoreModuleFactory extends LambdaBase implements Function0 {
    public static final LoadMoreModuleFactory INSTANCE = new LoadMoreModuleFactory();

    public LoadMoreModuleFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new LoadMoreAdapter.LoadMoreModule();
    }
}
