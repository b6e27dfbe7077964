package app.footprint2;

import lambdas.LambdaBase;

public final class ModuleViewsFactory extends LambdaBase implements functions.Function0 {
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
