package app.footprint2;

import ck.g_2;

public final class ModuleViewsFactory extends g_2 implements bk.a_2 {
    /**
     * One shared stateless factory; every call to a() returns a new ModuleViews.
     */
    public static final ModuleViewsFactory instance = new ModuleViewsFactory();

    @Override
    public FootprintListAdapter.ModuleViews a() {
        return new FootprintListAdapter.ModuleViews();
    }

    public ModuleViewsFactory() {
        super(0);
    }
}
