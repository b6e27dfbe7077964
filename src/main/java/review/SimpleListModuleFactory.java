package review;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Each invoke() call returns a new SimpleListModule; INSTANCE holds no state.
 */
public final class SimpleListModuleFactory extends Lambda implements Function0 {
    public static final SimpleListModuleFactory INSTANCE = new SimpleListModuleFactory();

    public SimpleListModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ContactAdapter.SimpleListModule();
    }
}
