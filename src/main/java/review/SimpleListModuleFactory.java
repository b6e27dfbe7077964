package review;

import bk.a_2;

import ck.g_2;

/**
 * Each a() call returns a new SimpleListModule; INSTANCE holds no state.
 */
public final class SimpleListModuleFactory extends g_2 implements a_2 {
    public static final SimpleListModuleFactory INSTANCE = new SimpleListModuleFactory();

    public SimpleListModuleFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new ContactAdapter.SimpleListModule();
    }
}
