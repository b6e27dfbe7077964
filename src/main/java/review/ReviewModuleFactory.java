package review;

import kotlin.jvm.functions.Function0;

import lambdas.LambdaBase;

/**
 * Each invoke() call returns a new ReviewItems; INSTANCE holds no state.
 */
public final class ReviewModuleFactory extends LambdaBase implements Function0 {
    public static final ReviewModuleFactory INSTANCE = new ReviewModuleFactory();

    public ReviewModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ReviewItemBinder.ReviewItems();
    }
}
