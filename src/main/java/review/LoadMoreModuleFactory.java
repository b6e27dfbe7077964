package review;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Each invoke() call returns a new LoadMoreModule; INSTANCE holds no state.
 */
public final class LoadMoreModuleFactory extends Lambda implements Function0 {
    public static final LoadMoreModuleFactory INSTANCE = new LoadMoreModuleFactory();

    public LoadMoreModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LoadMoreAdapter.LoadMoreModule();
    }
}
