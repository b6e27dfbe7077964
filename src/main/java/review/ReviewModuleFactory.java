package review;

import functions.Function0;

import lambdas.LambdaBase;

/**
 * Each a() call returns a new ReviewItems; INSTANCE holds no state.
 */
public final class ReviewModuleFactory extends LambdaBase implements Function0 {
    public static final ReviewModuleFactory INSTANCE = new ReviewModuleFactory();

    public ReviewModuleFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new ReviewItemBinder.ReviewItems();
    }
}
