package review;

import bk.a_2;

import ck.g_2;

/**
 * Each a() call returns a new ReviewItems; INSTANCE holds no state.
 */
public final class ReviewModuleFactory extends g_2 implements a_2 {
    public static final ReviewModuleFactory INSTANCE = new ReviewModuleFactory();

    public ReviewModuleFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new ReviewItemBinder.ReviewItems();
    }
}
