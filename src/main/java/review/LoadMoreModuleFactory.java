package review;

import bk.a_2;

import ck.g_2;

/**
 * Each a() call returns a new LoadMoreModule; INSTANCE holds no state.
 */
public final class LoadMoreModuleFactory extends g_2 implements a_2 {
    public static final LoadMoreModuleFactory INSTANCE = new LoadMoreModuleFactory();

    public LoadMoreModuleFactory() {
        super(0);
    }

    @Override
    public Object a() {
        return new LoadMoreAdapter.LoadMoreModule();
    }
}
