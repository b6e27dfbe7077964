package review;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Each invoke() call returns a new ReviewItems; INSTANCE holds no state.
 */
public final class ReviewModuleFactory extends Lambda implements Function0 {
    public static final ReviewModuleFactory INSTANCE = new ReviewModuleFactory();

    public ReviewModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ReviewItemBinder.ReviewItems();
    }
}
