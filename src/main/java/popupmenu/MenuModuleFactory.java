package popupmenu;

import bk.a_2;
import ck.g_2;

public final class MenuModuleFactory extends g_2 implements a_2 {
    public static final MenuModuleFactory INSTANCE = new MenuModuleFactory();

    /**
     * Builds a new, empty MenuItemViews on every call.
     */
    @Override
    public Object a() {
        return new MenuItemHolder.MenuItemViews();
    }

    public MenuModuleFactory() {
        super(0);
    }
}
