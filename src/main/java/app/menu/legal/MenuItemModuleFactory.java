/*
 * Creates a new, empty MenuItemAdapter.MenuItemModule on each invoke, as the no-argument function
 * behind MenuItemAdapter's lazy module.
 */
package app.menu.legal;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class MenuItemModuleFactory extends Lambda implements Function0 {

    public static final MenuItemModuleFactory INSTANCE = new MenuItemModuleFactory();

    public MenuItemModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MenuItemAdapter.MenuItemModule();
    }
}
