package app.footprint2;

import kotlin.jvm.internal.Lambda;

public final class ModuleViewsFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * One shared stateless factory; every call to invoke() returns a new ModuleViews.
     */
    public static final ModuleViewsFactory instance = new ModuleViewsFactory();

    @Override
    public FootprintListAdapter.ModuleViews invoke() {
        return new FootprintListAdapter.ModuleViews();
    }

    public ModuleViewsFactory() {
        super(0);
    }
}
